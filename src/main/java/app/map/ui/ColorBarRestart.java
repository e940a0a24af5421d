/*
 * Re-invokes WindScreensKt.GlowDivider with a captured colour when it is called with a Composer.
 * The second argument is cast to Integer and otherwise ignored.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for GlowDivider; it keeps only the colour and the original flags.
 */
public final class ColorBarRestart implements Function2 {
   public final long color;
   public final int changed;

   public ColorBarRestart(long color, int changed) {
      this.color = color;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)forceArg).intValue();
      // The lowest bit is forced on, so the replayed divider is drawn again instead of being
      // skipped.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      WindScreensKt.GlowDivider(this.color, composer, flags);
      return Unit.INSTANCE;
   }
}
