package app.map;

import androidx.compose.runtime.MutableState;
import app.calendar.ElementShares;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.time.LocalDate;
import java.util.List;

/**
 * Each index selects one fixed action on the view model. Any index not listed, including
 * negatives, runs the full reset in the default branch.
 */
public final class MapSwitchAction implements Function0 {
    public final int index;
    public final ExploreViewModel viewModel;

    public MapSwitchAction(ExploreViewModel mapviewmodel, int i) {
        this.index = i;
        this.viewModel = mapviewmodel;
    }

    @Override
    public final Object invoke() {
        // Only the first matching branch runs, so one call undoes a single level: slideIndex
        // first, then ready/results, then the selected place, then filters, and finally
        // selectedIndex.
        switch (this.index) {
            case 0:
                ExploreViewModel mapviewmodel = this.viewModel;
                if (mapviewmodel.slideIndex.getIntValue() != 0) {
                    mapviewmodel.slideIndex.setIntValue(0);
                } else if (mapviewmodel.isReady()) {
                    mapviewmodel.ready.setValue(Boolean.FALSE);
                    mapviewmodel.results.setValue(CollectionsKt.emptyList());
                } else if (((ElementShares) mapviewmodel.selectedPlace.getValue()) != null) {
                    mapviewmodel.setSelectedPlace(null);
                    mapviewmodel.autoZoom.setValue(Boolean.FALSE);
                } else if (!mapviewmodel.getFilters().isEmpty()) {
                    mapviewmodel.setSelectedPlace(null);
                    mapviewmodel.setShowHint(false);
                    mapviewmodel.filters.setValue(CollectionsKt.emptyList());
                    mapviewmodel.setReloading(false);
                    mapviewmodel.sourceList.setValue(CollectionsKt.emptyList());
                    mapviewmodel.results.setValue(CollectionsKt.emptyList());
                    mapviewmodel.ready.setValue(Boolean.FALSE);
                } else {
                    mapviewmodel.selectedIndex.setValue(null);
                }
                return Unit.INSTANCE;
            case 1:
                this.viewModel.setBusy(false);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.setReloading(false);
                return Unit.INSTANCE;
            case 3:
                ExploreViewModel mapviewmodel2 = this.viewModel;
                mapviewmodel2.setShowHint(false);
                if (((Boolean) mapviewmodel2.autoZoom.getValue()).booleanValue() && !mapviewmodel2.getFilters().isEmpty()) {
                    mapviewmodel2.setReloading(true);
                }
                return Unit.INSTANCE;
            case 4:
                ExploreViewModel mapviewmodel3 = this.viewModel;
                mapviewmodel3.setShowHint(false);
                mapviewmodel3.setReloading(true);
                return Unit.INSTANCE;
            case 5:
                ExploreViewModel mapviewmodel4 = this.viewModel;
                // An empty result list is left untouched, so repeated calls stop once nothing is
                // left.
                if (!mapviewmodel4.getResults().isEmpty()) {
                    List list = mapviewmodel4.getResults();
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    // Keeps every result but the last one
                    int i = list.size() - 1;
                    MutableState composeFlag = mapviewmodel4.results;
                    // The list is non-empty here, so i is at least 0 and the clamp never triggers.
                    // For example, 3 results become 2, and 1 result becomes an empty list.
                    composeFlag.setValue(CollectionsKt.take(list, i < 0 ? 0 : i));
                }
                return Unit.INSTANCE;
            case 6:
                ExploreViewModel mapviewmodel5 = this.viewModel;
                MutableState composeFlag2 = mapviewmodel5.ready;
                Boolean bool = Boolean.FALSE;
                composeFlag2.setValue(bool);
                mapviewmodel5.results.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 7:
                ExploreViewModel mapviewmodel6 = this.viewModel;
                // A route starts only with three or more results. Fewer results leave ready
                // unchanged. The four bounds are passed as zeros.
                if (mapviewmodel6.getResults().size() >= 3) {
                    mapviewmodel6.ready.setValue(Boolean.FALSE);
                    mapviewmodel6.search(mapviewmodel6.getResults(), 0.0d, 0.0d, 0.0d, 0.0d);
                }
                return Unit.INSTANCE;
            case 8:
                this.viewModel.selectTemple("temple");
                return Unit.INSTANCE;
            case 9:
                this.viewModel.slideIndex.setIntValue(0);
                return Unit.INSTANCE;
            case 10:
                ExploreViewModel mapviewmodel7 = this.viewModel;
                mapviewmodel7.setSelectedPlace(null);
                mapviewmodel7.setShowHint(false);
                mapviewmodel7.filters.setValue(CollectionsKt.emptyList());
                mapviewmodel7.setReloading(false);
                mapviewmodel7.sourceList.setValue(CollectionsKt.emptyList());
                mapviewmodel7.results.setValue(CollectionsKt.emptyList());
                mapviewmodel7.ready.setValue(Boolean.FALSE);
                mapviewmodel7.ready.setValue(Boolean.TRUE);
                mapviewmodel7.results.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 11:
                ExploreViewModel mapviewmodel8 = this.viewModel;
                // There is no range check here. Any bound on the day index is left to selectDay.
                mapviewmodel8.selectDay(mapviewmodel8.dayIndex.getIntValue() - 1);
                return Unit.INSTANCE;
            case 12:
                ExploreViewModel mapviewmodel9 = this.viewModel;
                mapviewmodel9.selectDay(mapviewmodel9.dayIndex.getIntValue() + 1);
                return Unit.INSTANCE;
            case 13:
                // Today's date comes from the system default time zone.
                LocalDate now = LocalDate.now();
                Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                this.viewModel.setDate(now);
                return Unit.INSTANCE;
            case 14:
                MutableState composeFlag3 = this.viewModel.yearMode;
                composeFlag3.setValue(Boolean.valueOf(!((Boolean) composeFlag3.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 15:
                ExploreViewModel mapviewmodel10 = this.viewModel;
                // The preference is written after the toggle, so it stores the new value. apply()
                // saves it asynchronously.
                mapviewmodel10.satelliteView.setValue(Boolean.valueOf(!mapviewmodel10.isSatellite()));
                mapviewmodel10.prefs.edit().putBoolean("satellite", mapviewmodel10.isSatellite()).apply();
                return Unit.INSTANCE;
            case 16:
                ExploreViewModel mapviewmodel11 = this.viewModel;
                mapviewmodel11.panelOpen.setValue(Boolean.valueOf(!mapviewmodel11.isPanelOpen()));
                mapviewmodel11.prefs.edit().putBoolean("panelOpen", mapviewmodel11.isPanelOpen()).apply();
                return Unit.INSTANCE;
            default:
                ExploreViewModel mapviewmodel12 = this.viewModel;
                mapviewmodel12.setSelectedPlace(null);
                mapviewmodel12.setShowHint(false);
                mapviewmodel12.filters.setValue(CollectionsKt.emptyList());
                mapviewmodel12.setReloading(false);
                mapviewmodel12.sourceList.setValue(CollectionsKt.emptyList());
                mapviewmodel12.results.setValue(CollectionsKt.emptyList());
                mapviewmodel12.ready.setValue(Boolean.FALSE);
                mapviewmodel12.ready.setValue(Boolean.TRUE);
                mapviewmodel12.results.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
        }
    }
}
