/*
 * One object type restarts three composables that all take a view model and a modifier. It stores
 * those two values with the change mask, and each invoke reruns the composable chosen by variant,
 * with the Composer it is handed. The variant is fixed at construction, so a given instance always
 * reruns the same composable.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.map.ExploreViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of the (viewModel, modifier) composables of PlacesMapScreenKt: variant 1 reruns
 * dateNavigator, 2 placesSummary and any other variant legendRow.
 */
public final class ParamUpdater implements Function2 {
    public final ExploreViewModel viewModel;
    public final Modifier modifier;
    public final int changed;
    public final int variant;

    public ParamUpdater(ExploreViewModel viewModel, Modifier modifier, int changed, int variant) {
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // Bit 0 is set before the flags are adjusted, so a stored mask of 6 goes in as 7,
        // whichever branch runs.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.variant) {
            case 1:
                PlacesMapScreenKt.dateNavigator(this.viewModel, this.modifier, composer, flags);
                return Unit.INSTANCE;
            case 2:
                PlacesMapScreenKt.placesSummary(this.viewModel, this.modifier, composer, flags);
                return Unit.INSTANCE;
            // Reached for variant 0 and for any value other than 1 and 2.
            default:
                PlacesMapScreenKt.legendRow(this.viewModel, this.modifier, composer, flags);
                return Unit.INSTANCE;
        }
    }
}
