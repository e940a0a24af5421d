/*
 * Renders a titled text block through one of two SolarScreens composables, passing the stored
 * flags with bit 0 set through updateChangedFlags. The two constructors differ only in the order
 * of label and color, and that order is what selects kind.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import app.solar.SolarScreens;
import kotlin.jvm.functions.Function2;

public final class TextWrapper implements Function2 {
   public final int kind;
   public final String text;
   public final long color;
   public final String label;
   public final int flags;

   /**
    * The order (text, color, label) sets kind 0, which renders SectionHeader.
    */
   public TextWrapper(String text, long color, String label, int flags) {
      this.kind = 0;
      this.text = text;
      this.color = color;
      this.label = label;
      this.flags = flags;
   }

   /**
    * The order (text, label, color) sets kind 1, which renders InfoBlock. Swapping the two middle
    * arguments at a call site changes which composable is shown.
    */
   public TextWrapper(String text, String label, long color, int flags) {
      this.kind = 1;
      this.text = text;
      this.label = label;
      this.color = color;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      switch (this.kind) {
         case 0:
            Composer composer = (Composer) p0;
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SolarScreens.SectionHeader(this.text, this.color, this.label, composer, changed);
            return Unit.INSTANCE;
         default:
            composer = (Composer) p0;
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SolarScreens.InfoBlock(this.text, this.label, this.color, composer, changedFlags);
            return Unit.INSTANCE;
      }
   }
}
