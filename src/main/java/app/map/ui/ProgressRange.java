package app.map.ui;

import app.calendar.HouseType;
import app.map.ExploreViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
<<<<<<< HEAD
 * Click action on the view model with one argument: kind 1 sets the purpose (a HouseType), kind 2
 * shows the layer with the given key.
=======
 * Click action of a chip: kind 1 chooses the purpose (a HouseType) of the analysis, kind 2 shows the
 * layer with the given key.
>>>>>>> sheet
 */
public final class ProgressRange implements Function0 {
    public final ExploreViewModel viewModel;
    public final int kind;
<<<<<<< HEAD
    public final Object argument;

    public ProgressRange(ExploreViewModel viewModel, int kind, Object argument) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.argument = argument;
=======
    public final Object arg;

    public ProgressRange(ExploreViewModel viewModel, int kind, Object arg) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.arg = arg;
>>>>>>> sheet
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
<<<<<<< HEAD
                this.viewModel.setPurpose((HouseType) this.argument);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectTemple((String) this.argument);
=======
                this.viewModel.setPurpose((HouseType) this.arg);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectTemple((String) this.arg);
>>>>>>> sheet
                return Unit.INSTANCE;
        }
    }
}
