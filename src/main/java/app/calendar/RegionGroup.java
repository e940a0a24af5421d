package app.calendar;

import java.util.ArrayList;

/**
 * Stores code and items as given; items stays the caller's list.
 */
public final class RegionGroup {
   public final String code;
   public final ArrayList items;

   public RegionGroup(String code, ArrayList items) {
      this.code = code;
      this.items = items;
   }
}
