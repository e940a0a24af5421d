/*
 * Paints into a Compose DrawScope in one of two modes chosen by kind. seed is the random seed for
 * the starry background and the 0..100 value for the arc. Every size and position is read from the
 * scope at draw time, so the drawing scales with the canvas. invoke casts its argument to
 * DrawScope, draws, and returns Unit.
 */
package app.map.ui;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.ui.UiHelpers;
import bridges.DrawBridges;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import java.util.List;

/** Draw lambdas: kind 0 paints a starry background, any other a progress arc for a 0..100 value. */
public final class WindRoseDrawer implements Function1 {
   public final int kind;
   public final int seed;

   /**
    * The parameter order (seed, kind) differs from the field order, so callers pass the seed
    * first.
    */
   public WindRoseDrawer(int seed, int kind) {
      this.kind = kind;
      this.seed = seed;
   }

   @Override
   public final Object invoke(Object receiver) {
      switch (this.kind) {
         case 0: {
            DrawScope scope = (DrawScope)receiver;
            // The vertical gradient uses frostColor at the top and bottom with a fixed colour in
            // between.
            Color[] background = new Color[3];
            long frost = ColorPalette.frostColor;
            background[0] = DrawBridges.boxColor(frost);
            background[1] = DrawBridges.boxColor(ColorKt.Color(4279111466L));
            background[2] = DrawBridges.boxColor(frost);
            DrawBridges.drawRect(scope, DrawBridges.verticalGradient(CollectionsKt.listOf(background)));
            // deterministic pseudo-random stars derived from the seed
            Ref.IntRef random = new Ref.IntRef();
            // The same seed always gives the same start value, so a redraw repeats the same stars.
            // A seed of 0 starts at 49297, and nextRandomFraction advances this shared IntRef on
            // each call.
            random.element = this.seed * 9301 + 49297;
            List palette = ColorPalette.gradientColors;

            // Each star draws four values in a fixed order (x, y, scale, alpha), and reordering
            // them changes the whole pattern. Colours cycle by star % palette.size(), so the
            // palette must not be empty.
            for(int star = 0; star < 70; ++star) {
               float xFraction = UiHelpers.nextRandomFraction(random);
               float x = DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * xFraction;
               float yFraction = UiHelpers.nextRandomFraction(random);
               float y = DrawBridges.sizeHeight(DrawBridges.getSize(scope)) * yFraction;
               // A fraction of 0.5 gives a scale of 1.3, which is multiplied by the density to get
               // the radius in pixels.
               float scale = UiHelpers.nextRandomFraction(random) * 1.4F + 0.6F;
               float radius = scope.getDensity() * scale;
               // The alpha is the fraction scaled by 0.45 plus 0.25, so 0.5 gives 0.475.
               long starColor = DrawBridges.copyAlpha(DrawBridges.colorValue(palette.get(star % palette.size())), UiHelpers.nextRandomFraction(random) * 0.45F + 0.25F);
               DrawBridges.drawCircle(scope, starColor, radius, OffsetKt.Offset(x, y), null);
            }

            Color[] glow = new Color[2];
            long minorGlow = DrawBridges.copyAlpha(ColorPalette.minorColor, 0.1F);
            glow[0] = DrawBridges.boxColor(minorGlow);
            long edgeColor = DrawBridges.transparent();
            glow[1] = DrawBridges.boxColor(edgeColor);
            // The glow is centred at 85% of the width and 12% of the height. Its gradient radius
            // equals the circle radius (60% of the width), so the colour fades to transparent
            // exactly at the circle's edge.
            DrawBridges.drawCircle(scope, DrawBridges.radialGradient(CollectionsKt.listOf(glow), OffsetKt.Offset(DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.85F, DrawBridges.sizeHeight(DrawBridges.getSize(scope)) * 0.12F), DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.6F), DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.6F, OffsetKt.Offset(DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.85F, DrawBridges.sizeHeight(DrawBridges.getSize(scope)) * 0.12F));
            long mediumGlow = DrawBridges.copyAlpha(ColorPalette.mediumColor, 0.07F);
            // The second, fainter glow sits at 10% of the width and 80% of the height, with a
            // radius of 55% of the width.
            DrawBridges.drawCircle(scope, DrawBridges.radialGradient(CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(mediumGlow), DrawBridges.boxColor(edgeColor)}), OffsetKt.Offset(DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.1F, DrawBridges.sizeHeight(DrawBridges.getSize(scope)) * 0.8F), DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.55F), DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.55F, OffsetKt.Offset(DrawBridges.sizeWidth(DrawBridges.getSize(scope)) * 0.1F, DrawBridges.sizeHeight(DrawBridges.getSize(scope)) * 0.8F));
            return Unit.INSTANCE;
         }
         default: {
            DrawScope scope = (DrawScope)receiver;
            // Half the stroke is used as the inset and the full stroke is taken off the diameter,
            // so the stroke stays inside the bounds. A 100 px square with a 10 px stroke gives a
            // diameter of 90 and an inset of 5.
            float strokeWidth = DrawBridges.toPx(scope, 5);
            float diameter = DrawBridges.sizeMinDimension(DrawBridges.getSize(scope)) - strokeWidth;
            float inset = strokeWidth / 2;
            long topLeft = OffsetKt.Offset(inset, inset);
            // Compose measures angles clockwise from the 3 o'clock direction, so this grey track
            // starts at the lower left and sweeps 270 degrees.
            DrawBridges.drawArc(scope, ColorPalette.steppeColor, 135.0F, 270.0F, false, topLeft, SizeKt.Size(diameter, diameter), DrawBridges.stroke(strokeWidth, 1));
            Color[] sweepColors = new Color[4];
            long alert = ColorPalette.alertColor;
            sweepColors[0] = DrawBridges.boxColor(alert);
            long high = ColorPalette.highColor;
            sweepColors[1] = DrawBridges.boxColor(high);
            long peak = ColorPalette.peakColor;
            sweepColors[2] = DrawBridges.boxColor(peak);
            // The sweep gradient starts and ends with alertColor, so the colours meet without a
            // seam where the gradient wraps.
            sweepColors[3] = DrawBridges.boxColor(alert);
            List colors = CollectionsKt.listOf(sweepColors);
            long center = DrawBridges.getCenter(scope);
            Brush brush = DrawBridges.sweepGradient(center, colors);
            int percent = this.seed;
            // the arc spans 270 degrees for a value of 100
            DrawBridges.drawArc(scope, brush, 135.0F, percent * 270.0F / 100.0F, false, topLeft, SizeKt.Size(diameter, diameter), 1.0F, DrawBridges.stroke(strokeWidth, 1));
            // The end dot sits at 135 + percent × 270 / 100 degrees. A value of 50 gives 270
            // degrees, and because the y axis points down, the dot lands directly above the centre
            // at the arc's radius.
            double angle = Math.toRadians(percent * 270.0 / 100.0 + 135.0);
            float centerX = DrawBridges.offsetX(DrawBridges.getCenter(scope));
            double radius = diameter / 2;
            DrawBridges.drawCircle(scope, peak, strokeWidth * 0.55F, OffsetKt.Offset(centerX + (float)(Math.cos(angle) * radius), DrawBridges.offsetY(DrawBridges.getCenter(scope)) + (float)(Math.sin(angle) * radius)), null);
            return Unit.INSTANCE;
         }
      }
   }
}
