package app.map.ui;

import android.content.Context;
import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

// Запускает UiHelpers.startLoading; по завершении срабатывает MapOrShareCallback.
public final class MapLoadTask implements Function0 {

    public final Context context;
    public final String title;
    public final String[] options;
    public final Function0 onDone;
    public final MutableIntState indexState;
    public final ExploreViewModel viewModel;
    public final MutableState repository;
    public final CoroutineScope compositionRef;
    public final ElementShares elementShares;
    public final HouseType house;
    public final ItemDetails mapPinPayload;

    public MapLoadTask(Context context, String title, String[] options, Function0 onDone, MutableIntState indexState, ExploreViewModel viewModel, MutableState repository, CoroutineScope compositionRef, ElementShares elementShares, HouseType house, ItemDetails mapPinPayload) {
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

    @Override // Function0
    public final Object invoke() {
        String[] strArr = this.options;
        Context context = this.context;
        String str = this.title;
        Function0 onDone = this.onDone;
        MutableIntState state = this.indexState;
        // A fresh callback is built on every invoke with variant 0. It receives the same
        // indexState that is also passed to startLoading.
        MapOrShareCallback callback = new MapOrShareCallback(context, str, strArr, onDone, state, 0);
        // Loading uses the view model, repository, composition reference, element shares, house
        // and pin payload. The callback fires when loading completes.
        UiHelpers.startLoading(this.viewModel, this.repository, this.compositionRef, state, this.elementShares, this.house, this.mapPinPayload, callback);
        return Unit.INSTANCE;
    }
}
