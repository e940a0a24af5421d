package app.map.ui;

import app.solar.SolarScreens;

public final class SaveFileAction implements w1.e_2 {
   public final c.j_2 kmzLauncher;
   public final c.j_2 kmlLauncher;
   public final E.e0_2 fileData;
   public final E.e0_2 formatState;

   public SaveFileAction(c.j_2 kmzLauncher, c.j_2 kmlLauncher, E.e0_2 fileData, E.e0_2 formatState) {
      this.kmzLauncher = kmzLauncher;
      this.kmlLauncher = kmlLauncher;
      this.fileData = fileData;
      this.formatState = formatState;
   }

   @Override
   public final Object f(Object bytesArg, Object nameArg) {
      byte[] b = (byte[])bytesArg;
      String name = (String)nameArg;
      x1.h_2.e(b, "b");
      x1.h_2.e(name, "name");
      // The bytes are stored before the launcher is started, so fileData already holds them when
      // K(name) runs.
      this.fileData.setValue(b);
      boolean k = SolarScreens.getBooleanState(this.formatState);
      // true uses the KMZ launcher and false uses the KML one, with the same file name.
      if (k) {
         this.kmzLauncher.K(name);
      } else {
         this.kmlLauncher.K(name);
      }

      return j1.m_2.a;
   }
}
