package app.map;

import j1.Unit;
import w1.Function0;

/**
 * Index 0 writes value to slideIndex. Every other index writes it to scrollIndex.
 */
public final class IndexAction implements Function0 {
    public final MapViewModel viewModel;
    public final int value;
    public final int index;

    public IndexAction(MapViewModel mapViewModel, int i, int i2) {
        this.index = i2;
        this.viewModel = mapViewModel;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                viewModel.slideIndex.h(value);
                return Unit.INSTANCE;
            default:
                viewModel.scrollIndex.h(value);
                return Unit.INSTANCE;
        }
    }
}
