package app.map;

import E.l0;
import app.calendar.ElementShares;
import j1.Unit;
import k1.CollectionsKt;
import k1.EmptyList;
import x1.Intrinsics;
import w1.Function0;

import java.time.LocalDate;
import java.util.List;

/**
 * Each index selects one fixed action on the view model. Any index not listed, including
 * negatives, runs the full reset in the default branch.
 */
public final class MapSwitchAction implements Function0 {
    public final int index;
    public final MapViewModel viewModel;

    public MapSwitchAction(MapViewModel mapviewmodel, int i) {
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
                MapViewModel mapviewmodel = this.viewModel;
                if (mapviewmodel.slideIndex.g() != 0) {
                    mapviewmodel.slideIndex.h(0);
                } else if (mapviewmodel.isReady()) {
                    mapviewmodel.ready.setValue(Boolean.FALSE);
                    mapviewmodel.results.setValue(EmptyList.INSTANCE);
                } else if (((ElementShares) mapviewmodel.selectedPlace.getValue()) != null) {
                    mapviewmodel.setSelectedPlace(null);
                    mapviewmodel.autoZoom.setValue(Boolean.FALSE);
                } else if (!mapviewmodel.getFilters().isEmpty()) {
                    mapviewmodel.setSelectedPlace(null);
                    mapviewmodel.setShowHint(false);
                    mapviewmodel.filters.setValue(EmptyList.INSTANCE);
                    mapviewmodel.setReloading(false);
                    mapviewmodel.sourceList.setValue(EmptyList.INSTANCE);
                    mapviewmodel.results.setValue(EmptyList.INSTANCE);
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
                MapViewModel mapviewmodel2 = this.viewModel;
                mapviewmodel2.setShowHint(false);
                if (((Boolean) mapviewmodel2.autoZoom.getValue()).booleanValue() && !mapviewmodel2.getFilters().isEmpty()) {
                    mapviewmodel2.setReloading(true);
                }
                return Unit.INSTANCE;
            case 4:
                MapViewModel mapviewmodel3 = this.viewModel;
                mapviewmodel3.setShowHint(false);
                mapviewmodel3.setReloading(true);
                return Unit.INSTANCE;
            case 5:
                MapViewModel mapviewmodel4 = this.viewModel;
                // An empty result list is left untouched, so repeated calls stop once nothing is
                // left.
                if (!mapviewmodel4.getResults().isEmpty()) {
                    List list = mapviewmodel4.getResults();
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    // Keeps every result but the last one
                    int i = list.size() - 1;
                    l0 composeFlag = mapviewmodel4.results;
                    // The list is non-empty here, so i is at least 0 and the clamp never triggers.
                    // For example, 3 results become 2, and 1 result becomes an empty list.
                    composeFlag.setValue(CollectionsKt.take(list, i < 0 ? 0 : i));
                }
                return Unit.INSTANCE;
            case 6:
                MapViewModel mapviewmodel5 = this.viewModel;
                l0 composeFlag2 = mapviewmodel5.ready;
                Boolean bool = Boolean.FALSE;
                composeFlag2.setValue(bool);
                mapviewmodel5.results.setValue(EmptyList.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                MapViewModel mapviewmodel6 = this.viewModel;
                // A route starts only with three or more results. Fewer results leave ready
                // unchanged. The four bounds are passed as zeros.
                if (mapviewmodel6.getResults().size() >= 3) {
                    mapviewmodel6.ready.setValue(Boolean.FALSE);
                    mapviewmodel6.startRoute(mapviewmodel6.getResults(), 0.0d, 0.0d, 0.0d, 0.0d);
                }
                return Unit.INSTANCE;
            case 8:
                this.viewModel.selectTemple("temple");
                return Unit.INSTANCE;
            case 9:
                this.viewModel.slideIndex.h(0);
                return Unit.INSTANCE;
            case 10:
                MapViewModel mapviewmodel7 = this.viewModel;
                mapviewmodel7.setSelectedPlace(null);
                mapviewmodel7.setShowHint(false);
                mapviewmodel7.filters.setValue(EmptyList.INSTANCE);
                mapviewmodel7.setReloading(false);
                mapviewmodel7.sourceList.setValue(EmptyList.INSTANCE);
                mapviewmodel7.results.setValue(EmptyList.INSTANCE);
                mapviewmodel7.ready.setValue(Boolean.FALSE);
                mapviewmodel7.ready.setValue(Boolean.TRUE);
                mapviewmodel7.results.setValue(EmptyList.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                MapViewModel mapviewmodel8 = this.viewModel;
                // There is no range check here. Any bound on the day index is left to selectDay.
                mapviewmodel8.selectDay(mapviewmodel8.dayIndex.g() - 1);
                return Unit.INSTANCE;
            case 12:
                MapViewModel mapviewmodel9 = this.viewModel;
                mapviewmodel9.selectDay(mapviewmodel9.dayIndex.g() + 1);
                return Unit.INSTANCE;
            case 13:
                // Today's date comes from the system default time zone.
                LocalDate now = LocalDate.now();
                Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                this.viewModel.setDate(now);
                return Unit.INSTANCE;
            case 14:
                l0 composeFlag3 = this.viewModel.hasSelection;
                composeFlag3.setValue(Boolean.valueOf(!((Boolean) composeFlag3.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 15:
                MapViewModel mapviewmodel10 = this.viewModel;
                // The preference is written after the toggle, so it stores the new value. apply()
                // saves it asynchronously.
                mapviewmodel10.satelliteView.setValue(Boolean.valueOf(!mapviewmodel10.isSatelliteView()));
                mapviewmodel10.prefs.edit().putBoolean("satellite", mapviewmodel10.isSatelliteView()).apply();
                return Unit.INSTANCE;
            case 16:
                MapViewModel mapviewmodel11 = this.viewModel;
                mapviewmodel11.panelOpen.setValue(Boolean.valueOf(!mapviewmodel11.isPanelOpen()));
                mapviewmodel11.prefs.edit().putBoolean("panelOpen", mapviewmodel11.isPanelOpen()).apply();
                return Unit.INSTANCE;
            default:
                MapViewModel mapviewmodel12 = this.viewModel;
                mapviewmodel12.setSelectedPlace(null);
                mapviewmodel12.setShowHint(false);
                mapviewmodel12.filters.setValue(EmptyList.INSTANCE);
                mapviewmodel12.setReloading(false);
                mapviewmodel12.sourceList.setValue(EmptyList.INSTANCE);
                mapviewmodel12.results.setValue(EmptyList.INSTANCE);
                mapviewmodel12.ready.setValue(Boolean.FALSE);
                mapviewmodel12.ready.setValue(Boolean.TRUE);
                mapviewmodel12.results.setValue(EmptyList.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
