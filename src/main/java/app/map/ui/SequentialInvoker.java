/*
 * Runs two zero-argument actions in order and returns Unit. The kind only picks a switch branch,
 * and every branch does the same thing.
 */
package app.map.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialInvoker implements Function0 {
    public final Function0 first;
    public final Function0 second;
    public final int kind;

    public SequentialInvoker(Function0 first, Function0 second,int kind) {
        this.kind=kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind){
            case 0:
                // The results of both actions are thrown away. If first throws, second never runs
                // and the exception goes to the caller.
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 1:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 2:this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
