/*
 * One comparator class whose key picks one of seven orderings; each ordering casts both arguments
 * to the type it expects.
 */
package app.map;

import java.util.Comparator;

import app.calendar.Node;
import app.calendar.PlanSummary;
import app.calendar.LayerSummary;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator implements Comparator {
    public final int key;

    public KeyComparator(int i) {
        this.key = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Keys 0 to 3 and 5 pass b before a, so they sort descending by power, nearby count, soil
        // index or share power, with keys 0 and 5 giving the same order. Key 4 sorts Pair entries
        // ascending by their Double second value, and any other key sorts text ranges ascending by
        // start. An argument of the wrong type throws ClassCastException.
        switch (this.key) {
            case 0:
                return ComparisonsKt.compareValues(((Node) b).power, ((Node) a).power);
            case 1:
                return ComparisonsKt.compareValues(((LayerSummary) b).nearbyCount, ((LayerSummary) a).nearbyCount);
            case 2:
                return ComparisonsKt.compareValues(((PlanSummary) b).soil.index, ((PlanSummary) a).soil.index);
            case 3:
                return ComparisonsKt.compareValues(((PlanSummary) b).shares.power, ((PlanSummary) a).shares.power);
            case 4:
                return ComparisonsKt.compareValues((Double) ((Pair) a).getSecond(), (Double) ((Pair) b).getSecond());
            case 5:
                return ComparisonsKt.compareValues(((Node) b).power, ((Node) a).power);
            default:
                return ComparisonsKt.compareValues(((androidx.compose.ui.text.AnnotatedString.Range) a).getStart(), ((androidx.compose.ui.text.AnnotatedString.Range) b).getStart());
        }
    }
}
