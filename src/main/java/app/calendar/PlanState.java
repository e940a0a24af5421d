package app.calendar;

import java.util.LinkedHashMap;

/**
 * score is the only field that can change after construction.
 */
public final class PlanState {
    public final Analysis2 strategy;
    public final LinkedHashMap options;
    public final PlaceInfo bestChoice;
    public final int index;
    public double score;

    public PlanState(Analysis2 strategy, LinkedHashMap options, PlaceInfo best, int index, double score) {
        x1.h_2.e(best, "best");
        this.strategy = strategy;
        this.options = options;
        this.bestChoice = best;
        this.index = index;
        this.score = score;
    }
}
