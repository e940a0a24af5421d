/*
 * Replays one composable screen with the stored model and content callback each time it is invoked
 * with a Composer. Ids 0 to 2 render SolarScreens.NearbySection, and any other id renders
 * PlacesMapScreenKt.mapScreen. Every branch passes the stored flags with bit 0 set through
 * updateChangedFlags, and the second invoke argument is ignored.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.map.ExploreViewModel;
import kotlin.Unit;
import app.solar.SolarScreens;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentWrapper implements Function2 {
   public final int kind;
   public final ExploreViewModel model;
   public final Function0 content;
   public final int flags;

   public ScreenContentWrapper(ExploreViewModel model, Function0 content, int flags, int kind) {
      this.kind = kind;
      this.model = model;
      this.content = content;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      Composer composer = (Composer) p0;
      switch (this.kind) {
         case 0:
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SolarScreens.NearbySection(this.model, this.content, composer, changed);
            return Unit.INSTANCE;
         case 1:
            int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SolarScreens.NearbySection(this.model, this.content, composer, changed2);
            return Unit.INSTANCE;
         case 2:
            int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SolarScreens.NearbySection(this.model, this.content, composer, changed3);
            return Unit.INSTANCE;
         // Every id outside 0 to 2 reaches this branch, so an unexpected id shows the map screen
         // instead of failing.
         default:
            int changed4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            PlacesMapScreenKt.mapScreen(this.model, this.content, composer, changed4);
            return Unit.INSTANCE;
      }
   }
}
