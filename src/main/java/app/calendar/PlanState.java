package app.calendar;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * score is the only field that can change after construction.
 */
public final class PlanState {
    public final ElementShares strategy;
    public final LinkedHashMap options;
    public final HouseType bestChoice;
    public final int index;
    public double score;

    public PlanState(ElementShares strategy, LinkedHashMap options, HouseType best, int index, double score) {
        Intrinsics.checkNotNullParameter(best, "best");
        this.strategy = strategy;
        this.options = options;
        this.bestChoice = best;
        this.index = index;
        this.score = score;
    }
}
