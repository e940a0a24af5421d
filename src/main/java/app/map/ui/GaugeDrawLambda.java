/*
 * Draws a gauge on a Compose Canvas. It draws a full-height vertical line at lineFraction of the
 * width in tree colour, then a round marker at markerFraction of the width, centred vertically.
 * Both fractions are multiplied by the canvas width, so 0.25 on a 400-pixel canvas gives x 100.
 * Nothing clamps them, so values outside 0..1 land past the edges.
 */
package app.map.ui;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import bridges.DrawBridges;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GaugeDrawLambda implements Function1 {
    /**
     * Share of the canvas width at which the marker circle is centred.
     */
    public final double markerFraction;
    public final double lineFraction;

    public GaugeDrawLambda(double markerFraction, double lineFraction) {
        this.markerFraction = markerFraction;
        this.lineFraction = lineFraction;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float markerX = DrawBridges.sizeWidth(DrawBridges.getSize(drawScope)) * (float) this.markerFraction;
        float lineX = DrawBridges.sizeWidth(DrawBridges.getSize(drawScope)) * (float) this.lineFraction;
        long lineColor = ColorPalette.treeColor;
        long lineStart = OffsetKt.Offset(lineX, 0.0F);
        long lineEnd = OffsetKt.Offset(lineX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)));
        DrawBridges.drawLine(drawScope, lineColor, lineStart, lineEnd, DrawBridges.toPx(drawScope, 2));
        long markerColor = ColorPalette.peakColor;
        float markerRadius = 8;
        // The marker is drawn twice with the same 8 dp radius: first a filled peak-colour disc,
        // then a 2 dp frost outline. The second call draws on top, which keeps the ring visible.
        DrawBridges.drawCircle(drawScope, markerColor, DrawBridges.toPx(drawScope, markerRadius), OffsetKt.Offset(markerX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) / 2), null);
        DrawBridges.drawCircle(drawScope, ColorPalette.frostColor, DrawBridges.toPx(drawScope, markerRadius), OffsetKt.Offset(markerX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) / 2), DrawBridges.stroke(DrawBridges.toPx(drawScope, 2)));
        return Unit.INSTANCE;
    }
}
