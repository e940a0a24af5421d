/*
 * Runs Geomancy.analyze for a fixed coordinate, layer list and date as a coroutine body, with
 * PointFilter case 0 as the node filter. invoke makes a fresh copy through create and runs
 * invokeSuspend at once.
 */
package app.map;

import java.time.LocalDate;
import java.util.List;

import app.calendar.Geomancy;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Analyses the given point against the layers on date. Only points that pass PointFilter case 0, the
 * sun-range test for the current day, are included.
 */
public final class SearchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalDate date;
    public final ExploreViewModel viewModel;
    public final double lat;
    public final double lon;
    public final List layers;

    public SearchSuspend(double lat, double lon, List layers, LocalDate date, ExploreViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.lat = lat;
        this.lon = lon;
        this.layers = layers;
        this.date = date;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchSuspend(this.lat, this.lon, this.layers, this.date, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws only if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // The filter's day comes from the view model's dayIndex at the moment analyze calls it,
        // separate from the date argument.
        return Geomancy.analyze(this.lat, this.lon, this.layers, this.date, new PointFilter(this.viewModel, 0));
    }
}
