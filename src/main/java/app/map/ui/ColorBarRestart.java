package app.map.ui;

/**
 * Restart lambda for ColorBar; it keeps only the colour and the original flags.
 */
public final class ColorBarRestart implements w1.e_2 {
   public final long color;
   public final int changed;

   public ColorBarRestart(long color, int changed) {
      this.color = color;
      this.changed = changed;
   }

   @Override
   public final Object f(Object composerArg, Object forceArg) {
      E.q_2 composer = (E.q_2)composerArg;
      ((Integer)forceArg).intValue();
      int flags = E.d_2.Q(this.changed | 1);
      WindScreensKt.ColorBar(this.color, composer, flags);
      return j1.m_2.a;
   }
}
