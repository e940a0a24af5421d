package app.map.ui;

import app.calendar.Node;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 returns value as a List. Any other mode returns a list of the one Node it holds.
 */
public final class ListSupplier implements Function0 {
    public final int mode;
    public final Object value;

    public ListSupplier(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return (List) this.value;
            default:
                return CollectionsKt.listOf((Node) this.value);
        }
    }
}
