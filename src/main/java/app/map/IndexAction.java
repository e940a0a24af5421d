/*
 * Defers a single integer write to one of two view-model states, chosen by index when invoke runs
 * rather than when the action is built.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Index 0 writes value to slideIndex. Every other index writes it to minPower.
 */
public final class IndexAction implements Function0 {
    public final ExploreViewModel viewModel;
    public final int value;
    public final int index;

    public IndexAction(ExploreViewModel viewModel, int value, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Any index other than 0, negative ones included, falls to the minPower branch.
        switch (index) {
            case 0:
                viewModel.slideIndex.setIntValue(value);
                return Unit.INSTANCE;
            default:
                viewModel.minPower.setIntValue(value);
                return Unit.INSTANCE;
        }
    }
}
