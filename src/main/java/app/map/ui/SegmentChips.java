/*
 * Emits one bordered text chip inside a flow row for each IntRange in ranges, labelled with the
 * formatter's text for that range. A chip whose range contains today is colored as current and
 * gets an extra suffix; all the others share one color.
 */
package app.map.ui;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.calendar.YearCalendar;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.ArrayList;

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
    public final Object invoke(Object o, Object o1, Object o2) {
        FlowRowScope flowRowScope = (FlowRowScope) o;
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
        // Skips only when masking with 0x11 leaves 16 and the composer can skip. For example, 16
        // skips and 17 composes.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int index = 0;
            for (Object item : this.ranges) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                IntRange range = (IntRange) item;
                int current = this.today;
                // A chip is highlighted when the range contains the current value
                boolean isCurrent = current >= 0 && current <= range.getLast() && range.getFirst() <= current;
                long chipColor;
                if (isCurrent) {
                    chipColor = ColorPalette.currentChip;
                } else {
                    chipColor = ColorPalette.otherChip;
                }
                // The suffix is appended only for the current chip, so the other labels are the
                // formatter's text alone.
                String text = this.formatter.formatRange(range)
                        + (isCurrent ? " \u00b7 \u0441\u0435\u0439\u0447\u0430\u0441" : "");
                long textColor = ColorPalette.primaryText;
                long textSize = TextUnitKt.getSp(14);
                Modifier.Companion modifier = Modifier.Companion;
                float radius = 10;
                // The chip color fills the background at 18% alpha and draws the 1-wide border at
                // 80% alpha. Radius 10 sets the corners and the first padding value.
                EnergyBridges.text(text,
                        EnergyBridges.padding(EnergyBridges.border(EnergyBridges.background(ClipKt.clip(
                        modifier, EnergyBridges.roundedShape(radius)), DrawBridges.copyAlpha(chipColor, 0.18F), RectangleShapeKt.getRectangleShape()), 1, DrawBridges.copyAlpha(chipColor, 0.8F),
                        EnergyBridges.roundedShape(radius)), radius, 5), textColor, textSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131056);
                index = nextIndex;
            }
        }
        return Unit.INSTANCE;
    }
}
