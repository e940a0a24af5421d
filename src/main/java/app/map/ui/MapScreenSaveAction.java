/*
 * Runs a places export whose output goes to a SaveFileAction, which saves it as KMZ or KML
 * according to formatState. Each invocation builds a new SaveFileAction over the two launchers,
 * fileData and formatState. It then hands that action, together with the remaining captured state,
 * to SolarScreens.launchPlacesExport.
 */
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

public final class MapScreenSaveAction implements Function0 {
   /**
    * Launched with the file name when formatState holds true.
    */
   public final ActivityResultLauncher kmzLauncher;
   /**
    * Launched with the file name when formatState holds false.
    */
   public final ActivityResultLauncher kmlLauncher;
   /**
    * Receives the exported bytes from SaveFileAction before either launcher starts.
    */
   public final MutableState fileData;
   public final MutableState formatState;
   public final ExploreViewModel viewModel;
   public final List sets;
   public final CoroutineScope scope;
   public final MutableIntState selectedIndex;
   public final MutableState busy;
   public final String title;
   public final long accent;

   public MapScreenSaveAction(ActivityResultLauncher kmzLauncher, ActivityResultLauncher kmlLauncher, MutableState fileData, MutableState formatState, ExploreViewModel viewModel, List sets, CoroutineScope scope, MutableIntState selectedIndex, MutableState busy, String title, long accent) {
      this.kmzLauncher = kmzLauncher;
      this.kmlLauncher = kmlLauncher;
      this.fileData = fileData;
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
      // The formatState passed to launchPlacesExport is also the one SaveFileAction reads to choose the
      // KMZ or KML launcher, so the two stay in agreement.
      SaveFileAction save = new SaveFileAction(this.kmzLauncher, this.kmlLauncher, this.fileData, this.formatState);
      // save is the last argument, after formatState. The bytes and file name that
      // launchPlacesExport passes to it are what SaveFileAction stores and launches with.
      SolarScreens.launchPlacesExport(this.viewModel, this.sets, this.scope, this.selectedIndex, this.busy, this.title, this.accent, this.formatState, save);
      return Unit.INSTANCE;
   }
}
