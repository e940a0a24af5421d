package app.calendar;

/** The argument of UiHelpers.DayRow. No member of it is read anywhere yet. */
public final class DayInfo {
}
