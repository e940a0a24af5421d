/*
 * Click action whose choice depends on the view model's location state. Mode 0 runs fallback only
 * while locating is false. Any other mode searches at the user location when one is known and runs
 * fallback when it is null.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import app.map.LatLon;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction2 implements Function0 {
    public final int mode;
    public final ExploreViewModel viewModel;
    public final Function0 fallback;

    public ConditionalAction2(ExploreViewModel viewModel, Function0 fallback, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (!this.viewModel.locating.getValue()) {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            default:
                {
                    ExploreViewModel viewModel = this.viewModel;
                    // The location is read once, so lat and lon come from the same value even if
                    // the state changes meanwhile.
                    LatLon latLon = viewModel.userLocation.getValue();
                    if (latLon != null) {
                        viewModel.searchAt(latLon.lat, latLon.lon);
                    } else {
                        this.fallback.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
