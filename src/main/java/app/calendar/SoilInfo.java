package app.calendar;

import java.util.List;

/**
 * Land-attractiveness index of Geomancy.appraise: index 0..100, its grade label, the weighted
 * criteria, up to four best years and a one-paragraph summary.
 */
public final class SoilInfo {
    public final int index;
    public final String label;
    public final List<Criterion> factors;
    public final List<Integer> bestYears;
    public final String summary;

    public SoilInfo(int index, String label, List<Criterion> factors, List<Integer> bestYears, String summary) {
        this.index = index;
        this.label = label;
        this.factors = factors;
        this.bestYears = bestYears;
        this.summary = summary;
    }
}
