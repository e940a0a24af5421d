/*
 * Replays one of two composables, each of which takes a view model, two further arguments and an
 * action callback. Variant 0 calls SolarScreens.ScopesDialog, reading first as a String and second
 * as a List. Any other variant calls WindScreensKt.ActionRow, reading first as a HeritageType and
 * second as a Node.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.calendar.HeritageType;
import app.calendar.Node;
import app.map.ExploreViewModel;
import app.solar.SolarScreens;

import java.util.List;

public final class ScopesActionRowRestart implements Function2 {
   public final int variant;
   public final ExploreViewModel viewModel;
   /**
    * Untyped so one class can carry either the String or the HeritageType. The caller must store
    * the type that matches variant, or the cast in invoke fails.
    */
   public final Object first;
   public final Object second;
   /**
    * Handed to the target composable as its callback and never invoked here.
    */
   public final Function0 onAction;
   public final int changed;

   public ScopesActionRowRestart(ExploreViewModel viewModel, Object first, Object second, Function0 onAction, int changed, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.first = first;
      this.second = second;
      this.onAction = onAction;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            // The lowest bit is always set on the stored flags before they go through updateChangedFlags.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            SolarScreens.ScopesDialog(this.viewModel, (String)this.first, (List)this.second, this.onAction, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.ActionRow(this.viewModel, (HeritageType) this.first, (Node) this.second, this.onAction, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
