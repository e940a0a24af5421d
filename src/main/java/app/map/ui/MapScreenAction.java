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
   public final List items;
   public final CoroutineScope scope;
   public final MutableIntState selectedIndex;
   public final MutableState optionState;
   public final String title;
   public final long timestamp;

   public MapScreenAction(Context context, Function0 finish, MutableState formatState, ExploreViewModel viewModel, List items, CoroutineScope scope, MutableIntState selectedIndex, MutableState optionState, String title, long timestamp) {
      this.context = context;
      this.finish = finish;
      this.formatState = formatState;
      this.viewModel = viewModel;
      this.items = items;
      this.scope = scope;
      this.selectedIndex = selectedIndex;
      this.optionState = optionState;
      this.title = title;
      this.timestamp = timestamp;
   }

   @Override
   public final Object invoke() {
      Context context = this.context;
      Function0 finish = this.finish;
      MutableState selectedState = this.formatState;
      // The same formatState goes to the share step and to launchPlacesExport. It therefore picks both
      // what is produced and the MIME type used to share it.
      ShareFileAction share = new ShareFileAction(context, finish, selectedState);
      SolarScreens.launchPlacesExport(this.viewModel, this.items, this.scope, this.selectedIndex, this.optionState, this.title, this.timestamp, selectedState, share);
      return Unit.INSTANCE;
   }
}
