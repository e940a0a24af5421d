/*
 * Replays one of three card-style composables with captured arguments when it is invoked with a
 * Composer. Three untyped slots and a long value hold the arguments. Each branch casts the slots
 * back to the types its target expects, so the constructor used must match the variant.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.calendar.HeritageType;
import app.calendar.Node;
import app.map.ExploreViewModel;

/**
 * The first constructor serves variants 0 (PlaceHeader) and 1 (TriangleCard) with a view model, type
 * and node. The second always sets variant 2 (StatRow), and in that case third holds the modifier.
 */
public final class CardRestart implements Function2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Passed through unchanged as the long argument of every target.
    */
   public final long value;
   public final int changed;

   /**
    * With this constructor, variant should be 0 or 1. Any other value reaches the StatRow branch,
    * whose String cast of a view model fails.
    */
   public CardRestart(int changed, int variant, long value, ExploreViewModel viewModel, HeritageType heritageType, Node node) {
      this.variant = variant;
      this.first = viewModel;
      this.second = heritageType;
      this.third = node;
      this.value = value;
      this.changed = changed;
   }

   public CardRestart(String title, String text, long value, Modifier modifier, int changed) {
      this.variant = 2;
      this.first = title;
      this.second = text;
      this.value = value;
      this.third = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            // ORing in the lowest bit forces the replayed call to run again rather than skip.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.PlaceHeader((ExploreViewModel) this.first, (HeritageType) this.second, (Node) this.third, this.value, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.TriangleCard((ExploreViewModel) this.first, (HeritageType) this.second, (Node) this.third, this.value, composer, flags);
            return Unit.INSTANCE;
         }
         // Any variant other than 0 and 1 is treated as StatRow, which reads first and second as
         // title and text and third as the modifier.
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)forceArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            WindScreensKt.StatRow((String) this.first, (String) this.second, this.value, (Modifier) this.third, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
