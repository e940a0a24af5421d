package app.map.ui;

import android.content.Context;
import app.calendar.Geomancy;
import app.solar.SolarScreens;

public final class ShareFileAction implements w1.e_2 {
   public final Context context;
   public final w1.a_2 onDone;
   public final E.e0_2 formatState;

   public ShareFileAction(Context context, w1.a_2 onDone, E.e0_2 formatState) {
      this.context = context;
      this.onDone = onDone;
      this.formatState = formatState;
   }

   @Override
   public final Object f(Object bytesArg, Object nameArg) {
      byte[] b = (byte[])bytesArg;
      String name = (String)nameArg;
      x1.h_2.e(b, "b");
      x1.h_2.e(name, "name");
      // true selects the KMZ MIME type and false selects KML.
      boolean k = SolarScreens.getBooleanState(this.formatState);
      Context ctx = this.context;
      String mime = k ? "application/vnd.google-earth.kmz" : "application/vnd.google-earth.kml+xml";
      x1.h_2.e(ctx, "ctx");
      ctx.startActivity(Geomancy.shareFile(ctx, b, name, mime));
      // onDone runs only after startActivity returns; an exception from the share intent skips it.
      this.onDone.b();
      return j1.m_2.a;
   }
}
