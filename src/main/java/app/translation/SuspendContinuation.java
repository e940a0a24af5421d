package app.translation;

import S.e_2;

public final class SuspendContinuation extends p1.c_2 {
    public final e_2 owner;
    public I1.c_2 continuation;
    public e_2 parentOwner;
    public Object result;
    public int label;

    public SuspendContinuation(e_2 owner, p1.c_2 parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        // The result is stored before owner.e runs, so it is readable there. The OR sets the sign
        // bit of label and leaves its low bits intact.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.e(this);
    }
}
