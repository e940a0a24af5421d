/*
 * Replays WindScreensKt.VertexRow with a captured view model, heritage type, node, index and long
 * value when it is invoked with a Composer.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.calendar.HeritageType;
import app.calendar.Node;
import app.map.ExploreViewModel;

public final class VertexRowRestart implements Function2 {
   public final ExploreViewModel viewModel;
   public final HeritageType heritageType;
   public final Node node;
   /**
    * Passed to VertexRow as its int argument, between node and value.
    */
   public final int index;
   public final long value;
   public final int changed;

   public VertexRowRestart(int index, int changed, long value, ExploreViewModel viewModel, HeritageType heritageType, Node node) {
      this.viewModel = viewModel;
      this.heritageType = heritageType;
      this.node = node;
      this.index = index;
      this.value = value;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)forceArg).intValue();
      // Forcing the lowest bit makes the replayed row run again. The Integer argument is cast and
      // then ignored.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      WindScreensKt.VertexRow(this.viewModel, this.heritageType, this.node, this.index, this.value, composer, flags);
      return Unit.INSTANCE;
   }
}
