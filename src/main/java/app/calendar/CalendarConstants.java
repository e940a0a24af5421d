package app.calendar;

/** Holder of the constant YearCalendar reads (and does not use) in its tables. */
public final class CalendarConstants {
    public static final int baseValue = 0;

    private CalendarConstants() {
    }
}
