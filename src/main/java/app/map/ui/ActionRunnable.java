package app.map.ui;

import app.calendar.Node;
import app.map.ExploreViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 selects the marker by the node's index. Every other mode applies the node as the chart.
 */
public final class ActionRunnable implements Function0 {
    public final int mode;
    public final ExploreViewModel state;
    public final Node cal;

    public ActionRunnable(ExploreViewModel r1, Node r2, int r3) {
        this.mode = r3;
        this.state = r1;
        this.cal = r2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    // cal must be non-null, because its index is read here.
                    int id = this.cal.index;
                    this.state.selectMarker(id);
                    return Unit.INSTANCE;
                }
            case 1:
                this.state.applyChart(this.cal);
                return Unit.INSTANCE;
            default:
                this.state.applyChart(this.cal);
                return Unit.INSTANCE;
        }
    }
}
