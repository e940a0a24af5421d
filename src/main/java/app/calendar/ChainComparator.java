package app.calendar;

import java.util.Comparator;

/** Сравнение для сортировок; kind задаёт ключ, виды 2 и 3 при равенстве сравнивают по дополнительному ключу. */
public final class ChainComparator implements Comparator<Object> {

    public final int kind;

    public final Object target;

    public ChainComparator(final int kind, Object target) { this.kind = kind; this.target = target; }

    /**
     * Wraps a comparator as kind 2, adding the c-field tie-break.
     */
    public ChainComparator(Comparator target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // Elements are Number indices into target's values, so only 0..7 are valid.
                return W.f_2.l((Double) ((ElementShares) target).values[((Number) b).intValue()], (Double) ((ElementShares) target).values[((Number) a).intValue()]);
            case 1:
                // Target must be a HouseType; each summary is compared by its entry for that type.
                return W.f_2.l(((PlanSummary) b).lookup((HouseType) target).value, ((PlanSummary) a).lookup((HouseType) target).value);
            case 2: {
                int result = ((Comparator) target).compare(a, b);
                if (result == 0) result = o0.D_2.O.compare(((u0.m_2) a).c, ((u0.m_2) b).c);
                return result;
            }
            default: {
                // Kind 3 and above: target must be a ChainComparator, and remaining ties are
                // settled by g.
                int result = ((ChainComparator) target).compare(a, b);
                return result == 0 ? W.f_2.l(Integer.valueOf(((u0.m_2) a).g), Integer.valueOf(((u0.m_2) b).g)) : result;
            }
        }
    }
}
