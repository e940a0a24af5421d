package app.calendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * holdings maps PlaceInfo keys to Analysis values. sortedKeys ignores insertion order and orders
 * the keys by SortKeyComparator(3).
 */
public final class PlanSummary {
    public final int budget;
    public final Analysis2 stocks;
    public final LinkedHashMap holdings;
    public final Forecast investment;
    public final PlaceInfo bestOption;

    public PlanSummary(int budget, Analysis2 stocks, LinkedHashMap holdings, Forecast invest, PlaceInfo best) {
        x1.h_2.e(invest, "invest");
        x1.h_2.e(best, "best");
        this.budget = budget;
        this.stocks = stocks;
        this.holdings = holdings;
        this.investment = invest;
        this.bestOption = best;
    }

    public final ArrayList sortedKeys() {
        Set entries = holdings.entrySet();
        Iterable sorted = k1.k_2.k0((Iterable) entries, new SortKeyComparator(3));
        ArrayList result = new ArrayList(k1.m_2.U(sorted));
        Iterator iter = sorted.iterator();
        while (iter.hasNext()) {
            Object entry = iter.next();
            result.add((PlaceInfo) ((Map.Entry) entry).getKey());
        }
        return result;
    }

    /**
     * A null place falls back to bestOption.
     */
    public final Analysis lookup(PlaceInfo place) {
        PlaceInfo key = place != null ? place : this.bestOption;
        return (Analysis) k1.v_2.K(key, this.holdings);
    }
}
