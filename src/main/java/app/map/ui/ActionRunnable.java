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
    public final ExploreViewModel viewModel;
    public final Node node;

    public ActionRunnable(ExploreViewModel viewModel, Node node, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    // node must be non-null, because its index is read here.
                    this.viewModel.selectMarker(this.node.index);
                    return Unit.INSTANCE;
                }
            case 1:
                this.viewModel.focusNode(this.node);
                return Unit.INSTANCE;
            default:
                this.viewModel.focusNode(this.node);
                return Unit.INSTANCE;
        }
    }
}
