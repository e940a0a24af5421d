/*
 * Replays WindScreensKt.PlaceDialog for a view model, node and dismiss handler when it is invoked
 * with a Composer. Both branches make the same call, so variant does not change the outcome.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.calendar.Node;
import app.map.ExploreViewModel;

public final class PlaceDialogRestart implements Function2 {
   public final int variant;
   public final ExploreViewModel viewModel;
   public final Node node;
   /**
    * Passed through to PlaceDialog unchanged. This class never calls it itself.
    */
   public final Function0 onDismiss;
   public final int changed;

   public PlaceDialogRestart(ExploreViewModel viewModel, Node node, Function0 onDismiss, int changed, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.node = node;
      this.onDismiss = onDismiss;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            // The lowest bit is ORed in so the replayed dialog is forced to recompose. The Integer
            // second argument is only cast.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.PlaceDialog(this.viewModel, this.node, this.onDismiss, composer, flags);
            return Unit.INSTANCE;
         }
         // Every variant except 0 reaches this branch, which is identical to case 0.
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.PlaceDialog(this.viewModel, this.node, this.onDismiss, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
