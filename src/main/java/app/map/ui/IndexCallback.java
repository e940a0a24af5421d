/*
 * Stores an index and an integer state. Invoking the object as a no-argument Kotlin function sets
 * that state to the index and returns Unit, so it can serve directly as a click handler that
 * selects one entry.
 */
package app.map.ui;

// Записывает сохранённый индекс в целочисленное состояние; все варианты делают одно и то же.
public final class IndexCallback implements kotlin.jvm.functions.Function0 {

    public final int variant;
    public final int index;
    public final androidx.compose.runtime.MutableIntState state;

    /**
     * Argument order differs from field order: index and state come first, variant last.
     */
    public IndexCallback(int index, androidx.compose.runtime.MutableIntState state, int variant) {
        this.variant = variant;
        this.index = index;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (variant) {
            case 0:
                this.state.setIntValue(this.index);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.state.setIntValue(this.index);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setIntValue(this.index);
                return kotlin.Unit.INSTANCE;
        }
    }
}
