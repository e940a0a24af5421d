package app.map.ui;

import app.calendar.HeritageType;
import app.calendar.Node;
import app.map.ExploreViewModel;

/**
 * The first constructor serves variants 0 (PlaceCard) and 1 (TriangleCard) with a view model, type
 * and node. The second always sets variant 2 (StatRow), and in that case third holds the modifier.
 */
public final class CardRestart implements w1.e_2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final Object third;
   public final long value;
   public final int changed;

   /**
    * Passing a variant of 2 or more here sends a view model into StatRow's String cast, which
    * throws. Only 0 and 1 are valid.
    */
   public CardRestart(int changed, int variant, long value, ExploreViewModel viewModel, HeritageType heritageType, Node node) {
      this.variant = variant;
      this.first = viewModel;
      this.second = heritageType;
      this.third = node;
      this.value = value;
      this.changed = changed;
   }

   public CardRestart(String title, String text, long value, Q.l_2 modifier, int changed) {
      this.variant = 2;
      this.first = title;
      this.second = text;
      this.value = value;
      this.third = modifier;
      this.changed = changed;
   }

   @Override
   public final Object f(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.PlaceCard((ExploreViewModel) this.first, (HeritageType) this.second, (Node) this.third, this.value, composer, flags);
            return j1.m_2.a;
         }
         case 1: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.TriangleCard((ExploreViewModel) this.first, (HeritageType) this.second, (Node) this.third, this.value, composer, flags);
            return j1.m_2.a;
         }
         default: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.StatRow((String) this.first, (String) this.second, this.value, (Q.l_2) this.third, composer, flags);
            return j1.m_2.a;
         }
      }
   }
}
