package app.map.ui;

import app.calendar.Node;
import app.map.ExploreViewModel;
import j1.Unit;
import w1.Function0;

/**
 * Mode 0 selects the result by the node's id. Every other mode applies the node as the chart.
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
                    // cal must be non-null, because its id is read here.
                    int id = this.cal.id;
                    this.state.selectResult(id);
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
