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
    public final MutableIntState format;
    public final ExploreViewModel viewModel;
    public final MutableState busy;
    public final CoroutineScope scope;
    public final ElementShares point;
    public final HouseType purpose;
    public final ItemDetails verdict;

    public MapLoadTask(Context context, String title, String[] options, Function0 onDone, MutableIntState format, ExploreViewModel viewModel, MutableState busy, CoroutineScope scope, ElementShares point, HouseType purpose, ItemDetails verdict) {
        this.context = context;
        this.title = title;
        this.options = options;
        this.onDone = onDone;
        this.format = format;
        this.viewModel = viewModel;
        this.busy = busy;
        this.scope = scope;
        this.point = point;
        this.purpose = purpose;
        this.verdict = verdict;
    }

    @Override // Function0
    public final Object invoke() {
        // A fresh callback is built on every invoke with variant 0. It receives the same
        // format that is also passed to startLoading.
        MapOrShareCallback callback = new MapOrShareCallback(this.context, this.title, this.options, this.onDone, this.format, 0);
        // Loading uses the view model, busy flag, scope, point, purpose and verdict. The callback
        // fires when loading completes.
        UiHelpers.startLoading(this.viewModel, this.busy, this.scope, this.format, this.point, this.purpose, this.verdict, callback);
        return Unit.INSTANCE;
    }
}
