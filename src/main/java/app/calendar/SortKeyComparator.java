package app.calendar;

import java.util.Comparator;
import java.util.Map;

/** Сравнение по убыванию ключа; какой ключ брать, задаёт kind. */
public final class SortKeyComparator implements Comparator<Object> {

    public final int kind;

    public SortKeyComparator(final int kind) { this.kind = kind; }

    @Override
    public final int compare(Object a, Object b) {
        // Every element must be of the type this kind casts to, or ClassCastException is thrown.
        // Any kind above 4 takes the default branch.
        switch (kind) {
            case 0:
                return W.f_2.l(((VariableSpec) b).weight, ((VariableSpec) a).weight);
            case 1:
                return W.f_2.l((Integer) ((j1.g_2) b).e, (Integer) ((j1.g_2) a).e);
            case 2:
                return W.f_2.l(((Region) b).total, ((Region) a).total);
            case 3:
                // Map entries are compared by the value field of their ItemDetails.
                return W.f_2.l(((ItemDetails) ((Map.Entry<?, ?>) b).getValue()).value, ((ItemDetails) ((Map.Entry<?, ?>) a).getValue()).value);
            case 4:
                return W.f_2.l(((PlanState) b).score, ((PlanState) a).score);
            default:
                return W.f_2.l(((PlanState) ((j1.g_2) b).d).score, ((PlanState) ((j1.g_2) a).d).score);
        }
    }
}
