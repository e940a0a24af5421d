package app.map.ui;

import android.content.Context;
import app.map.ExploreViewModel;
import app.solar.SolarScreens;

import java.util.List;

/**
 * A no-argument action that starts launchNearest with a share step as its completion.
 */
public final class MapScreenAction implements w1.a_2 {
   public final Context context;
   public final w1.a_2 finish;
   public final E.e0_2 formatState;
   public final ExploreViewModel viewModel;
   public final List items;
   public final L1.c_2 scope;
   public final E.i0_2 selectedIndex;
   public final E.e0_2 optionState;
   public final String title;
   public final long timestamp;

   public MapScreenAction(Context context, w1.a_2 finish, E.e0_2 formatState, ExploreViewModel viewModel, List items, L1.c_2 scope, E.i0_2 selectedIndex, E.e0_2 optionState, String title, long timestamp) {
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
   public final Object b() {
      Context context = this.context;
      w1.a_2 finish = this.finish;
      E.e0_2 selectedState = this.formatState;
      // The same formatState goes to the share step and to launchNearest. It therefore picks both
      // what is produced and the MIME type used to share it.
      ShareFileAction share = new ShareFileAction(context, finish, selectedState);
      SolarScreens.launchNearest(this.viewModel, this.items, this.scope, this.selectedIndex, this.optionState, this.title, this.timestamp, selectedState, share);
      return j1.m_2.a;
   }
}
