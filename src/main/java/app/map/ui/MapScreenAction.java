package app.map.ui;

import android.content.Context;
import app.map.ExploreViewModel;
import app.solar.SolarScreens;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * A no-argument action that starts launchPlacesExport with a share step as its completion.
 */
public final class MapScreenAction implements Function0 {
   public final Context context;
   public final Function0 finish;
   public final MutableState formatState;
   public final ExploreViewModel viewModel;
   public final List sets;
   public final CoroutineScope scope;
   public final MutableIntState selectedIndex;
   public final MutableState busy;
   public final String title;
   public final long accent;

   public MapScreenAction(Context context, Function0 finish, MutableState formatState, ExploreViewModel viewModel, List sets, CoroutineScope scope, MutableIntState selectedIndex, MutableState busy, String title, long accent) {
      this.context = context;
      this.finish = finish;
      this.formatState = formatState;
      this.viewModel = viewModel;
      this.sets = sets;
      this.scope = scope;
      this.selectedIndex = selectedIndex;
      this.busy = busy;
      this.title = title;
      this.accent = accent;
   }

   @Override
   public final Object invoke() {
      // The same formatState goes to the share step and to launchPlacesExport. It therefore picks both
      // what is produced and the MIME type used to share it.
      ShareFileAction share = new ShareFileAction(this.context, this.finish, this.formatState);
      SolarScreens.launchPlacesExport(this.viewModel, this.sets, this.scope, this.selectedIndex, this.busy, this.title, this.accent, this.formatState, share);
      return Unit.INSTANCE;
   }
}
