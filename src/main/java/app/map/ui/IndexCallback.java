package app.map.ui;

// Записывает сохранённый индекс в целочисленное состояние; все варианты делают одно и то же.
public final class IndexCallback implements functions.Action {

    public final int variant;
    public final int index;
    public final runtime.IntState state;

    /**
     * The argument order is index, state, variant, which differs from the field order. The index
     * is captured once here.
     */
    public IndexCallback(int index, runtime.IntState state, int variant) {
        this.variant = variant;
        this.index = index;
        this.state = state;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Every branch writes the same stored index, so the variant has no effect. Repeated calls
        // leave the state unchanged.
        switch (variant) {
            case 0:
                this.state.setValue(this.index);
                return base.Unit.INSTANCE;
            case 1:
                this.state.setValue(this.index);
                return base.Unit.INSTANCE;
            default:
                this.state.setValue(this.index);
                return base.Unit.INSTANCE;
        }
    }
}
