/*
 * Restart lambda that keeps the arguments of one TitledValue call so the call can be re-run.
 * invoke casts the first argument to the Composer and requires the second to be non-null through
 * getClass. The second argument's value is never used.
 */
package app.map.ui;

import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-issues UiHelpers.TitledValue. changed goes out with bit 0 set; defaults is passed as is.
 */
public final class TitledTextLambda implements Function2 {
    public final String label;
    /**
     * A Compose colour packed into a long, forwarded as is.
     */
    public final long color;
    public final String value;
    public final int changed;
    /**
     * Mask of defaulted parameters. Unlike changed, it gets no bit set or flag update.
     */
    public final int defaults;

    public TitledTextLambda(String label, long color, String value, int changed, int defaults) {
        this.label = label;
        this.color = color;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        UiHelpers.TitledValue(this.label, this.color, this.value, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
