package app.map.ui;

import app.calendar.HeritageType;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class IndexedListBuilder implements Function0 {
    public final ArrayList indices;
    public final HeritageType heritageType;
    public final int kind;

    public IndexedListBuilder(ArrayList list, HeritageType heritageType,int kind) {
        this.kind=kind;
        this.indices = list;
        this.heritageType = heritageType;
    }

    @Override
    public final Object invoke() {
        switch (this.kind){
            case 0:
                ArrayList<Number> all = this.indices;
                // Every kind maps each index to heritageType.markers[index], keeping list order.
                ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                // An empty list gives an empty result and duplicate indices give duplicate
                // markers. An index outside markers throws ArrayIndexOutOfBoundsException, and a
                // null element throws on intValue.
                for (Number number : all) {
                    int iIntValue = number.intValue();
                    Object poi = this.heritageType.markers[iIntValue];
                    result.add(poi);
                }
                return result;
            case 1:
                all = this.indices;
                ArrayList result1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (Number number : all) {
                    int iIntValue = number.intValue();
                    Object poi = this.heritageType.markers[iIntValue];
                    result1.add(poi);
                }
                return result1;
            default:
                all = this.indices;
                ArrayList result2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (Number number : all) {
                    int iIntValue = number.intValue();
                    Object poi = this.heritageType.markers[iIntValue];
                    result2.add(poi);
                }
                return result2;
        }

    }
}
