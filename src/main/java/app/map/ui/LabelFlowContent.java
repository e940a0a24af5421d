package app.map.ui;

import app.calendar.PlaceCategory;
import app.solar.SolarScreens;

import java.util.Iterator;

/**
 * Composable body that lays out the four tab labels in a flow row; the label whose position equals
 * the pager's current value is drawn with the highlighted colours.
 */
public final class LabelFlowContent implements w1.f_2 {
   public final PlaceCategory $item;
   public final E.i0_2 $pagerState;

   public LabelFlowContent(PlaceCategory item, E.i0_2 pagerState) {
      this.$item = item;
      this.$pagerState = pagerState;
   }

   @Override
   public final Object e(Object receiver, Object composer, Object changed) {
      q.K_2 FlowRow = (q.K_2)receiver;
      E.q_2 $composer = (E.q_2)composer;
      int $changed = ((Number)changed).intValue();
      x1.h_2.e(FlowRow, "$this$FlowRow");
      // The labels are emitted unless (changed & 17) equals 16 and A() returns true; in that case
      // O() is called instead.
      if (($changed & 17) != 16 || !$composer.A()) {
         PlaceCategory item = this.$item;
         // The second label falls back to a generic caption when no category is set
         Iterator labels = k1.l_2.R(new String[]{"рейтинг", item == null ? "назначение" : item.label, "индекс земли", "сила"}).iterator();
         // Positions follow list order, so the label at index 1 is always the category slot.
         int index = 0;

         while(labels.hasNext()) {
            Object next = labels.next();
            int position = index++;
            // Only reachable if the int counter overflows, which four labels cannot do.
            if (position < 0) {
               k1.l_2.T();
               throw null;
            }

            String label = (String)next;
            boolean selected = this.$pagerState.g() == position;
            long l = selected ? ColorPalette.frostColor : ColorPalette.shadowColor;
            long ts = SolarScreens.toTextUnit(13);
            A0.m_2 w = A0.m_2.g;
            Q.i_2 base = Q.i_2.a;
            float spacing = (float)12;
            Q.l_2 clipped = a.a_2.Y(base, u.e_2.a(spacing));
            Q.l_2 bg = androidx.compose.foundation.a_2.b(clipped, selected ? ColorPalette.highColor : ColorPalette.tundraColor, X.p_2.a);
            $composer.T(355387386);
            boolean indexChanged = $composer.e(position);
            Object callback = $composer.J();
            // A new IndexCallback is stored only when the position differs from the remembered one
            // or nothing is stored yet; otherwise the remembered instance is reused.
            if (indexChanged || callback == E.l_2.a) {
               callback = new IndexCallback(position, this.$pagerState, 1);
               $composer.d0(callback);
            }

            $composer.q(false);
            B.K0_2.b(label, androidx.compose.foundation.layout.a_2.h(W.f_2.j(bg, null, (w1.a_2)callback, 7), spacing, 6), l, ts, null, w, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 199680, 0, 131024);
         }

      } else {
         $composer.O();
      }

      return j1.m_2.a;
   }
}
