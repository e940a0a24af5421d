/*
 * Runs once as a coroutine body: it reads the view model's camera focus and, if one is set,
 * animates the osmdroid map to that point and zoom. invoke builds a fresh copy through create,
 * because each run needs its own continuation, and then starts it.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import app.map.MapFocus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/** Плавно переводит карту к текущему фокусу камеры. */
public final class MapCenterAnimation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExploreViewModel viewModel;
    public final MapView mapView;

    public MapCenterAnimation(ExploreViewModel viewModel, MapView mapView, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mapView = mapView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapCenterAnimation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MapCenterAnimation(this.viewModel, this.mapView, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        MapFocus mapFocus = this.viewModel.mapCamera.getValue();
        if (mapFocus != null) {
            // 900 is passed as the animation speed in milliseconds; a null focus leaves the map
            // where it is.
            this.mapView.getController().animateTo(new GeoPoint(mapFocus.lat, mapFocus.lon), new Double(mapFocus.zoom), new Long(900L));
        }
        return Unit.INSTANCE;
    }
}
