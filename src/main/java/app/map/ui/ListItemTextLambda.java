package app.map.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import app.calendar.GeoMath;
import app.calendar.Node;
import app.map.ExploreViewModel;
import app.map.LatLon;
import app.solar.SolarScreens;
import kotlin.Pair;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Item content for a lazy list of pairs. Each pair holds a Node first and a distance number second.
 */
public final class ListItemTextLambda extends Lambda implements Function4 {
    public final List state;
    public final ExploreViewModel $loc;
    public final LatLon $highlight;

    public ListItemTextLambda(List list, ExploreViewModel exploreViewModel, LatLon latLon) {
        super(4);
        this.state = list;
        this.$loc = exploreViewModel;
        this.$highlight = latLon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        if ((intValue2 & 6) == 0) {
            i = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Skip the item when neither the scope nor the index changed.
        if ((((intValue2 & 0x30) == 0 ? i | (composer.changed(intValue) ? 32 : 16) : i) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The index must lie within the list, and each element must be a Pair holding those
            // types.
            Pair pair = (Pair) this.state.get(intValue);
            composer.startReplaceGroup(-1893797267);
            Node node = (Node) pair.getFirst();
            String distance = WindScreensKt.formatDistance(((Number) pair.getSecond()).doubleValue());
            LatLon highlight = this.$highlight;
            double lat = node.lat;
            double lon = node.lon;
            double highlightLon = highlight.lon;
            // The label is the formatted distance, then " на ", then the compass point of the
            // bearing from the highlight point to the node. highlight must be non-null.
            String label = distance + " на " + GeoMath.compassPoint(GeoMath.bearing(highlight.lat, highlightLon, lat, lon));
            // Unlike ListItemLambda, a label is passed here, and the last argument is 0 instead of
            // 4.
            SolarScreens.PlaceCard(this.$loc, node, label, composer, 0, 0);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
