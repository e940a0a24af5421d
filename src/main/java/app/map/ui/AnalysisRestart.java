package app.map.ui;

import app.calendar.Node;
import app.map.ExploreViewModel;

/**
 * Variants 0 and 1 both rerun FullAnalysis. Any other value reruns WindDaysSection with the same
 * view model and node.
 */
public final class AnalysisRestart implements w1.e_2 {
   public final int variant;
   public final ExploreViewModel viewModel;
   public final Node node;
   public final int changed;

   public AnalysisRestart(ExploreViewModel viewModel, Node node, int changed, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.node = node;
      this.changed = changed;
   }

   @Override
   public final Object f(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.FullAnalysis(this.viewModel, this.node, composer, flags);
            return j1.m_2.a;
         }
         case 1: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.FullAnalysis(this.viewModel, this.node, composer, flags);
            return j1.m_2.a;
         }
         default: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.WindDaysSection(this.viewModel, this.node, composer, flags);
            return j1.m_2.a;
         }
      }
   }
}
