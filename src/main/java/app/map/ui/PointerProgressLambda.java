package app.map.ui;

import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import j1.Unit;
import w1.Function2;

/**
 * Drag handler with the same day mapping as ProgressBarLambda, using the position in change.c: x /
 * width × total, clamped to 0..total−1. For example, x 75 on width 300 with total 12 gives day 3.
 */
public final class PointerProgressLambda implements Function2 {
    public final int mode;
    public final ExploreViewModel state;
    public final i0.B_2 cfg;
    public final int total;

    public PointerProgressLambda(ExploreViewModel state, i0.B_2 cfg, int total) {
        this.mode = 0;
        this.state = state;
        this.cfg = cfg;
        this.total = total;
    }

    public PointerProgressLambda(i0.B_2 cfg, ExploreViewModel state, int total) {
        this.mode = 1;
        this.cfg = cfg;
        this.state = state;
        this.total = total;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit unit = Unit.INSTANCE;
        int i = this.total;
        ExploreViewModel exploreViewModel = this.state;
        i0.B_2 progressConfig = this.cfg;
        int mode = this.mode;
        i0.o_2 change = (i0.o_2) p0;
        switch (mode) {
            case 0:
                {
                    // Only the absolute position picks the day, not the drag amount.
                    W.c_2 dragAmount = (W.c_2) p1;
                    int day = (int) (W.c_2.d(change.c) / (int) (progressConfig.z >> 32) * i);
                    i--;
                    exploreViewModel.selectDay(UiHelpers.coerceInInt(day, 0, i));
                    return unit;
                }
            default:
                {
                    ((Float) p1).getClass();
                    float x = W.c_2.d(change.c);
                    float barWidth = (int) (progressConfig.z >> 32);
                    ProgressStyle style = ProgressBar.style;
                    // No day is selected while the bar width is zero or less.
                    if (barWidth > 0.0F) {
                        int day = (int) (x / barWidth * i);
                        i--;
                        exploreViewModel.selectDay(UiHelpers.coerceInInt(day, 0, i));
                    }
                    return unit;
                }
        }
    }
}
