/*
 * Builds a list of markers by looking up each number in indices as a position in
 * heritageType.markers, keeping the input order. The kind passed to the constructor only picks a
 * switch branch, and all three branches run the same loop.
 */
package app.map.ui;

import app.calendar.HeritageType;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class IndexedListBuilder implements Function0 {
    public final ArrayList indices;
    public final HeritageType heritageType;
    public final int kind;

    public IndexedListBuilder(ArrayList indices, HeritageType heritageType,int kind) {
        this.kind=kind;
        this.indices = indices;
        this.heritageType = heritageType;
    }

    @Override
    public final Object invoke() {
        switch (this.kind){
            case 0:
                ArrayList<Number> all = this.indices;
                // For a collection, collectionSizeOrDefault returns its size, so the new list is
                // sized to the index count up front; empty indices give an empty list.
                ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (Number number : all) {
                    int index = number.intValue();
                    // Example: indices [2, 0] give [markers[2], markers[0]]. An index outside the
                    // markers array throws ArrayIndexOutOfBoundsException, and a null element
                    // throws NullPointerException on intValue.
                    Object marker = this.heritageType.markers[index];
                    result.add(marker);
                }
                return result;
            case 1:
                all = this.indices;
                ArrayList result1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (Number number : all) {
                    int index = number.intValue();
                    Object marker = this.heritageType.markers[index];
                    result1.add(marker);
                }
                return result1;
            default:
                all = this.indices;
                ArrayList result2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (Number number : all) {
                    int index = number.intValue();
                    Object marker = this.heritageType.markers[index];
                    result2.add(marker);
                }
                return result2;
        }

    }
}
