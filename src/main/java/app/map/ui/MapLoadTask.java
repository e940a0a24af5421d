package app.map.ui;

import android.content.Context;
import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.map.ExploreViewModel;
import app.ui.UiHelpers;

// Запускает UiHelpers.startLoading; по завершении срабатывает MapOrShareCallback.
public final class MapLoadTask implements functions.Action {

    public final Context context;
    public final String title;
    public final String[] options;
    public final functions.Action onDone;
    public final runtime.IntState indexState;
    public final ExploreViewModel viewModel;
    public final data.Repository repository;
    public final runtime.CompositionRef compositionRef;
    public final ElementShares elementShares;
    public final HouseType house;
    public final ItemDetails mapPinPayload;

    public MapLoadTask(Context context, String title, String[] options, functions.Action onDone, runtime.IntState indexState, ExploreViewModel viewModel, data.Repository repository, runtime.CompositionRef compositionRef, ElementShares elementShares, HouseType house, ItemDetails mapPinPayload) {
        this.context = context;
        this.title = title;
        this.options = options;
        this.onDone = onDone;
        this.indexState = indexState;
        this.viewModel = viewModel;
        this.repository = repository;
        this.compositionRef = compositionRef;
        this.elementShares = elementShares;
        this.house = house;
        this.mapPinPayload = mapPinPayload;
    }

    @Override // functions.Action
    public final Object invoke() {
        String[] strArr = this.options;
        Context context = this.context;
        String str = this.title;
        functions.Action onDone = this.onDone;
        runtime.IntState state = this.indexState;
        // A fresh callback is built on every invoke with variant 0. It receives the same
        // indexState that is also passed to startLoading.
        MapOrShareCallback callback = new MapOrShareCallback(context, str, strArr, onDone, state, 0);
        // Loading uses the view model, repository, composition reference, element shares, house
        // and pin payload. The callback fires when loading completes.
        UiHelpers.startLoading(this.viewModel, this.repository, this.compositionRef, state, this.elementShares, this.house, this.mapPinPayload, callback);
        return base.Unit.INSTANCE;
    }
}
