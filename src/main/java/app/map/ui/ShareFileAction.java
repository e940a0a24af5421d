/*
 * Shares exported bytes by starting an activity from a share intent, with a MIME type chosen from
 * formatState, and then calls onDone.
 */
package app.map.ui;

import android.content.Context;
import app.calendar.Geomancy;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ShareFileAction implements Function2 {
   public final Context context;
   public final Function0 onDone;
   public final MutableState formatState;

   public ShareFileAction(Context context, Function0 onDone, MutableState formatState) {
      this.context = context;
      this.onDone = onDone;
      this.formatState = formatState;
   }

   @Override
   public final Object invoke(Object bytesArg, Object nameArg) {
      byte[] b = (byte[])bytesArg;
      String name = (String)nameArg;
      Intrinsics.checkNotNullParameter(b, "b");
      Intrinsics.checkNotNullParameter(name, "name");
      // true selects the KMZ MIME type and false the KML one. A null value fails on unboxing.
      boolean kmz = (Boolean) this.formatState.getValue();
      Context ctx = this.context;
      String mime = kmz ? "application/vnd.google-earth.kmz" : "application/vnd.google-earth.kml+xml";
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      ctx.startActivity(Geomancy.shareIntent(ctx, b, name, mime));
      // startActivity returns without waiting for the share to finish, so onDone runs right after
      // the activity is requested.
      this.onDone.invoke();
      return Unit.INSTANCE;
   }
}
