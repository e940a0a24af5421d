/*
 * Renders one ElementShares point through one of three UiHelpers composables chosen by kind,
 * passing the stored point and a changed mask. An instance is built with the point, the flags and
 * the kind, and is then invoked with a Composer. The second invoke argument is ignored.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.calendar.ElementShares;
import app.ui.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable adapter for one point. Id 0 shows the year's star chart, 1 the element progress list,
 * and any other id the sector readings.
 */
public final class ActionWrapper implements Function2 {
   public final int kind;
   public final ElementShares point;
   public final int flags;

   public ActionWrapper(ElementShares point, int flags, int kind) {
      this.kind = kind;
      this.point = point;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      Composer composer = (Composer) p0;
      switch (this.kind) {
         case 0:
            // Every branch passes the stored flags with bit 0 set through updateChangedFlags, so
            // the callee gets the same mask whichever id is used.
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            UiHelpers.YearStarChart(this.point, composer, changed);
            return Unit.INSTANCE;
         case 1:
            int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            UiHelpers.ElementProgressList(this.point, composer, changed2);
            return Unit.INSTANCE;
         default:
            int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            UiHelpers.SectorReadings(this.point, composer, changed3);
            return Unit.INSTANCE;
      }
   }
}
