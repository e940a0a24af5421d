/*
 * Maps an integer index to one UI action on the map view model, run when invoke is called: back
 * navigation, closing or opening sheets, trimming or discarding a drawn outline, starting a search
 * from that outline, stepping the day and toggling view settings. Several branches repeat one
 * reset sequence that clears the selected place, spots, search area and outline and closes both
 * sheets. The satellite and panel toggles also write the new value to the view model's shared
 * preferences so it survives restarts.
 */
package app.map;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.time.LocalDate;
import java.util.List;

public final class MapSwitchAction implements Function0 {
    /**
     * Chooses the branch in invoke; any value outside 0 to 16 takes the default branch.
     */
    public final int index;
    public final ExploreViewModel viewModel;

    public MapSwitchAction(ExploreViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only the first matching branch runs, so one call undoes a single level: slideIndex
        // first, then pickMode/outline, then the selected place, then spots, and finally
        // selectedIndex.
        switch (this.index) {
            case 0:
                // For example, with slideIndex at 2 and pick mode on, a first call only resets
                // slideIndex to 0, and a second call then leaves pick mode.
                if (this.viewModel.slideIndex.getIntValue() != 0) {
                    this.viewModel.slideIndex.setIntValue(0);
                } else if (this.viewModel.isPickMode()) {
                    this.viewModel.pickMode.setValue(Boolean.FALSE);
                    this.viewModel.outline.setValue(CollectionsKt.emptyList());
                } else if (this.viewModel.selectedPlace.getValue() != null) {
                    // Clears spotFocused together with the selection, so case 3 will not reopen
                    // the best-places list for that place.
                    this.viewModel.setSelectedPlace(null);
                    this.viewModel.spotFocused.setValue(Boolean.FALSE);
                } else if (!this.viewModel.getSpots().isEmpty()) {
                    // Full reset: drops the result spots together with the search area and
                    // outline, closes both sheets and leaves pick mode.
                    this.viewModel.setSelectedPlace(null);
                    this.viewModel.setPointSheetOpen(false);
                    this.viewModel.spots.setValue(CollectionsKt.emptyList());
                    this.viewModel.setBestPlacesOpen(false);
                    this.viewModel.searchArea.setValue(CollectionsKt.emptyList());
                    this.viewModel.outline.setValue(CollectionsKt.emptyList());
                    this.viewModel.pickMode.setValue(Boolean.FALSE);
                } else {
                    // Last level: with nothing else open, only the selected marker index is
                    // cleared.
                    this.viewModel.selectedIndex.setValue(null);
                }
                return Unit.INSTANCE;
            case 1:
                this.viewModel.setBusy(false);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.setBestPlacesOpen(false);
                return Unit.INSTANCE;
            case 3:
                // Closing the point sheet reopens the best-places list only when a spot was
                // focused and results exist; otherwise bestPlacesOpen is left as it was.
                this.viewModel.setPointSheetOpen(false);
                if (this.viewModel.spotFocused.getValue().booleanValue() && !this.viewModel.getSpots().isEmpty()) {
                    this.viewModel.setBestPlacesOpen(true);
                }
                return Unit.INSTANCE;
            case 4:
                // Unlike case 3, this always reopens the best-places list, even when there are no
                // spots.
                this.viewModel.setPointSheetOpen(false);
                this.viewModel.setBestPlacesOpen(true);
                return Unit.INSTANCE;
            case 5:
                // An empty outline is left untouched, so repeated calls stop once nothing is
                // left.
                if (!this.viewModel.getOutline().isEmpty()) {
                    List list = this.viewModel.getOutline();
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    // Keeps every point but the last one
                    int i = list.size() - 1;
                    // The list is non-empty here, so i is at least 0 and the clamp never triggers.
                    // For example, 3 points become 2, and 1 point becomes an empty list.
                    this.viewModel.outline.setValue(CollectionsKt.take(list, i < 0 ? 0 : i));
                }
                return Unit.INSTANCE;
            case 6:
                // Cancels outline drawing: pick mode goes off and every drawn point is discarded.
                this.viewModel.pickMode.setValue(Boolean.FALSE);
                this.viewModel.outline.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 7:
                // A search starts only with three or more points. Fewer points leave pickMode
                // unchanged. The four bounds are passed as zeros.
                if (this.viewModel.getOutline().size() >= 3) {
                    this.viewModel.pickMode.setValue(Boolean.FALSE);
                    this.viewModel.search(this.viewModel.getOutline(), 0.0d, 0.0d, 0.0d, 0.0d);
                }
                return Unit.INSTANCE;
            case 8:
                this.viewModel.selectLayer("temple");
                return Unit.INSTANCE;
            case 9:
                this.viewModel.slideIndex.setIntValue(0);
                return Unit.INSTANCE;
            case 10:
                // Runs the same full reset as case 0, then re-enters pick mode with an empty
                // outline. The FALSE write to pickMode is overwritten right away, so pick mode
                // ends up on.
                this.viewModel.setSelectedPlace(null);
                this.viewModel.setPointSheetOpen(false);
                this.viewModel.spots.setValue(CollectionsKt.emptyList());
                this.viewModel.setBestPlacesOpen(false);
                this.viewModel.searchArea.setValue(CollectionsKt.emptyList());
                this.viewModel.outline.setValue(CollectionsKt.emptyList());
                this.viewModel.pickMode.setValue(Boolean.FALSE);
                this.viewModel.pickMode.setValue(Boolean.TRUE);
                this.viewModel.outline.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 11:
                // Steps one day back; the raw value goes to selectDay with no clamping here, so at
                // day 0 it receives -1.
                this.viewModel.selectDay(this.viewModel.dayIndex.getIntValue() - 1);
                return Unit.INSTANCE;
            case 12:
                // Steps one day forward, likewise without clamping here.
                this.viewModel.selectDay(this.viewModel.dayIndex.getIntValue() + 1);
                return Unit.INSTANCE;
            case 13:
                // Today's date comes from the system clock in the default time zone.
                LocalDate now = LocalDate.now();
                Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                this.viewModel.setDate(now);
                return Unit.INSTANCE;
            case 14:
                MutableState yearMode = this.viewModel.yearMode;
                // Flips yearMode; the cast needs the state to hold a non-null Boolean.
                yearMode.setValue(Boolean.valueOf(!((Boolean) yearMode.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 15:
                // The preference is written after the toggle, reading the value back through
                // isSatellite.
                this.viewModel.satelliteView.setValue(Boolean.valueOf(!this.viewModel.isSatellite()));
                this.viewModel.prefs.edit().putBoolean("satellite", this.viewModel.isSatellite()).apply();
                return Unit.INSTANCE;
            case 16:
                this.viewModel.panelOpen.setValue(Boolean.valueOf(!this.viewModel.isPanelOpen()));
                // Same write-after-toggle order as case 15, stored under the panelOpen key.
                this.viewModel.prefs.edit().putBoolean("panelOpen", this.viewModel.isPanelOpen()).apply();
                return Unit.INSTANCE;
            default:
                // Indexes from 17 upward and any negative index land here and do the same reset
                // and re-entry into pick mode as case 10.
                this.viewModel.setSelectedPlace(null);
                this.viewModel.setPointSheetOpen(false);
                this.viewModel.spots.setValue(CollectionsKt.emptyList());
                this.viewModel.setBestPlacesOpen(false);
                this.viewModel.searchArea.setValue(CollectionsKt.emptyList());
                this.viewModel.outline.setValue(CollectionsKt.emptyList());
                this.viewModel.pickMode.setValue(Boolean.FALSE);
                this.viewModel.pickMode.setValue(Boolean.TRUE);
                this.viewModel.outline.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
        }
    }
}
