package app.map.ui;

import app.solar.SolarScreens;

/**
 * Variant 0 reruns the SolarScreens button. Every other value reruns the WindScreensKt button with
 * identical arguments.
 */
public final class ActionButtonRestart implements w1.e_2 {
   public final int variant;
   public final String label;
   public final d0.f_2 icon;
   public final long color;
   public final Q.l_2 modifier;
   public final w1.a_2 onClick;
   public final int changed;

   public ActionButtonRestart(String label, d0.f_2 icon, long color, Q.l_2 modifier, w1.a_2 onClick, int changed, int variant) {
      this.variant = variant;
      this.label = label;
      this.icon = icon;
      this.color = color;
      this.modifier = modifier;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object f(Object composerArg, Object forceArg) {
      switch (this.variant) {
         case 0: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).getClass();
            int flags = E.d_2.Q(this.changed | 1);
            SolarScreens.ActionButton(this.label, this.icon, this.color, this.modifier, this.onClick, composer, flags);
            return j1.m_2.a;
         }
         default: {
            E.q_2 composer = (E.q_2)composerArg;
            ((Integer)forceArg).intValue();
            int flags = E.d_2.Q(this.changed | 1);
            WindScreensKt.ActionButton(this.label, this.icon, this.color, this.modifier, this.onClick, composer, flags);
            return j1.m_2.a;
         }
      }
   }
}
