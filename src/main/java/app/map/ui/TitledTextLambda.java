package app.map.ui;

import app.ui.UiHelpers;
import j1.Unit;
import w1.Function2;

/**
 * Re-issues UiHelpers.TitledValue. updatedLine is the changed mask and goes out with bit 0 set;
 * index is passed as is.
 */
public final class TitledTextLambda implements Function2 {
    public final String line;
    public final long accBg;
    public final String accent;
    public final int updatedLine;
    public final int index;

    public TitledTextLambda(String str, long j, String str2, int r5, int r6) {
        this.line = str;
        this.accBg = j;
        this.accent = str2;
        this.updatedLine = r5;
        this.index = r6;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        E.q_2 p02 = (E.q_2) p0;
        ((Integer) p1).getClass();
        int access$updateChangedFlags = E.d_2.Q(this.updatedLine | 1);
        String accent = this.accent;
        int index = this.index;
        UiHelpers.TitledValue(this.line, this.accBg, accent, p02, access$updateChangedFlags, index);
        return Unit.INSTANCE;
    }
}
