package app.map.ui;

import app.calendar.GeoMath;
import app.calendar.Node;
import app.map.ExploreViewModel;
import app.map.LatLon;
import app.solar.SolarScreens;
import j1.Unit;
import java.util.List;
import w1.Function4;
import x1.Lambda;

/**
 * Item content for a lazy list of pairs. Each pair holds a Node in d and a distance number in e.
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
        r.c_2 itemScope = (r.c_2) obj;
        int intValue = ((Number) obj2).intValue();
        E.q_2 composer = (E.q_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        if ((intValue2 & 6) == 0) {
            i = (composer.g(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Skip the item when neither the scope nor the index changed.
        if ((((intValue2 & 0x30) == 0 ? i | (composer.e(intValue) ? 32 : 16) : i) & 0x93) == 146 && composer.A()) {
            composer.O();
        } else {
            // The index must lie within the list, and each element must be a j1.g_2 holding those
            // types.
            j1.g_2 pair = (j1.g_2) this.state.get(intValue);
            composer.T(-1893797267);
            Node node = (Node) pair.d;
            String distance = WindScreensKt.formatDistance(((Number) pair.e).doubleValue());
            int stable = GeoMath.stable;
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
            composer.q(false);
        }
        return Unit.INSTANCE;
    }
}
