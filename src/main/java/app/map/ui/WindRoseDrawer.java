package app.map.ui;

import app.ui.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import java.util.List;

/** Draw lambdas: classId 0 paints a starry background, any other a progress arc for a 0..100 value. */
public final class WindRoseDrawer implements Function1 {
   public final int classId;
   public final int seed;

   public WindRoseDrawer(int seed, int classId) {
      this.classId = classId;
      this.seed = seed;
   }

   @Override
   public final Object invoke(Object receiver) {
      switch (this.classId) {
         case 0: {
            Z.d_2 scope = (Z.d_2)receiver;
            X.u_2[] background = new X.u_2[3];
            long frost = ColorPalette.frostColor;
            background[0] = new X.u_2(frost);
            background[1] = new X.u_2(X.p_2.c(4279111466L));
            background[2] = new X.u_2(frost);
            Z.d_2.e(scope, A0.a_2.o(k1.l_2.R(background), 0.0F, 0.0F, 14), 0L, 0L, 0.0F, null, 126);
            // deterministic pseudo-random stars derived from the seed
            Ref.IntRef random = new Ref.IntRef();
            // The start state depends only on the seed, so the star layout stays the same between
            // redraws. Seed 1 starts at 58598.
            random.element = this.seed * 9301 + 49297;
            List palette = ColorPalette.gradientColors;

            // Each star draws four fractions in a fixed order: x, y, size, alpha. Reordering them
            // moves every star. For fractions in 0..1 the size factor spans 0.6 to 2.0 and the
            // alpha 0.25 to 0.7.
            for(int star = 0; star < 70; ++star) {
               float xFraction = UiHelpers.nextRandomFraction(random);
               float x = W.h_2.d(scope.c()) * xFraction;
               float yFraction = UiHelpers.nextRandomFraction(random);
               float y = W.h_2.b(scope.c()) * yFraction;
               float scale = UiHelpers.nextRandomFraction(random) * 1.4F + 0.6F;
               float radius = scope.b() * scale;
               // Colours cycle by star index modulo the palette size, so the palette must not be
               // empty.
               long starColor = X.u_2.b(((X.u_2)palette.get(star % palette.size())).a, UiHelpers.nextRandomFraction(random) * 0.45F + 0.25F);
               Z.d_2.j0(scope, starColor, radius, W.d_2.e(x, y), null, 120);
            }

            // There are two soft glows: one centred at 85% of the width and 12% of the height with
            // a radius of 60% of the width, the other at 10% and 80% with a radius of 55%.
            X.u_2[] glow = new X.u_2[2];
            long minorGlow = X.u_2.b(ColorPalette.minorColor, 0.1F);
            glow[0] = new X.u_2(minorGlow);
            long edgeColor = X.u_2.f;
            glow[1] = new X.u_2(edgeColor);
            Z.d_2.S(scope, A0.a_2.n(k1.l_2.R(glow), W.d_2.e(W.h_2.d(scope.c()) * 0.85F, W.h_2.b(scope.c()) * 0.12F), W.h_2.d(scope.c()) * 0.6F, 8), W.h_2.d(scope.c()) * 0.6F, W.d_2.e(W.h_2.d(scope.c()) * 0.85F, W.h_2.b(scope.c()) * 0.12F), null, 120);
            long mediumGlow = X.u_2.b(ColorPalette.mediumColor, 0.07F);
            Z.d_2.S(scope, A0.a_2.n(k1.l_2.R(new X.u_2[]{new X.u_2(mediumGlow), new X.u_2(edgeColor)}), W.d_2.e(W.h_2.d(scope.c()) * 0.1F, W.h_2.b(scope.c()) * 0.8F), W.h_2.d(scope.c()) * 0.55F, 8), W.h_2.d(scope.c()) * 0.55F, W.d_2.e(W.h_2.d(scope.c()) * 0.1F, W.h_2.b(scope.c()) * 0.8F), null, 120);
            return Unit.INSTANCE;
         }
         default: {
            Z.d_2 scope = (Z.d_2)receiver;
            float strokeWidth = scope.I(5);
            // Taking the stroke width off the diameter and insetting by half a stroke keeps the
            // centred stroke inside the bounds.
            float diameter = W.h_2.c(scope.c()) - strokeWidth;
            float divisor = 2;
            float inset = strokeWidth / divisor;
            long topLeft = W.d_2.e(inset, inset);
            // The background track starts at 135° and sweeps 270°, leaving a gap at the bottom.
            Z.d_2.m(scope, ColorPalette.steppeColor, 135.0F, 270.0F, false, topLeft, W.f_2.f(diameter, diameter), new Z.g_2(strokeWidth, 0.0F, 1, 0, 26), 832);
            X.u_2[] sweepColors = new X.u_2[4];
            long alert = ColorPalette.alertColor;
            sweepColors[0] = new X.u_2(alert);
            long high = ColorPalette.highColor;
            sweepColors[1] = new X.u_2(high);
            long peak = ColorPalette.peakColor;
            sweepColors[2] = new X.u_2(peak);
            // Alert comes again at the end so the sweep gradient meets itself without a seam.
            sweepColors[3] = new X.u_2(alert);
            List colors = k1.l_2.R(sweepColors);
            long center = scope.w();
            X.Q_2 brush = new X.Q_2(center, colors);
            // Here seed holds the 0..100 value; 50 sweeps 135°.
            int percent = this.seed;
            // the arc spans 270 degrees for a value of 100
            scope.Q(brush, percent * 270.0F / 100.0F, topLeft, W.f_2.f(diameter, diameter), 1.0F, new Z.g_2(strokeWidth, 0.0F, 1, 0, 26), null, 3);
            // The end dot sits at 135° plus the sweep. For 50 that is 270°, the top of the arc.
            double angle = Math.toRadians(percent * 270.0 / 100.0 + 135.0);
            float centerX = W.c_2.d(scope.w());
            double radius = diameter / divisor;
            Z.d_2.j0(scope, peak, strokeWidth * 0.55F, W.d_2.e(centerX + (float)(Math.cos(angle) * radius), W.c_2.e(scope.w()) + (float)(Math.sin(angle) * radius)), null, 120);
            return Unit.INSTANCE;
         }
      }
   }
}
