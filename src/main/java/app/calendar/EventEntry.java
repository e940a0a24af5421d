package app.calendar;

public final class EventEntry {
    public final int code;
    public final String subtitle;
    public final int days;
    public final String title;

    /**
     * Argument order differs from field order: eventTime goes to days and label goes to title.
     */
    public EventEntry(int eventCode, int eventTime, String label, String subtitle) {
        this.code = eventCode;
        this.title = label;
        this.subtitle = subtitle;
        this.days = eventTime;
    }
}
