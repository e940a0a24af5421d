/*
 * Replays one of two analysis composables for a view model and node when it is invoked with a
 * Composer. Variants 0 and 1 both call WindScreensKt.FullAnalysis with identical arguments, and
 * any other variant calls WindScreensKt.WindDaysSection.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.calendar.Node;
import app.map.ExploreViewModel;

public final class AnalysisRestart implements Function2 {
   public final int variant;
   public final ExploreViewModel viewModel;
   public final Node node;
   /**
    * Flags from the original call. Each branch ORs in the lowest bit before updateChangedFlags, so
    * the replay is forced rather than skipped.
    */
   public final int changed;

   public AnalysisRestart(ExploreViewModel viewModel, Node node, int changed, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.node = node;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      // Branches on variant. The Integer second argument is cast but not read in any branch.
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.FullAnalysis(this.viewModel, this.node, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.FullAnalysis(this.viewModel, this.node, composer, flags);
            return Unit.INSTANCE;
         }
         // Every variant other than 0 and 1, including negative ones, lands here.
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.WindDaysSection(this.viewModel, this.node, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
