package app.map.ui;

import app.ui.UiHelpers;
import j1.Unit;
import w1.Function2;

/**
 * Re-issues UiHelpers.SummaryCard with both captured doubles. The changed mask is passed on with
 * bit 0 set.
 */
public final class OffsetLambda implements Function2 {
    public final double weatherIcon;
    public final double weatherText;
    public final int $$changed;

    public OffsetLambda(double d, double d2, int r5) {
        this.weatherIcon = d;
        this.weatherText = d2;
        this.$$changed = r5;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        E.q_2 p02 = (E.q_2) p0;
        ((Integer) p1).intValue();
        int access$updateChangedFlags = E.d_2.Q(this.$$changed | 1);
        UiHelpers.SummaryCard(this.weatherIcon, this.weatherText, p02, access$updateChangedFlags);
        return Unit.INSTANCE;
    }
}
