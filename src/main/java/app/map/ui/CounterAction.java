/*
 * Click action that steps a Compose MutableIntState by one: mode 0 decrements and any other mode
 * increments. The read and the write are separate calls, and no lower or upper bound is applied
 * here.
 */
package app.map.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterAction implements Function0 {
    public final int mode;
    public final MutableIntState counter;

    public CounterAction(MutableIntState counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    MutableIntState counter = this.counter;
                    counter.setIntValue(counter.getIntValue() - 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableIntState counter = this.counter;
                    counter.setIntValue(counter.getIntValue() + 1);
                    return Unit.INSTANCE;
                }
        }
    }
}
