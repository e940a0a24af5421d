package app.map.ui;

import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchLauncher implements Function2 {
    public final ExploreViewModel viewModel;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final int changed;

    public SearchLauncher(ExploreViewModel viewModel, Function0 firstAction, Function0 secondAction,
                          Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, int changed) {

        this.viewModel = viewModel;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        // The low bit of changed is always forced on before the value goes to RecomposeScopeImplKt.updateChangedFlags; the int
        // argument is only cast and unboxed, so null or a non-Integer throws.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The five actions reach EnergySheet in constructor order, so swapping constructor
        // arguments swaps their slots.
        UiHelpers.EnergySheet(this.viewModel, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, composer, flags);
        return Unit.INSTANCE;
    }
}
