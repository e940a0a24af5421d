package app.calendar;

/** One criterion of the land index: label, score 0..100, weight in the index and a note. */
public final class Criterion {
    public final String label;
    public final int score;
    public final double weight;
    public final String note;

    public Criterion(String label, int score, double weight, String note) {
        this.label = label;
        this.score = score;
        this.weight = weight;
        this.note = note;
    }
}
