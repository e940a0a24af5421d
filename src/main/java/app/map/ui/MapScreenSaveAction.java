package app.map.ui;

import app.map.ExploreViewModel;
import app.solar.SolarScreens;

import java.util.List;

/**
 * Same as MapScreenAction, except that the completion step saves through a document launcher
 * instead of sharing.
 */
public final class MapScreenSaveAction implements w1.a_2 {
   public final c.j_2 kmzLauncher;
   public final c.j_2 kmlLauncher;
   public final E.e0_2 fileData;
   public final E.e0_2 formatState;
   public final ExploreViewModel viewModel;
   public final List items;
   public final L1.c_2 scope;
   public final E.i0_2 selectedIndex;
   public final E.e0_2 optionState;
   public final String title;
   public final long timestamp;

   public MapScreenSaveAction(c.j_2 kmzLauncher, c.j_2 kmlLauncher, E.e0_2 fileData, E.e0_2 formatState, ExploreViewModel viewModel, List items, L1.c_2 scope, E.i0_2 selectedIndex, E.e0_2 optionState, String title, long timestamp) {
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
   public final Object b() {
      c.j_2 kmzLauncher = this.kmzLauncher;
      c.j_2 kmlLauncher = this.kmlLauncher;
      E.e0_2 formatState = this.formatState;
      // The formatState passed to launchNearest is also the one SaveFileAction reads to choose the
      // KMZ or KML launcher, so the two stay in agreement.
      SaveFileAction save = new SaveFileAction(kmzLauncher, kmlLauncher, this.fileData, formatState);
      SolarScreens.launchNearest(this.viewModel, this.items, this.scope, this.selectedIndex, this.optionState, this.title, this.timestamp, formatState, save);
      return j1.m_2.a;
   }
}
