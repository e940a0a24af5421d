package app.calendar;

public final class EventEntry {
    public final int code;
    public final String subtitle;
    public final int favour;
    public final String title;

    /**
     * Argument order differs from field order: favour comes second and title third.
     */
    public EventEntry(int code, int favour, String title, String subtitle) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.favour = favour;
    }
}
