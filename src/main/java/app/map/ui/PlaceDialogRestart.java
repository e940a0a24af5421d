package app.map.ui;

import app.calendar.Node;
import app.map.ExploreViewModel;

/**
 * Both branches call PlaceDialog with the same arguments, so the variant value never changes what
 * is rerun.
 */
public final class PlaceDialogRestart implements w1.e_2 {
   public final int variant;
   public final ExploreViewModel viewModel;
   public final Node node;
   public final w1.a_2 onDismiss;
   public final int changed;

   public PlaceDialogRestart(ExploreViewModel viewModel, Node node, w1.a_2 onDismiss, int changed, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
      this.node = node;
      this.onDismiss = onDismiss;
      this.changed = changed;
   }

   @Override
   public final Object f(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.PlaceDialog(this.viewModel, this.node, this.onDismiss, composer, flags);
            return j1.m_2.a;
         }
         default: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.PlaceDialog(this.viewModel, this.node, this.onDismiss, composer, flags);
            return j1.m_2.a;
         }
      }
   }
}
