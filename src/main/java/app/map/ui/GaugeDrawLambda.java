package app.map.ui;

import j1.Unit;
import w1.Function1;
import x1.Intrinsics;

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
        Z.d_2 drawScope = (Z.d_2) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float markerX = W.h_2.d(drawScope.c()) * (float) this.startOffset;
        float lineX = W.h_2.d(drawScope.c()) * (float) this.strokeWidth;
        long lineColor = ColorPalette.treeColor;
        // The line runs from the top of the canvas to its full height.
        long lineStart = W.d_2.e(lineX, 0.0F);
        long lineEnd = W.d_2.e(lineX, W.h_2.b(drawScope.c()));
        float f = 2;
        drawScope.n0(lineColor, lineStart, lineEnd, drawScope.I(f), 0, 1.0F, null, 3);
        long markerColor = ColorPalette.peakColor;
        float markerRadius = 8;
        // The marker is centred at half the canvas height. The second pass uses the same centre
        // and radius and adds an outline in frost colour.
        Z.d_2.j0(drawScope, markerColor, drawScope.I(markerRadius), W.d_2.e(markerX, W.h_2.b(drawScope.c()) / f), null, 120);
        Z.d_2.j0(drawScope, ColorPalette.frostColor, drawScope.I(markerRadius), W.d_2.e(markerX, W.h_2.b(drawScope.c()) / f), new Z.g_2(drawScope.I(f), 0.0F, 0, 0, 30), 104);
        return Unit.INSTANCE;
    }
}
