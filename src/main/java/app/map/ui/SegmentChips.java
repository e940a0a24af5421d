package app.map.ui;

import app.calendar.YearCalendar;
import j1.Unit;
import k1.CollectionsKt;
import w1.Function3;
import x1.Intrinsics;

import java.util.ArrayList;

/**
 * FlowRow content: one rounded chip per range, highlighting every range that contains today.
 */
public final class SegmentChips implements Function3 {
    public final ArrayList ranges;
    public final int today;
    public final YearCalendar formatter;

    public SegmentChips(ArrayList ranges, int today, YearCalendar formatter) {
        this.ranges = ranges;
        this.today = today;
        this.formatter = formatter;
    }

    @Override
    public final Object e(Object o, Object o1, Object o2) {
        q.K_2 flowRowScope = (q.K_2) o;
        E.q_2 composer = (E.q_2) o1;
        int changed = ((Number) o2).intValue();
        Intrinsics.e(flowRowScope, "$this$FlowRow");
        // Skipped only when the masked flags equal 16 and the composer allows skipping.
        if ((changed & 0x11) == 16 && composer.A()) {
            composer.O();
        } else {
            int index = 0;
            for (Object item : this.ranges) {
                int nextIndex = index + 1;
                // The index only turns negative after int overflow; that path ends in a throw.
                if (index < 0) {
                    CollectionsKt.T();
                    throw null;
                }
                C1.d_2 range = (C1.d_2) item;
                int current = this.today;
                // A chip is highlighted when the range contains the current value
                boolean isCurrent = current >= 0 && current <= range.e && range.d <= current;
                long chipColor;
                if (isCurrent) {
                    chipColor = ColorPalette.currentChip;
                } else {
                    chipColor = ColorPalette.otherChip;
                }
                // The suffix goes only on matching chips; overlapping ranges can each receive it.
                String text = this.formatter.formatRange(range)
                        + (isCurrent ? " \u00b7 \u0441\u0435\u0439\u0447\u0430\u0441" : "");
                long textColor = ColorPalette.primaryText;
                long textSize = z1.a_2.H(14);
                Q.i_2 modifier = Q.i_2.a;
                float radius = 10;
                B.K0_2.b(text,
                        androidx.compose.foundation.layout.a_2.h(W.d_2.n(androidx.compose.foundation.a_2.b(a.a_2.Y(
                        modifier, u.e_2.a(radius)), X.u_2.b(chipColor, 0.18F), X.p_2.a), 1, X.u_2.b(chipColor, 0.8F),
                        u.e_2.a(radius)), radius, 5), textColor, textSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131056);
                index = nextIndex;
            }
        }
        return Unit.a;
    }
}
