package app.map.ui;

import app.calendar.HouseType;
import app.map.ExploreViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action of a chip: kind 1 chooses the purpose (a HouseType) of the analysis, kind 2 shows the
 * layer with the given key.
 */
public final class ProgressRange implements Function0 {
    public final ExploreViewModel viewModel;
    public final int kind;
    public final Object arg;

    public ProgressRange(ExploreViewModel viewModel, int kind, Object arg) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                this.viewModel.setPurpose((HouseType) this.arg);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectLayer((String) this.arg);
                return Unit.INSTANCE;
        }
    }
}
