package app.calendar;

/** Holder of a constant of the calendar tables; nothing reads it at present. */
public final class CalendarConstants {
    public static final int baseValue = 0;

    private CalendarConstants() {
    }
}
