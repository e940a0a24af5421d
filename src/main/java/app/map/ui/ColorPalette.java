/*
 * Holds the app's fixed Compose colors as packed long values, and builds gradient lists, brushes
 * and per-terrain or per-level colors from them. The list fields box the longs into Color objects
 * through DrawBridges, because a List needs objects. colorForTerrain and colorForLevel return
 * longs taken from the constants, so callers can use them wherever a color long is expected.
 */
package app.map.ui;

import java.util.List;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import bridges.DrawBridges;
import kotlin.collections.CollectionsKt;

public abstract class ColorPalette {
   public static final long frostColor = ColorKt.Color(4278782492L);
   public static final long iceColor = ColorKt.Color(4279309099L);
   public static final long tundraColor = ColorKt.Color(4279901245L);
   public static final long steppeColor = ColorKt.Color(4281217392L);
   public static final long highColor = ColorKt.Color(4294232427L);
   public static final long peakColor = ColorKt.Color(4294964442L);
   public static final long alertColor = ColorKt.Color(4290283834L);
   public static final long kurganColor = ColorKt.Color(4294945101L);
   public static final long caveColor = ColorKt.Color(4294933099L);
   public static final long crossColor = ColorKt.Color(4294930344L);

   public static final long minorColor = ColorKt.Color(4293418239L);

   public static final long cemeteryColor = ColorKt.Color(4288510975L);
   public static final long lowColor = ColorKt.Color(4291012863L);
   public static final long mediumColor = ColorKt.Color(4284201215L);
   public static final long treeColor = ColorKt.Color(4282310856L);
   public static final long accentColor = ColorKt.Color(4286505098L);
   public static final long shadowColor = ColorKt.Color(4293716471L);
   public static final long textHint = ColorKt.Color(4288453312L);
   // Backgrounds, darkest first: sheet, surface, card, chip.
   public static final long scrimColor = ColorKt.Color(0xFF000000L);
   public static final long sheetColor = ColorKt.Color(0xFF0D0F24L);
   public static final long surface = ColorKt.Color(0xFF0F1129L);
   public static final long cardColor = ColorKt.Color(0xFF15173AL);
   public static final long cardBackground = ColorKt.Color(0xFF1B1D40L);
   public static final long chipBackground = ColorKt.Color(0xFF1C1E42L);
   // Text on those backgrounds, brightest first.
   public static final long selectedText = ColorKt.Color(0xFFFFFBF0L);
   public static final long primaryText = ColorKt.Color(0xFFF1EFFAL);
   public static final long titleColor = ColorKt.Color(0xFFFFE9B0L);
   public static final long titleText = ColorKt.Color(0xFFFFE9B0L);
   public static final long secondaryText = ColorKt.Color(0xFFB3B1D3L);
   public static final long mutedText = ColorKt.Color(0xFFA7A5C9L);
   // Dark text on the gold accent brush.
   public static final long onAccent = ColorKt.Color(0xFF14112AL);
   // Marks and controls.
   public static final long sunColor = ColorKt.Color(0xFFFFD060L);
   public static final long ornamentColor = ColorKt.Color(0xFFC9A25AL);
   public static final long warning = ColorKt.Color(0xFFFF9F5AL);
   public static final long inactiveDot = ColorKt.Color(0xFF4B4E84L);
   public static final long currentChip = ColorKt.Color(0xFFF4C96BL);
   public static final long otherChip = ColorKt.Color(0xFF6F73B8L);
   public static final long saveButton = ColorKt.Color(0xFF8FA8FFL);
   /**
    * The five stops run cemeteryColor, mediumColor, treeColor, highColor, crossColor. The first
    * four are the colors colorForLevel gives its four lowest bands, in the same order.
    */
   public static final List gradientColors = CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(cemeteryColor), DrawBridges.boxColor(mediumColor), DrawBridges.boxColor(treeColor), DrawBridges.boxColor(highColor), DrawBridges.boxColor(crossColor)});
   /**
    * MonthChartDrawer builds its bar brush from these same three colors, but in reverse order:
    * peak, high, alert.
    */
   public static final List alertColors = CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(alertColor), DrawBridges.boxColor(highColor), DrawBridges.boxColor(peakColor)});

   /**
    * Builds a new vertical gradient on each call, from a fixed color to highColor; nothing is
    * cached between calls.
    */
   public static Brush createBrush() {
      return DrawBridges.verticalGradient(CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(ColorKt.Color(4294499477L)), DrawBridges.boxColor(highColor)}));
   }

   /**
    * Switches on key.hashCode() and then confirms with equals, so another string with the same
    * hash falls through to the default. Unknown keys and "temple" return highColor, and a null key
    * throws NullPointerException at hashCode. The names do not line up: "tree" gives accentColor
    * and "spring" gives treeColor. Example: "stone" gives mediumColor, while "shrine" gives
    * highColor.
    */
   public static long colorForTerrain(String key) {
      long color = highColor;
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
    * Tests thresholds from the highest down, so a level lands in the first band it reaches: 80 and
    * up peakColor, 55–79 highColor, 40–54 treeColor, 25–39 mediumColor, and anything lower,
    * negatives included, cemeteryColor. Example: 54 fails 80 and 55 but passes 40, so it gives
    * treeColor.
    */
   public static long colorForLevel(int level) {
      return level >= 80 ? peakColor : level >= 55 ? highColor : level >= 40 ? treeColor : level >= 25 ? mediumColor : cemeteryColor;
   }
}
