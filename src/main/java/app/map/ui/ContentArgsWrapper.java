/*
 * Holds the arguments for UiHelpers.ExportMenu and replays them each time it is invoked with a
 * Composer, so the menu re-renders with the same inputs. The second invoke argument is ignored.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable adapter that renders the export menu for one point. It forwards the model, point,
 * purpose, verdict and share callback.
 */
public final class ContentArgsWrapper implements Function2 {
   public final ExploreViewModel model;
   public final ElementShares point;
   public final HouseType purpose;
   public final ItemDetails verdict;
   public final Function0 onShare;
   public final int flags;

   public ContentArgsWrapper(ExploreViewModel model, ElementShares point, HouseType purpose, ItemDetails verdict, Function0 onShare, int flags) {
      this.model = model;
      this.point = point;
      this.purpose = purpose;
      this.verdict = verdict;
      this.onShare = onShare;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      Composer composer = (Composer) p0;
      // The callee gets the stored flags with bit 0 set, converted by updateChangedFlags, not a
      // mask from the current call.
      int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      UiHelpers.ExportMenu(this.model, this.point, this.purpose, this.verdict, this.onShare, composer, changed);
      return Unit.INSTANCE;
   }
}
