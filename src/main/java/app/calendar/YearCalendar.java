/*
 * For one Gregorian year, precomputes the Julian day of 1 January, the sun's apparent declination
 * for each zero-based day index, and the Easter day index, then answers queries against them.
 * findPeriods scans the declination table for runs of days inside a band and joins a run that
 * crosses the year end, and findPeriod picks one run relative to a target day. getDayNumbers and
 * the format methods bring indexes that lie outside the year back into it modulo daysInYear.
 */
package app.calendar;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class YearCalendar {
    public final int year;
    /**
     * Always ends in .5, which makes it 0h UT of 1 January; dayIndex subtracts it so that its
     * results count days from that midnight.
     */
    public final double julianDayStart;
    public final int daysInYear;
    public final double[] declinations;
    public final int easterDay;

    /**
     * Twelve names, read by formatDay and formatRange at getMonthValue() - 1.
     */
    public static final String[] monthNames = {
        "\u044f\u043d\u0432\u0430\u0440\u044f",
        "\u0444\u0435\u0432\u0440\u0430\u043b\u044f",
        "\u043c\u0430\u0440\u0442\u0430",
        "\u0430\u043f\u0440\u0435\u043b\u044f",
        "\u043c\u0430\u044f",
        "\u0438\u044e\u043d\u044f",
        "\u0438\u044e\u043b\u044f",
        "\u0430\u0432\u0433\u0443\u0441\u0442\u0430",
        "\u0441\u0435\u043d\u0442\u044f\u0431\u0440\u044f",
        "\u043e\u043a\u0442\u044f\u0431\u0440\u044f",
        "\u043d\u043e\u044f\u0431\u0440\u044f",
        "\u0434\u0435\u043a\u0430\u0431\u0440\u044f",
    };

    public static final String[] monthShortNames = {
        "\u044f\u043d\u0432",
        "\u0444\u0435\u0432",
        "\u043c\u0430\u0440",
        "\u0430\u043f\u0440",
        "\u043c\u0430\u0439",
        "\u0438\u044e\u043d",
        "\u0438\u044e\u043b",
        "\u0430\u0432\u0433",
        "\u0441\u0435\u043d",
        "\u043e\u043a\u0442",
        "\u043d\u043e\u044f",
        "\u0434\u0435\u043a",
    };

    public YearCalendar(int year) {
        this.year = year;

        // Julian day of 1 January (Gregorian calendar)
        double n = year - 1;
        double d = Math.floor(n / 100.0);
        double d2 = Math.floor(d / 4);
        double d3 = (2 - d) + d2;
        // Worked for 2000: n = 1999, d = 19, d2 = 4, d3 = -13, floor(6715 * 365.25) = 2452653 and
        // floor(14 * 30.6001) = 428, so julianDayStart = 2451544.5.
        this.julianDayStart = (Math.floor((year + 4715) * 365.25) + Math.floor(14 * 30.6001) + 1.0 + d3) - 1524.5;

        this.daysInYear = Year.isLeap(year) ? 366 : 365;
        double[] declinations = new double[daysInYear];

        // Apparent solar declination in degrees for each day of the year
        for (int day = 0; day < daysInYear; ++day) {
            // Julian centuries from JD 2451545.0, sampled 0.1 day after 0h UT on each day; for day
            // 0 of 2000, t is about -0.000011.
            double t = ((julianDayStart + day + 0.1) - 2451545.0) / 36525.0;

            double meanAnomalyDeg = 357.52911 + t * 35999.05029;
            double meanAnomalyRad = Math.toRadians(meanAnomalyDeg);

            double c = (Math.sin(meanAnomalyRad) * (1.914602 - 0.004817 * t)) + (0.019993 * Math.sin(2 * meanAnomalyRad)) + (0.000289 * Math.sin(3 * meanAnomalyRad));

            double omegaRad = Math.toRadians(125.04 - 1934.136 * t);

            // Apparent longitude: the mean longitude plus the centre correction c, minus two small
            // corrections, one of which depends on omega.
            double lDeg = 36000.76983 * t + 280.46646 + c - 0.00569 - 0.00478 * Math.sin(omegaRad);
            double lRad = Math.toRadians(lDeg);

            double epsilonDeg = 23.439291 - 0.0130042 * t + 0.00256 * Math.cos(omegaRad);
            double epsilonRad = Math.toRadians(epsilonDeg);

            // asin keeps the result within plus or minus the obliquity, so the values stay near
            // -23.44 to 23.44 degrees.
            double declinationDeg = Math.toDegrees(Math.asin(Math.sin(lRad) * Math.sin(epsilonRad)));

            declinations[day] = declinationDeg;
        }

        this.declinations = declinations;

        // Orthodox Easter (Julian calendar), converted to a day index of this year
        int leapCycle = year % 4;
        int weekCycle = year % 7;
        int moonCycle = year % 19;
        int middle = (15 + 19 * moonCycle) % 30;
        // middle is at most 29, so the dividend is at least 5 and % never yields a negative
        // offset.
        int sundayOffset = ((34 + 2 * leapCycle) + 4 * weekCycle - middle) % 7;

        int easterJulian = middle + sundayOffset + 114;
        int easterMonth = easterJulian / 31;
        // Worked for 2000: leapCycle 0, weekCycle 5, moonCycle 5, middle 20, sundayOffset 6 and
        // easterJulian 140, which gives month 4 and day 17.
        int easterDay = (easterJulian % 31) + 1;

        // dayIndex has no Gregorian correction, so this Julian-calendar date lands on its
        // Gregorian index: 17 April 2000 becomes index 120, which is 30 April.
        this.easterDay = dayIndex(easterMonth, easterDay);
    }

    public final boolean isSunInRange(float rangeStart, float rangeEnd, int dayIndex) {
        // Both bounds are inclusive and the floats are widened to double. dayIndex must lie in
        // 0..daysInYear-1, or the array access throws.
        double declination = this.declinations[dayIndex];
        return declination >= rangeStart && declination <= rangeEnd;
    }

    public final LocalDate dateOfDay(int dayIndex) {
        // Out-of-range indexes are clamped, not wrapped: -5 gives the first day of the year and
        // 400 gives the last.
        int clamped = RangesKt.coerceIn(dayIndex, 0, daysInYear - 1);
        LocalDate result = LocalDate.ofYearDay(year, clamped + 1);
        Intrinsics.checkNotNullExpressionValue(result, "ofYearDay(...)");
        return result;
    }

    public ArrayList getDayNumbers(RegionGroup dateRange) {
        Intrinsics.checkNotNullParameter(dateRange, "ded");
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(dateRange.items, 10));
        // Each part is a pair. With type 0, part[1] is a day offset from easterDay. Any other type
        // is a month, and it goes to dayIndex with part[1] as the day, so fixed dates get the same
        // calendar shift as Easter.
        for (int[] part : (ArrayList<int[]>) dateRange.items) {
            int type = part[0];
            int value;
            if (type == 0) {
                value = easterDay + part[1];
            } else {
                value = dayIndex(type, part[1]);
            }
            // Java % keeps the sign of the dividend, hence the correction: in a 365-day year, -10
            // becomes 355 and 370 becomes 5.
            int normalized = value % daysInYear;
            if (normalized < 0) {
                normalized += daysInYear;
            }
            result.add(normalized);
        }

        return result;
    }

    public final String formatDay(int dayIndex) {
        // Wraps the same way as getDayNumbers, so 365 in a 365-day year prints day 1 with
        // monthNames[0].
        int mod = dayIndex % daysInYear;
        if (mod < 0) {
            mod += daysInYear;
        }
        LocalDate date = dateOfDay(mod);
        return date.getDayOfMonth() + " " + YearCalendar.monthNames[date.getMonthValue() - 1];
    }

    public String formatRange(IntRange range) {
        Intrinsics.checkNotNullParameter(range, "r");
        int start = range.getFirst() % daysInYear;
        if (start < 0) {
            start += daysInYear;
        }
        int end = range.getLast() % daysInYear;
        if (end < 0) {
            end += daysInYear;
        }

        // Example in a 365-day year: 400..410 wraps to 35..45, which is the 5th and 15th of the
        // second month, so the same-month form is used.
        LocalDate startDate = dateOfDay(start);
        LocalDate endDate = dateOfDay(end);
        String startMonth = monthNames[startDate.getMonthValue() - 1];
        // Equality is tested on the raw first and last, before wrapping.
        if (range.getFirst() == range.getLast()) {
            return startDate.getDayOfMonth() + " " + startMonth;
        }
        // Months are compared after wrapping, so a merged period such as 340..380 prints a
        // December start and a January end in the two-month form.
        if (startDate.getMonthValue() == endDate.getMonthValue()) {
            return startDate.getDayOfMonth() + "\u2013" + endDate.getDayOfMonth() + " " + startMonth;
        }
        String endMonth = monthNames[endDate.getMonthValue() - 1];
        return startDate.getDayOfMonth() + " " + startMonth + " \u2013 " + endDate.getDayOfMonth() + " " + endMonth;
    }

    /**
     * Returns a day index within this year, counted through Julian days. Months 1 and 2 count as 13
     * and 14 of the previous year. For (1, 1) in 2000 the result is 13.
     */
    public final int dayIndex(int month, int day) {
        int y = this.year;
        int m = month;
        // Moving January and February to months 13 and 14 of the previous year puts any leap day
        // at the end of the counting year, which the 30.6001 month term relies on.
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        int adjustedYear = y + 4716;
        double yearDays = Math.floor(adjustedYear * 365.25);
        double monthDays = Math.floor((m + 1) * 30.6001);
        // The .5 parts cancel, so the value is whole and roundToInt only absorbs floating error.
        // Results can fall outside 0..daysInYear-1 near the ends of the year.
        return MathKt.roundToInt(yearDays + day + monthDays - 1524.5 - this.julianDayStart);
    }

    /**
     * Returns null only when the sun never enters the range. Otherwise it returns the first
     * period, in list order, whose last day is not before targetDay. If there is none, it returns the
     * first period moved one year forward.
     */
    public IntRange findPeriod(float rangeStart, float rangeEnd, int targetDay) {
        ArrayList periods = findPeriods(rangeStart, rangeEnd);
        if (periods.isEmpty()) {
            return null;
        }

        IntRange result = null;
        for (Object periodObj : periods) {
            IntRange period = (IntRange) periodObj;
            // The merged period that crosses the year end sits first. With periods 340..380 and
            // 100..150 and a targetDay of 50, 340..380 is chosen before 100..150, which starts
            // earlier.
            if (period.getLast() >= targetDay) {
                result = period;
                break;
            }
        }

        if (result == null) {
            IntRange first = (IntRange) CollectionsKt.first(periods);
            // Example: with only 100..150 and a targetDay of 200, the result is 465..515 in a
            // 365-day year.
            result = new IntRange(first.getFirst() + daysInYear, first.getLast() + daysInYear);
        }
        return result;
    }

    public ArrayList findPeriods(float rangeStart, float rangeEnd) {
        ArrayList ranges = new ArrayList();
        int start = -1;

        // Days are scanned in order. A period closes at the first day out of range and ends on the
        // day before it.
        for (int day = 0; day < daysInYear; ++day) {
            boolean sunInRange = isSunInRange(rangeStart, rangeEnd, day);

            if (sunInRange && start < 0) {
                start = day;
            }

            if (!sunInRange && start >= 0) {
                ranges.add(RangesKt.until(start, day));
                start = -1;
            }
        }

        // A period still open at year end ends on the last day, daysInYear - 1.
        if (start >= 0) {
            ranges.add(RangesKt.until(start, daysInYear));
        }

        // A period crossing the year boundary is merged into one range
        if (ranges.size() >= 2 && ((IntRange) CollectionsKt.first(ranges)).getFirst() == 0 && ((IntRange) CollectionsKt.last(ranges)).getLast() == daysInYear - 1) {
            Object removedLast = ranges.remove(ranges.size() - 1);
            Intrinsics.checkNotNullExpressionValue(removedLast, "removeAt(...)");
            IntRange last = (IntRange) removedLast;
            Object removedFirst = ranges.remove(0);
            Intrinsics.checkNotNullExpressionValue(removedFirst, "removeAt(...)");
            IntRange first = (IntRange) removedFirst;
            // Example in a 365-day year: 0..40 and 330..364 become 330..405 at index 0, so the
            // last value runs past daysInYear - 1, and formatRange wraps it. A single period that
            // covers the whole year is not merged, because at least two ranges are required.
            ranges.add(0, new IntRange(last.getFirst(), first.getLast() + daysInYear));
        }

        return ranges;
    }
}
