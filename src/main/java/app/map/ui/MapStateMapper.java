package app.map.ui;

import app.calendar.GeoMath;
import app.calendar.Node;
import app.map.LatLon;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.osmdroid.views.MapView;

/**
 * With kind 0 it maps a Node to a Pair of the node and its distance from source. Any other
 * value ignores the argument and returns source cast to MapView.
 */
public final class MapStateMapper implements Function1 {
   public final int kind;
   public final Object source;

   public MapStateMapper(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.kind) {
         case 0:
            Node node = (Node) p0;
            LatLon latLon = (LatLon) this.source;
            // Arguments are latitude and longitude of the source, then latitude and longitude of
            // the node.
            Double distance = GeoMath.distance(latLon.lat, latLon.lon, node.lat, node.lon);
            return new Pair(node, distance);
         default:
            return (MapView) this.source;
      }
   }
}
