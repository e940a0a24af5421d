package app.map.ui;

import app.calendar.Node;
import app.map.ExploreViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.solar.SolarScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-issues SolarScreens.PlaceCard with the captured state, item, label and index. p0 is passed
 * through as the composer argument.
 */
public final class ScreenLambda implements Function2 {
    public final int mode;
    public final ExploreViewModel state;
    public final Node item;
    public final String label;
    public final int changed;
    public final int index;

    public ScreenLambda(ExploreViewModel state, Node item, String label, int changed, int index, int mode) {
        this.mode = mode;
        this.state = state;
        this.item = item;
        this.label = label;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                {
                    Composer p02 = (Composer) p0;
                    ((Integer) p1).getClass();
                    // The captured changed mask always goes out with bit 0 set, so 6 becomes 7 and
                    // 7 stays 7.
                    int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ExploreViewModel state = this.state;
                    String label = this.label;
                    int index = this.index;
                    SolarScreens.PlaceCard(state, item, label, p02, access$updateChangedFlags, index);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer p03 = (Composer) p0;
                    ((Integer) p1).getClass();
                    int access$updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ExploreViewModel state = this.state;
                    String label = this.label;
                    int index = this.index;
                    SolarScreens.PlaceCard(state, item, label, p03, access$updateChangedFlags2, index);
                    return Unit.INSTANCE;
                }
        }
    }
}
