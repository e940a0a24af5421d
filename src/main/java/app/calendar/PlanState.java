/*
 * Carries one evaluated plan: element shares, a verdicts map, the best HouseType, a house score
 * and a score. Only best is null-checked, and score alone stays mutable after construction.
 */
package app.calendar;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PlanState {
    public final ElementShares shares;
    public final LinkedHashMap verdicts;
    public final HouseType bestChoice;
    public final int houseScore;
    public double score;

    public PlanState(ElementShares shares, LinkedHashMap verdicts, HouseType best, int houseScore, double score) {
        Intrinsics.checkNotNullParameter(best, "best");
        this.shares = shares;
        this.verdicts = verdicts;
        this.bestChoice = best;
        this.houseScore = houseScore;
        this.score = score;
    }
}
