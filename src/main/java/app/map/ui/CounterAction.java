package app.map.ui;

import j1.Unit;
import w1.Function0;

/**
 * Mode 0 lowers the stored int by one and every other mode raises it by one. No bound is applied
 * here.
 */
public final class CounterAction implements Function0 {
    public final int mode;
    public final E.i0_2 market;

    public CounterAction(E.i0_2 mutableIntState, int r2) {
        this.mode = r2;
        this.market = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    E.i0_2 market = this.market;
                    market.h(market.g() - 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    E.i0_2 market = this.market;
                    market.h(market.g() + 1);
                    return Unit.INSTANCE;
                }
        }
    }
}
