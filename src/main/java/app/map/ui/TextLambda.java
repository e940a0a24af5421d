/*
 * Restart lambda that re-runs one of two title composables with the captured title and colour.
 * invoke casts the first argument to the Composer and unboxes the second without using its value.
 * changed goes out with bit 0 set, through updateChangedFlags.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 re-issues UiHelpers.LabeledValue and any other mode WindScreensKt.SectionTitle. Both get
 * the title and the colour.
 */
public final class TextLambda implements Function2 {
    public final int mode;
    public final String title;
    /**
     * A Compose colour packed into a long, forwarded unchanged to either call.
     */
    public final long color;
    public final int changed;

    /**
     * Parameter order is changed, mode, color, title, unlike the field order, so callers must
     * match it by position.
     */
    public TextLambda(int changed, int mode, long color, String title) {
        this.mode = mode;
        this.title = title;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (mode) {
            case 0:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.LabeledValue(this.title, this.color, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    WindScreensKt.SectionTitle(this.title, this.color, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
