package app.map;

import java.util.Comparator;

import app.calendar.Node;
import app.calendar.PlanSummary;
import app.calendar.Region;
import j1.Pair;

/**
 * key selects what is compared. Cases 0 to 3 and 5 pass the second argument first. Case 4 and the
 * default pass the first argument first, so they order the opposite way.
 */
public final class KeyComparator implements Comparator {
    public final int key;

    public KeyComparator(int i) {
        this.key = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.key) {
            case 0:
                return W.f_2.l(((Node) obj2).power, ((Node) obj).power);
            case 1:
                return W.f_2.l(((Region) obj2).count, ((Region) obj).count);
            case 2:
                return W.f_2.l(((PlanSummary) obj2).investment.amount, ((PlanSummary) obj).investment.amount);
            case 3:
                return W.f_2.l(((PlanSummary) obj2).stocks.total, ((PlanSummary) obj).stocks.total);
            case 4:
                // The second values of both pairs must be non-null Doubles, or the casts fail.
                return W.f_2.l((Double) ((Pair) obj).second, (Double) ((Pair) obj2).second);
            case 5:
                return W.f_2.l(((Node) obj2).power, ((Node) obj).power);
            default:
                return W.f_2.l(((w0.b_2) obj).b, ((w0.b_2) obj2).b);
        }
    }
}
