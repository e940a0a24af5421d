package app.map.ui;

import app.map.ExploreViewModel;
import app.solar.SolarScreens;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Same as MapScreenAction, except that the completion step saves through a document launcher
 * instead of sharing.
 */
public final class MapScreenSaveAction implements Function0 {
   public final ActivityResultLauncher kmzLauncher;
   public final ActivityResultLauncher kmlLauncher;
   public final MutableState fileData;
   public final MutableState formatState;
   public final ExploreViewModel viewModel;
   public final List items;
   public final CoroutineScope scope;
   public final MutableIntState selectedIndex;
   public final MutableState optionState;
   public final String title;
   public final long timestamp;

   public MapScreenSaveAction(ActivityResultLauncher kmzLauncher, ActivityResultLauncher kmlLauncher, MutableState fileData, MutableState formatState, ExploreViewModel viewModel, List items, CoroutineScope scope, MutableIntState selectedIndex, MutableState optionState, String title, long timestamp) {
      this.kmzLauncher = kmzLauncher;
      this.kmlLauncher = kmlLauncher;
      this.fileData = fileData;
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
      ActivityResultLauncher kmzLauncher = this.kmzLauncher;
      ActivityResultLauncher kmlLauncher = this.kmlLauncher;
      MutableState formatState = this.formatState;
      // The formatState passed to launchPlacesExport is also the one SaveFileAction reads to choose the
      // KMZ or KML launcher, so the two stay in agreement.
      SaveFileAction save = new SaveFileAction(kmzLauncher, kmlLauncher, this.fileData, formatState);
      SolarScreens.launchPlacesExport(this.viewModel, this.items, this.scope, this.selectedIndex, this.optionState, this.title, this.timestamp, formatState, save);
      return Unit.INSTANCE;
   }
}
