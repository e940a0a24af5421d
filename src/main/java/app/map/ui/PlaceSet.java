/*
 * Pairs a label and an index with a supplier of places, which KmlExporter calls once per export.
 */
package app.map.ui;

import kotlin.jvm.functions.Function0;

public final class PlaceSet {
   public final String label;
   public final int index;
   /** Supplies the current list of places. */
   public final Function0 places;

   public PlaceSet(String label, int index, Function0 places) {
      this.label = label;
      this.index = index;
      this.places = places;
   }
}
