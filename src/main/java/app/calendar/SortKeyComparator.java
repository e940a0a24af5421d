/*
 * Orders objects by descending key, with kind choosing which key. Every branch passes b's key
 * before a's to Kotlin's compareValues, so larger keys sort first. The casts in each branch fix
 * the element type, so mixed elements or a kind that does not match them throw ClassCastException.
 */
package app.calendar;

import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/** Сравнение по убыванию ключа; какой ключ брать, задаёт kind. */
public final class SortKeyComparator implements Comparator<Object> {

    public final int kind;

    public SortKeyComparator(final int kind) { this.kind = kind; }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return ComparisonsKt.compareValues(((VariableSpec) b).influence, ((VariableSpec) a).influence);
            case 1:
                // compareValues puts null before non-null, so with the swapped arguments a null
                // second value sorts last.
                return ComparisonsKt.compareValues((Integer) ((Pair) b).getSecond(), (Integer) ((Pair) a).getSecond());
            case 2:
                return ComparisonsKt.compareValues(((LayerSummary) b).strength, ((LayerSummary) a).strength);
            case 3:
                // Map entries are compared by the score field of their ItemDetails.
                return ComparisonsKt.compareValues(((ItemDetails) ((Map.Entry<?, ?>) b).getValue()).score, ((ItemDetails) ((Map.Entry<?, ?>) a).getValue()).score);
            case 4:
                return ComparisonsKt.compareValues(((PlanState) b).score, ((PlanState) a).score);
            // Any kind other than 0–4, negatives included, reads the PlanState in a Pair's first
            // slot.
            default:
                return ComparisonsKt.compareValues(((PlanState) ((Pair) b).getFirst()).score, ((PlanState) ((Pair) a).getFirst()).score);
        }
    }
}
