package app.map.ui;

import E.Composer;
import j1.Unit;
import app.solar.SolarScreens;
import w1.Function2;

public final class FlagsWrapper implements Function2 {
   public final int flags;

   /**
    * flags is the composable change mask. Bit 0 is set on every call before it is passed on.
    */
   public FlagsWrapper(int flags) {
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      Composer composer = (Composer) p0;
      int changed = E.d_2.Q(this.flags | 1);
      SolarScreens.LoadingIndicator(changed, composer);
      return Unit.INSTANCE;
   }
}
