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
    public final String line;
    public final long color;
    public final String accent;
    public final int changed;
    public final int defaults;

    public TitledTextLambda(String line, long color, String accent, int changed, int defaults) {
        this.line = line;
        this.color = color;
        this.accent = accent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        UiHelpers.TitledValue(this.line, this.color, this.accent, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
