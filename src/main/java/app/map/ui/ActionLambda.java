/*
 * Restart lambda that re-runs one of two UiHelpers composables with captured arguments. The
 * constructor used fixes mode. The (icon, changed, title) form sets mode 0, which calls
 * SectionTitle. The (ElementShares, size, changed) form sets mode 1, which calls ValuePlot.
 */
package app.map.ui;

import app.calendar.ElementShares;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final int mode;
    public final int icon;
    /**
     * Holds a String in mode 0 and an ElementShares in mode 1; each constructor stores the type
     * its mode's cast in invoke expects.
     */
    public final Object attr;
    public final int changed;

    public ActionLambda(int icon, int changed, String title) {
        this.mode = 0;
        this.icon = icon;
        this.attr = title;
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
                    // The Integer second argument is unboxed and its value is not used; changed
                    // goes out with bit 0 set, through updateChangedFlags.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.SectionTitle(this.icon, (String) this.attr, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.ValuePlot((ElementShares) this.attr, this.icon, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    public ActionLambda(ElementShares elementShares, int size, int changed) {
        this.mode = 1;
        this.attr = elementShares;
        this.icon = size;
        this.changed = changed;
    }
}
