package app.map.ui;

import j1.Unit;
import w1.Function0;

public final class SequentialInvoker implements Function0 {
    public final Function0 first;
    public final Function0 second;
    public final int kind;

    public SequentialInvoker(Function0 action, Function0 action2,int kind) {
        this.kind=kind;
        this.first = action;
        this.second = action2;
    }

    @Override
    public final Object b() {
        // first always runs to completion before second; if first throws, second is never called.
        switch (this.kind){
            case 0:
                this.first.b();
                this.second.b();
                return Unit.a;
            case 1:
                this.first.b();
                this.second.b();
                return Unit.a;
            case 2:this.first.b();
                this.second.b();
                return Unit.a;
            default:
                this.first.b();
                this.second.b();
                return Unit.a;
        }
    }
}
