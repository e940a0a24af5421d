package app.map.ui;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import bridges.DrawBridges;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both constructor values are fractions of the canvas width. With width 300, a value of 0.25 puts
 * the marker at x 75 and 0.5 puts the line at x 150.
 */
public final class GaugeDrawLambda implements Function1 {
    public final double startOffset;
    public final double strokeWidth;

    public GaugeDrawLambda(double d, double d2) {
        this.startOffset = d;
        this.strokeWidth = d2;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float markerX = DrawBridges.sizeWidth(DrawBridges.getSize(drawScope)) * (float) this.startOffset;
        float lineX = DrawBridges.sizeWidth(DrawBridges.getSize(drawScope)) * (float) this.strokeWidth;
        long lineColor = ColorPalette.treeColor;
        // The line runs from the top of the canvas to its full height.
        long lineStart = OffsetKt.Offset(lineX, 0.0F);
        long lineEnd = OffsetKt.Offset(lineX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)));
        float f = 2;
        DrawBridges.drawLine(drawScope, lineColor, lineStart, lineEnd, DrawBridges.toPx(drawScope, f));
        long markerColor = ColorPalette.peakColor;
        float markerRadius = 8;
        // The marker is centred at half the canvas height. The second pass uses the same centre
        // and radius and adds an outline in frost colour.
        DrawBridges.drawCircle(drawScope, markerColor, DrawBridges.toPx(drawScope, markerRadius), OffsetKt.Offset(markerX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) / f), null);
        DrawBridges.drawCircle(drawScope, ColorPalette.frostColor, DrawBridges.toPx(drawScope, markerRadius), OffsetKt.Offset(markerX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) / f), DrawBridges.stroke(DrawBridges.toPx(drawScope, f)));
        return Unit.INSTANCE;
    }
}
