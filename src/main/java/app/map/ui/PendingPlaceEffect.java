package app.map.ui;

import app.map.ExploreViewModel;
import app.map.FitBounds;
import app.translation.TaskRunner;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.osmdroid.views.MapView;

/**
 * LaunchedEffect body keyed by the view model's pending bounds: fits the map to them. The fit is
 * posted to the view, so it runs once the MapView has its size.
 */
public final class PendingPlaceEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExploreViewModel viewModel;
    public final MapView mapView;

    public PendingPlaceEffect(ExploreViewModel viewModel, MapView mapView, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mapView = mapView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingPlaceEffect) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PendingPlaceEffect(this.viewModel, this.mapView, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null value (nothing pending) leaves the map where it is.
        FitBounds bounds = this.viewModel.pendingFocus.getValue();
        if (bounds != null) {
            this.mapView.post(new TaskRunner(this.mapView, 1, bounds));
        }
        return Unit.INSTANCE;
    }
}
