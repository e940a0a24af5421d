package app.calendar;

import java.util.List;

/**
 * Verdict of Geomancy.evaluate for one purpose: score 3..98, its verdict text, pros, cons,
 * practical warnings and the best entrance sector 0..7.
 */
public final class ItemDetails {
    public final int score;
    public final String verdict;
    public final List<String> pros;
    public final List<String> cons;
    public final List<String> warnings;
    public final int entranceSector;

    public ItemDetails(int score, String verdict, List<String> pros, List<String> cons, List<String> warnings, int entranceSector) {
        this.score = score;
        this.verdict = verdict;
        this.pros = pros;
        this.cons = cons;
        this.warnings = warnings;
        this.entranceSector = entranceSector;
    }
}
