package app.calendar;

import java.util.ArrayList;

/**
 * Stores name and items as given; items stays the caller's list.
 */
public final class RegionGroup {
   public final String name;
   public final ArrayList items;

   public RegionGroup(String name, ArrayList items) {
      this.name = name;
      this.items = items;
   }
}
