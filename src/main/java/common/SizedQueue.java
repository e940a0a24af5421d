package common;

import app.calendar.Node;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * One-argument lambdas told apart by id. 4, 5 and 6 put the plus, minus and warning mark before a
 * line of a shared analysis (the marks the HTML report uses); 8 gives the list key of a place, its
 * index, and 9 the same for a (place, distance) pair.
 */
public final class SizedQueue implements Function1 {
   public final int id;

   public SizedQueue(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.id) {
         case 4:
            return "+ " + value;
         case 5:
            return "\u2212 " + value;
         case 6:
            return "\u26a0 " + value;
         case 8:
            return ((Node) value).index;
         default:
            return ((Node) ((Pair) value).getFirst()).index;
      }
   }
}
