/*
 * Re-runs one of several composable screens with the captured view model, chosen by index, through
 * a Function2 that receives a Composer and an Int. Each branch ORs 1 into the captured flags and
 * passes the outcome of updateChangedFlags to the composable along with the composer.
 */
package app.map;

import app.map.ui.PlacesMapScreenKt;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenUpdater implements Function2 {
    public final ExploreViewModel viewModel;
    public final int flags;
    /**
     * Fixed at construction, so a given instance always re-runs the same screen.
     */
    public final int index;

    public ScreenUpdater(ExploreViewModel viewModel, int flags, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Indexes 6, 7 and 8 all call CalendarSection, and any index above 9 or below 0 renders
        // powerFilterRow.
        switch (this.index) {
            case 0:
                // Every branch sets the lowest bit of the captured flags before Compose rewrites
                // them with updateChangedFlags.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.MainScreen(this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.NavigationBar(this.viewModel, composer, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.StatusBanner(this.viewModel, composer, changedFlags3);
                return Unit.INSTANCE;
            case 3:
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.PurposePicker(this.viewModel, composer, changedFlags4);
                return Unit.INSTANCE;
            case 4:
                int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.panel(this.viewModel, composer, changedFlags5);
                return Unit.INSTANCE;
            case 5:
                int changedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SolarScreens.MonthPicker(this.viewModel, composer, changedFlags6);
                return Unit.INSTANCE;
            case 6:
                int changedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SolarScreens.CalendarSection(this.viewModel, composer, changedFlags7);
                return Unit.INSTANCE;
            case 7:
                int changedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SolarScreens.CalendarSection(this.viewModel, composer, changedFlags8);
                return Unit.INSTANCE;
            case 8:
                int changedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SolarScreens.CalendarSection(this.viewModel, composer, changedFlags9);
                return Unit.INSTANCE;
            case 9:
                int changedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SolarScreens.MethodSection(this.viewModel, composer, changedFlags10);
                return Unit.INSTANCE;
            default:
                int changedFlags11 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PlacesMapScreenKt.powerFilterRow(this.viewModel, composer, changedFlags11);
                return Unit.INSTANCE;
        }
    }
}
