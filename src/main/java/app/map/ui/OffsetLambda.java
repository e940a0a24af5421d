package app.map.ui;

import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
        Composer p02 = (Composer) p0;
        ((Integer) p1).intValue();
        int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        UiHelpers.SummaryCard(this.weatherIcon, this.weatherText, p02, access$updateChangedFlags);
        return Unit.INSTANCE;
    }
}
