/*
 * Bundles a ranked plan result with its soil info and best option, and reads the verdicts back
 * either as an ordered list of keys or as the single entry for one purpose. The constructor
 * rejects a null soil or best but accepts null shares or verdicts.
 */
package app.calendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * verdicts maps HouseType keys to ItemDetails values. sortedKeys ignores insertion order and orders
 * the keys by SortKeyComparator(3).
 */
public final class PlanSummary {
    public final int rank;
    public final ElementShares shares;
    public final LinkedHashMap verdicts;
    public final SoilInfo soil;
    public final HouseType bestOption;

    public PlanSummary(int rank, ElementShares shares, LinkedHashMap verdicts, SoilInfo soil, HouseType best) {
        Intrinsics.checkNotNullParameter(soil, "soil");
        Intrinsics.checkNotNullParameter(best, "best");
        this.rank = rank;
        this.shares = shares;
        this.verdicts = verdicts;
        this.soil = soil;
        this.bestOption = best;
    }

    /**
     * Builds a fresh list on every call by sorting the map's entries rather than its keys, so the
     * comparator can see both keys and values; an empty map yields an empty list.
     */
    public final ArrayList sortedKeys() {
        Set entries = verdicts.entrySet();
        Iterable sorted = CollectionsKt.sortedWith(entries, new SortKeyComparator(3));
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        Iterator iter = sorted.iterator();
        while (iter.hasNext()) {
            Object entry = iter.next();
            result.add((HouseType) ((Map.Entry) entry).getKey());
        }
        return result;
    }

    /**
     * A null purpose falls back to bestOption.
     */
    public final ItemDetails lookup(HouseType purpose) {
        HouseType key = purpose != null ? purpose : this.bestOption;
        // MapsKt.getValue throws NoSuchElementException when the key is absent, so a purpose with
        // no verdict fails instead of returning null.
        return (ItemDetails) MapsKt.getValue(this.verdicts, key);
    }
}
