package app.map;

import app.calendar.Node;
import app.calendar.RegionTable;
import app.calendar.YearCalendar;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Builds a histogram over the year: entry d counts the cities whose lo..hi range holds the sun on
 * day d.
 */
public final class CellCountSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YearCalendar grid;
    public final RegionTable route;

    public CellCountSuspend(YearCalendar yearCalendar, RegionTable regionTable, Continuation continuation) {
        super(2, continuation);
        this.grid = yearCalendar;
        this.route = regionTable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CellCountSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CellCountSuspend(this.grid, this.route, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        YearCalendar yearCalendar = this.grid;
        // Per day, the number of places whose range holds the sun
        int[] iArr = new int[yearCalendar.daysInYear];
        for (Node node : this.route.triangles) {
            int i = yearCalendar.daysInYear;
            for (int i2 = 0; i2 < i; i2++) {
                if (yearCalendar.isSunInRange(node.lo, node.hi, i2)) {
                    iArr[i2] = iArr[i2] + 1;
                }
            }
        }
        return iArr;
    }
}
