package app.map.ui;

import app.calendar.ElementShares;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The constructor decides what attr holds and which call invoke makes. Mode 0 holds a String for
 * SectionTitle; mode 1 holds an ElementShares for ValuePlot.
 */
public final class ActionLambda implements Function2 {
    public final int mode;
    public final int icon;
    public final Object attr;
    public final int changed;

    /**
     * Here r1 is the icon and r2 the changed mask. The other constructor takes icon and mask as r2
     * and r3, after the shares.
     */
    public ActionLambda(int r1, int r2, String r3) {
        this.mode = 0;
        this.icon = r1;
        this.attr = r3;
        this.changed = r2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (mode) {
            case 0:
                {
                    int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.SectionTitle(this.icon, (String) this.attr, composer, access$updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int access$updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.ValuePlot((ElementShares) this.attr, this.icon, composer, access$updateChangedFlags2);
                    return Unit.INSTANCE;
                }
        }
    }

    public ActionLambda(ElementShares elementShares, int r2, int r3) {
        this.mode = 1;
        this.attr = elementShares;
        this.icon = r2;
        this.changed = r3;
    }
}
