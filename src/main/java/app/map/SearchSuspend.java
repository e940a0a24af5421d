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
 * Analyses the given point against points on date. Only points that pass PointFilter case 0, the
 * sun-range test for the current day, are included.
 */
public final class SearchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalDate date;
    public final ExploreViewModel viewModel;
    public final double lat;
    public final double lon;
    public final List points;

    public SearchSuspend(double d, double d2, List list, LocalDate localDate, ExploreViewModel mapViewModel, Continuation continuation) {
        super(2, continuation);
        this.lat = d;
        this.lon = d2;
        this.points = list;
        this.date = localDate;
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LocalDate localDate = this.date;
        ExploreViewModel mapViewModel = this.viewModel;
        return new SearchSuspend(this.lat, this.lon, this.points, localDate, mapViewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ExploreViewModel mapViewModel = this.viewModel;
        // The filter reads dayIndex when it runs, so a day change made before analysis finishes
        // affects the result.
        return Geomancy.analyze(this.lat, this.lon, this.points, this.date, new PointFilter(mapViewModel, 0));
    }
}
