package app.map.ui;

import java.util.List;

/**
 * Colors are converted once, at class load. Fields are initialized in textual order, so every
 * color a list below uses must be declared above that list.
 */
public abstract class ColorPalette {
   public static final long frostColor = X.p_2.c(4278782492L);
   public static final long iceColor = X.p_2.c(4279309099L);
   public static final long tundraColor = X.p_2.c(4279901245L);
   public static final long steppeColor = X.p_2.c(4281217392L);
   public static final long highColor = X.p_2.c(4294232427L);
   public static final long peakColor = X.p_2.c(4294964442L);
   public static final long alertColor = X.p_2.c(4290283834L);
   public static final long kurganColor = X.p_2.c(4294945101L);
   public static final long caveColor = X.p_2.c(4294933099L);
   public static final long crossColor = X.p_2.c(4294930344L);

   static {
      // Converted, but the result is not kept.
      X.p_2.c(4293418239L);
   }

   public static final long cemeteryColor = X.p_2.c(4288510975L);
   public static final long lowColor = X.p_2.c(4291012863L);
   public static final long mediumColor = X.p_2.c(4284201215L);
   public static final long treeColor = X.p_2.c(4282310856L);
   public static final long accentColor = X.p_2.c(4286505098L);
   public static final long shadowColor = X.p_2.c(4293716471L);
   public static final long textHint = X.p_2.c(4288453312L);
   /**
    * The list order sets the order of the gradient stops.
    */
   public static final List gradientColors = k1.l_2.R(new X.u_2[]{new X.u_2(cemeteryColor), new X.u_2(mediumColor), new X.u_2(treeColor), new X.u_2(highColor), new X.u_2(crossColor)});
   public static final List alertColors = k1.l_2.R(new X.u_2[]{new X.u_2(alertColor), new X.u_2(highColor), new X.u_2(peakColor)});

   /**
    * Builds a new brush on every call.
    */
   public static X.C_2 createBrush() {
      return A0.a_2.o(k1.l_2.R(new X.u_2[]{new X.u_2(X.p_2.c(4294499477L)), new X.u_2(highColor)}), 0.0F, 0.0F, 14);
   }

   /**
    * Maps a terrain key to a color. Unknown keys get highColor, and so does "temple". A null key
    * throws NullPointerException at hashCode.
    */
   public static long colorForTerrain(String key) {
      long color = highColor;
      // Each case value is the hashCode of the string tested inside it. The equals check is still
      // needed because different strings can share a hash.
      switch (key.hashCode()) {
         case -1120097908:
            if (key.equals("kurgan")) {
               color = kurganColor;
            }
            break;
         case -895679987:
            if (key.equals("spring")) {
               color = treeColor;
            }
            break;
         case -894467854:
            if (key.equals("cemetery")) {
               color = lowColor;
            }
            break;
         case -877351859:
            // "temple" keeps the default color.
            key.equals("temple");
            break;
         case 3046285:
            if (key.equals("cave")) {
               color = caveColor;
            }
            break;
         case 3568542:
            if (key.equals("tree")) {
               color = accentColor;
            }
            break;
         case 94935104:
            if (key.equals("cross")) {
               color = crossColor;
            }
            break;
         case 109770853:
            if (key.equals("stone")) {
               color = mediumColor;
            }
            break;
         default:
            break;
      }

      return color;
   }

   /**
    * Thresholds are checked from high to low and are inclusive. For example 80 gives peakColor, 79
    * to 55 give highColor, 54 to 40 give treeColor, and 39 to 25 give mediumColor. Anything below
    * 25, negatives included, gives cemeteryColor.
    */
   public static long colorForLevel(int level) {
      return level >= 80 ? peakColor : level >= 55 ? highColor : level >= 40 ? treeColor : level >= 25 ? mediumColor : cemeteryColor;
   }
}
