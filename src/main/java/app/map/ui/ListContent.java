/*
 * Acts as a one-argument callback in two roles chosen by kind. Ids 0 to 4 receive a Uri and write
 * the pending bytes through a save helper, passing the callback along. Ids 0 to 2 use
 * UiHelpers.saveToUri, and ids 3 and 4 use SolarScreens.saveBytesToUri. Any other id receives a
 * LazyListScope and adds one item per node; each item is rendered by ListItemTextLambda with the
 * model and the LatLon.
 */
package app.map.ui;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import app.map.ExploreViewModel;
import app.map.LatLon;
import app.ui.UiHelpers;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import bridges.ExportBridges;
import common.SizedQueue;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import app.solar.SolarScreens;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The fields are read by kind. Ids 0 to 4 treat state as the pending bytes, context as a
 * Context and onClick as a callback. Any other id treats state as a node list, context as the
 * ExploreViewModel and onClick as a LatLon.
 */
public final class ListContent implements Function1 {
   public final int kind;
   public final Object state;
   public final Object context;
   public final Object onClick;

   public ListContent(Object state, Object context, Object onClick, int kind) {
      this.kind = kind;
      this.state = state;
      this.context = context;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.kind) {
         // Within each group the ids behave the same: 0 to 2 all call saveToUri and 3 to 4 both
         // call saveBytesToUri. The only difference between the groups is the helper.
         case 0:
            Uri uri = (Uri) p0;
            MutableState pending = (MutableState) this.state;
            Context context = (Context) this.context;
            Function0 action = (Function0) this.onClick;
            UiHelpers.saveToUri(pending, context, action, uri);
            return Unit.INSTANCE;
         case 1:
            uri = (Uri) p0;
            pending = (MutableState) this.state;
            context = (Context) this.context;
            action = (Function0) this.onClick;
            UiHelpers.saveToUri(pending, context, action, uri);
            return Unit.INSTANCE;
         case 2:
            uri = (Uri) p0;
            pending = (MutableState) this.state;
            context = (Context) this.context;
            action = (Function0) this.onClick;
            UiHelpers.saveToUri(pending, context, action, uri);
            return Unit.INSTANCE;
         case 3:
            uri = (Uri) p0;
            pending = (MutableState) this.state;
            context = (Context) this.context;
            action = (Function0) this.onClick;
            SolarScreens.saveBytesToUri(pending, context, action, uri);
            return Unit.INSTANCE;
         case 4:
            uri = (Uri) p0;
            pending = (MutableState) this.state;
            context = (Context) this.context;
            action = (Function0) this.onClick;
            SolarScreens.saveBytesToUri(pending, context, action, uri);
            return Unit.INSTANCE;
         default:
            // Here p0 is a LazyListScope, not a Uri. Invoking an instance of this kind with
            // anything else fails the cast with ClassCastException.
            LazyListScope scope = (LazyListScope) p0;
            SizedQueue keyFn = new SizedQueue(9);
            List nodes = (List) this.state;
            // The item count is read once, so the items call covers the list as it is at this
            // moment. Keys and content types are taken from the same nodes.
            int size = nodes.size();
            Function1 key = ExportBridges.itemKey(keyFn, nodes);
            Function1 contentType = ExportBridges.itemContentType(nodes);
            ListItemTextLambda itemContent = new ListItemTextLambda(nodes, (ExploreViewModel) this.context, (LatLon) this.onClick);
            // The item body is wrapped as a composable lambda with a fixed key and tracking turned
            // on (the true argument), so Compose can recompose each item.
            scope.items(size, key, contentType, (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, itemContent));
            return Unit.INSTANCE;
      }
   }
}
