/*
 * Restart lambda for a place card. Both branches of the mode switch do the same work. Each
 * requires the second argument to be a non-null Integer through getClass, without using its value.
 * Each sets bit 0 of changed, passes it through updateChangedFlags and forwards viewModel, node,
 * label and defaults. So the mode value does not change behaviour.
 */
package app.map.ui;

import app.calendar.Node;
import app.map.ExploreViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.solar.SolarScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-issues SolarScreens.PlaceCard with the captured view model, node, label and defaults. p0 is passed
 * through as the composer argument.
 */
public final class ScreenLambda implements Function2 {
    public final int mode;
    public final ExploreViewModel viewModel;
    public final Node node;
    public final String label;
    public final int changed;
    /**
     * Mask of defaulted parameters, forwarded unchanged. In the direct PlaceCard calls, 4 goes
     * with a null label and 0 with a real label.
     */
    public final int defaults;

    public ScreenLambda(ExploreViewModel viewModel, Node node, String label, int changed, int defaults, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.node = node;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    SolarScreens.PlaceCard(this.viewModel, this.node, this.label, composer, flags, this.defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    SolarScreens.PlaceCard(this.viewModel, this.node, this.label, composer, flags, this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
