/*
 * Pointer drag callback that sets the view model's selected day to the day under the pointer. The
 * constructor used fixes mode, and only argument order tells the two constructors apart. Mode 0
 * expects an Offset drag amount as the second argument and ignores it. Mode 1 expects a Float and
 * calls selectDay only when the width is above zero.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import bridges.MapScreenBridges;
import kotlin.Unit;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.jvm.functions.Function2;

/**
 * Drag handler with the same day mapping as ProgressBarLambda, using the position of change: x /
 * width × total, clamped to 0..total−1. For example, x 75 on width 300 with total 12 gives day 3.
 */
public final class PointerProgressLambda implements Function2 {
    public final int mode;
    public final ExploreViewModel viewModel;
    public final PointerInputScope pointerScope;
    public final int total;

    public PointerProgressLambda(ExploreViewModel viewModel, PointerInputScope pointerScope, int total) {
        this.mode = 0;
        this.viewModel = viewModel;
        this.pointerScope = pointerScope;
        this.total = total;
    }

    public PointerProgressLambda(PointerInputScope pointerScope, ExploreViewModel viewModel, int total) {
        this.mode = 1;
        this.pointerScope = pointerScope;
        this.viewModel = viewModel;
        this.total = total;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit unit = Unit.INSTANCE;
        int i = this.total;
        ExploreViewModel viewModel = this.viewModel;
        PointerInputScope pointerScope = this.pointerScope;
        int mode = this.mode;
        PointerInputChange change = (PointerInputChange) p0;
        switch (mode) {
            case 0:
                {
                    Offset dragAmount = (Offset) p1;
                    // The width is the upper 32 bits of the packed size, cast to int. The quotient
                    // is truncated toward zero before clamping, so x 290 on width 300 with total
                    // 12 gives 11.6 and then day 11. A zero width gives infinity or NaN, which the
                    // int cast turns into Integer.MAX_VALUE, MIN_VALUE or 0 before clamping.
                    int day = (int) (MapScreenBridges.getX(MapScreenBridges.getPosition(change)) / (int) (MapScreenBridges.getSize(pointerScope) >> 32) * i);
                    i--;
                    // coerceIn needs total of at least 1; with total 0 the range 0..−1 is empty
                    // and Kotlin throws IllegalArgumentException.
                    viewModel.selectDay(RangesKt.coerceIn(day, 0, i));
                    return unit;
                }
            default:
                {
                    ((Float) p1).getClass();
                    float x = MapScreenBridges.getX(MapScreenBridges.getPosition(change));
                    // Same width as mode 0, kept as a float for the positive test.
                    float barWidth = (int) (MapScreenBridges.getSize(pointerScope) >> 32);
                    ProgressStyle style = ProgressBar.style;
                    if (barWidth > 0.0F) {
                        int day = (int) (x / barWidth * i);
                        i--;
                        viewModel.selectDay(RangesKt.coerceIn(day, 0, i));
                    }
                    return unit;
                }
        }
    }
}
