/*
 * Tap callback that maps the x of an Offset to a day index and passes it to the view model's
 * selectDay. The constructor used fixes mode, and only argument order tells the two constructors
 * apart. Both modes take day = x / width × total, truncated toward zero and clamped to 0..total−1.
 * For example, x 150 on width 300 with total 30 gives day 15. Mode 1 does this only when the width
 * is above zero.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import bridges.MapScreenBridges;
import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;

public final class ProgressBarLambda implements Function1 {
    public final int mode;
    public final ExploreViewModel viewModel;
    public final PointerInputScope pointerScope;
    public final int total;

    public ProgressBarLambda(ExploreViewModel viewModel, PointerInputScope pointerScope, int total) {
        this.mode = 0;
        this.viewModel = viewModel;
        this.pointerScope = pointerScope;
        this.total = total;
    }

    public ProgressBarLambda(PointerInputScope pointerScope, ExploreViewModel viewModel, int total) {
        this.mode = 1;
        this.pointerScope = pointerScope;
        this.viewModel = viewModel;
        this.total = total;
    }

    @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        int i = this.total;
        ExploreViewModel viewModel = this.viewModel;
        PointerInputScope pointerScope = this.pointerScope;
        int mode = this.mode;
        Offset offset = (Offset) p0;
        switch (mode) {
            case 0:
                {
                    // The bar width is read from the upper 32 bits of the packed size of pointerScope.
                    int day = (int) (MapScreenBridges.getX(offset) / (int) (MapScreenBridges.getSize(pointerScope) >> 32) * i);
                    i--;
                    // coerceIn needs total of at least 1; with total 0 the range 0..−1 is empty
                    // and Kotlin throws IllegalArgumentException.
                    viewModel.selectDay(RangesKt.coerceIn(day, 0, i));
                    return unit;
                }
            default:
                {
                    float x = MapScreenBridges.getX(offset);
                    // The same width as mode 0, held as a float so the test below can skip a zero
                    // or negative width.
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
