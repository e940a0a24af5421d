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
 * Runs the same analysis as SearchSuspend, but centred on the route node's coordinates and using
 * PointFilter case 1.
 */
public final class NearbySearchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalDate date;
    public final Node route;
    public final ExploreViewModel viewModel;
    public final List points;

    public NearbySearchSuspend(Node node, List list, LocalDate localDate, ExploreViewModel mapViewModel, Continuation continuation) {
        super(2, continuation);
        this.route = node;
        this.points = list;
        this.date = localDate;
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbySearchSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LocalDate localDate = this.date;
        ExploreViewModel mapViewModel = this.viewModel;
        return new NearbySearchSuspend(this.route, this.points, localDate, mapViewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Geomancy.analyze(this.route.lat, this.route.lon, this.points, this.date, new PointFilter(this.viewModel, 1));
    }
}
