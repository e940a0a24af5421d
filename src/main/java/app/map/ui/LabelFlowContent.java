/*
 * Emits a row of four clickable labels inside a FlowRow and highlights the one whose position
 * equals the integer held in pagerState. Each label gets a remembered IndexCallback built from its
 * position and the same pagerState, so every label and its callback share that one state. Only
 * purpose, which sets the second label's text, varies between instances.
 */
package app.map.ui;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.calendar.HouseType;
import bridges.EnergyBridges;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class LabelFlowContent implements Function3 {
   public final HouseType purpose;
   /**
    * Read for every label to decide the highlight, so a change to it recomposes the row.
    */
   public final MutableIntState pagerState;

   public LabelFlowContent(HouseType purpose, MutableIntState pagerState) {
      this.purpose = purpose;
      this.pagerState = pagerState;
   }

   @Override
   public final Object invoke(Object receiver, Object composer, Object changed) {
      FlowRowScope flowRowScope = (FlowRowScope)receiver;
      Composer $composer = (Composer)composer;
      int $changed = ((Number)changed).intValue();
      Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
      // The labels are emitted unless (changed & 17) equals 16 and the composer may skip; in that
      // case the group is skipped instead.
      if (($changed & 17) != 16 || !$composer.getSkipping()) {
         HouseType purpose = this.purpose;
         // The second label falls back to a generic caption when no category is set
         Iterator labels = CollectionsKt.listOf(new String[]{"рейтинг", purpose == null ? "назначение" : purpose.shortName, "индекс земли", "сила"}).iterator();
         int index = 0;

         while(labels.hasNext()) {
            Object next = labels.next();
            int position = index++;
            // position turns negative only once index has wrapped past Integer.MAX_VALUE.
            // throwIndexOverflow throws, so the throw null below is never reached.
            if (position < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            String label = (String)next;
            // For example, with pagerState at 2 only the third label is selected, drawn in
            // frostColor on highColor. The other three use shadowColor on tundraColor.
            boolean selected = this.pagerState.getIntValue() == position;
            long textColor = selected ? ColorPalette.frostColor : ColorPalette.shadowColor;
            long textSize = TextUnitKt.getSp(13);
            FontWeight weight = FontWeight.Companion.getSemiBold();
            Modifier.Companion base = Modifier.Companion;
            float spacing = 12;
            Modifier clipped = ClipKt.clip(base, EnergyBridges.roundedShape(spacing));
            Modifier bg = EnergyBridges.background(clipped, selected ? ColorPalette.highColor : ColorPalette.tundraColor, RectangleShapeKt.getRectangleShape());
            // The replace group keeps a remembered slot for each label, so each label's callback
            // is stored apart from the others.
            $composer.startReplaceGroup(355387386);
            boolean indexChanged = $composer.changed(position);
            Object callback = $composer.rememberedValue();
            // A new IndexCallback is built only on first composition or when position differs from
            // last time. Otherwise the stored one is reused, which gives clickable the same
            // instance across recompositions.
            if (indexChanged || callback == Composer.Companion.getEmpty()) {
               callback = new IndexCallback(position, this.pagerState, 1);
               $composer.updateRememberedValue(callback);
            }

            $composer.endReplaceGroup();
            EnergyBridges.text(label, EnergyBridges.padding(EnergyBridges.clickable(bg, null, (Function0)callback, 7), spacing, 6), textColor, textSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 199680, 0, 131024);
         }

      } else {
         // Nothing needs updating, so the composer jumps past this content and keeps what it
         // emitted before.
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
