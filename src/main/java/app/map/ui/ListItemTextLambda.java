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
    public final List nearby;
    public final ExploreViewModel viewModel;
    public final LatLon userLocation;

    public ListItemTextLambda(List nearby, ExploreViewModel viewModel, LatLon userLocation) {
        super(4);
        this.nearby = nearby;
        this.viewModel = viewModel;
        this.userLocation = userLocation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Skip the item when neither the scope nor the index changed.
        if ((((changed & 0x30) == 0 ? dirty | (composer.changed(index) ? 32 : 16) : dirty) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The index must lie within the list, and each element must be a Pair holding those
            // types.
            Pair pair = (Pair) this.nearby.get(index);
            composer.startReplaceGroup(-1893797267);
            Node node = (Node) pair.getFirst();
            String distance = WindScreensKt.formatDistance(((Number) pair.getSecond()).doubleValue());
            LatLon userLocation = this.userLocation;
            double lat = node.lat;
            double lon = node.lon;
            // The label is the formatted distance, then " на ", then the compass point of the
            // bearing from the user location to the node. userLocation must be non-null.
            String label = distance + " на " + GeoMath.compassPoint(GeoMath.bearing(userLocation.lat, userLocation.lon, lat, lon));
            // Unlike ListItemLambda, a label is passed here, and the last argument is 0 instead of
            // 4.
            SolarScreens.PlaceCard(this.viewModel, node, label, composer, 0, 0);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
