package app.map.ui;

import app.calendar.HouseType;
import app.map.ExploreViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action on the view model with one argument: kind 1 sets the purpose (a HouseType), kind 2
 * shows the layer with the given key.
 */
public final class ProgressRange implements Function0 {
    public final ExploreViewModel viewModel;
    public final int kind;
    public final Object argument;

    public ProgressRange(ExploreViewModel viewModel, int kind, Object argument) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                this.viewModel.setPurpose((HouseType) this.argument);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectTemple((String) this.argument);
                return Unit.INSTANCE;
        }
    }
}
