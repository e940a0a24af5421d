/*
 * Counts, for each day of the year, how many triangle nodes in the region table have a lo..hi
 * range that holds the sun, and returns the counts as an int array of length daysInYear. It runs
 * as a coroutine body: invoke builds a fresh instance through create and runs invokeSuspend at
 * once. invokeSuspend checks the incoming result, then walks every triangle and, within it, every
 * day.
 */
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
 * Builds a histogram over the year: entry d counts the triangles whose lo..hi range holds the sun on
 * day d.
 */
public final class CellCountSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YearCalendar calendar;
    public final RegionTable table;

    public CellCountSuspend(YearCalendar calendar, RegionTable table, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives and hands to create.
        super(2, continuation);
        this.calendar = calendar;
        this.table = table;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CellCountSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CellCountSuspend(this.calendar, this.table, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the resume value plays
        // no part in the result.
        ResultKt.throwOnFailure(obj);
        YearCalendar yearCalendar = this.calendar;
        // Per day, the number of places whose range holds the sun
        int[] counts = new int[yearCalendar.daysInYear];
        // Cost is triangles times days: for example, 100 triangles over a 365-day year make 36,500
        // isSunInRange calls.
        for (Node node : this.table.triangles) {
            int days = yearCalendar.daysInYear;
            for (int day = 0; day < days; day++) {
                if (yearCalendar.isSunInRange(node.lo, node.hi, day)) {
                    counts[day] = counts[day] + 1;
                }
            }
        }
        return counts;
    }
}
