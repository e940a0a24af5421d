package app.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * joinToString transform over a YearCalendar: kind 2 formats a day index (formatDay), the other
 * kinds format an IntRange of day indices (formatRange).
 */
public final class DayFormatter implements Function1<Object, String> {
    public final YearCalendar calendar;
    public final int kind;

    public DayFormatter(YearCalendar calendar, int kind) {
        this.calendar = calendar;
        this.kind = kind;
    }

    @Override
    public final String invoke(Object value) {
        if (kind == 2) {
            return calendar.formatDay(((Number) value).intValue());
        }
        return calendar.formatRange((IntRange) value);
    }
}
