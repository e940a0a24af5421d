/*
 * Restart lambda that re-runs one of three composables with one captured argument, choosing by
 * mode. invoke casts the first argument to the Composer and computes flags with
 * updateChangedFlags. It then forwards arg, composer and flags to the chosen call.
 */
package app.map.ui;

import app.calendar.DayInfo;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * mode fixes arg's type: 0 takes DayInfo for DayRow, 1 takes String for
 * ProgressBar.Caption, and any other mode takes the content lambda for AppTheme. changed is sent
 * with bit 0 set.
 */
public final class IntDispatchLambda implements Function2 {
    public final int mode;
    /**
     * Held as Object and cast only in invoke, so a type that does not match the mode fails there
     * with ClassCastException.
     */
    public final Object arg;
    public final int changed;

    public IntDispatchLambda(int changed, int mode, Object arg) {
        this.mode = mode;
        this.arg = arg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        // The second argument must be a non-null Integer. Modes 0 and 1 unbox it and the default
        // calls getClass, so null throws NullPointerException in every mode. Its value is never
        // used.
        Integer force = (Integer) p1;
        switch (mode) {
            case 0:
                {
                    force.intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.DayRow((DayInfo) this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    force.intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ProgressBar.Caption((String) this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    force.getClass();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.AppTheme((Function2) this.arg, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
