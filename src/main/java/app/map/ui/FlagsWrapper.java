package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import app.solar.SolarScreens;
import kotlin.jvm.functions.Function2;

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
      int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      SolarScreens.LoadingIndicator(composer, changed);
      return Unit.INSTANCE;
   }
}
