/*
 * Runs a point analysis around an existing node as a coroutine body. invoke creates a fresh copy
 * through create and runs it at once, and invokeSuspend passes the node's latitude and longitude,
 * the layers and the date to Geomancy.analyze with a PointFilter for case 1.
 */
package app.map;

import java.time.LocalDate;
import java.util.List;

import app.calendar.Geomancy;
import app.calendar.Node;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Runs the same analysis as SearchSuspend, but centred on the node's coordinates and using
 * PointFilter case 1.
 */
public final class NearbySearchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalDate date;
    public final Node node;
    public final ExploreViewModel viewModel;
    public final List layers;

    public NearbySearchSuspend(Node node, List layers, LocalDate date, ExploreViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.node = node;
        this.layers = layers;
        this.date = date;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbySearchSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NearbySearchSuspend(this.node, this.layers, this.date, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws only if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // PointFilter case 1 runs the same sun-in-range test as case 0, against the view model's
        // dayIndex read at the moment analyze calls it, so nodes are filtered the same way as in
        // SearchSuspend.
        return Geomancy.analyze(this.node.lat, this.node.lon, this.layers, this.date, new PointFilter(this.viewModel, 1));
    }
}
