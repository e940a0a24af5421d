/*
 * Restart lambda that re-runs UiHelpers.SummaryCard with the captured yang and yin values. invoke
 * casts the first argument to the Composer and unboxes the second without using it. changed goes
 * out with bit 0 set, through updateChangedFlags.
 */
package app.map.ui;

import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OffsetLambda implements Function2 {
    public final double yang;
    public final double yin;
    public final int changed;

    public OffsetLambda(double yang, double yin, int changed) {
        this.yang = yang;
        this.yin = yin;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        UiHelpers.SummaryCard(this.yang, this.yin, composer, flags);
        return Unit.INSTANCE;
    }
}
