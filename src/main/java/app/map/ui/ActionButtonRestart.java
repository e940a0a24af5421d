/*
 * Replays an action-button composable with its captured label, icon, colour, modifier and click
 * handler when it is invoked with a Composer and an Integer. The variant field chooses the target.
 * Variant 0 calls SolarScreens.actionButton, and any other value calls WindScreensKt.ActionButton,
 * both with the same arguments.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.solar.SolarScreens;

public final class ActionButtonRestart implements Function2 {
   public final int variant;
   public final String label;
   public final ImageVector icon;
   /**
    * Colour packed into a long and passed unchanged to whichever button is drawn.
    */
   public final long color;
   public final Modifier modifier;
   public final Function0 onClick;
   public final int changed;

   public ActionButtonRestart(String label, ImageVector icon, long color, Modifier modifier, Function0 onClick, int changed, int variant) {
      this.variant = variant;
      this.label = label;
      this.icon = icon;
      this.color = color;
      this.modifier = modifier;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).getClass();
            // Setting the lowest bit marks the replay as forced, so the callee runs again instead
            // of skipping on unchanged arguments.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            SolarScreens.actionButton(this.label, this.icon, this.color, this.modifier, this.onClick, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.ActionButton(this.label, this.icon, this.color, this.modifier, this.onClick, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
