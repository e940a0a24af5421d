package app.map.ui;

import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.LayerSummary;
import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * mode fixes the types of first and second. Mode 0 takes ExploreViewModel and LayerSummary for
 * RegionCard; 1 takes HouseType and ItemDetails for DetailCard; 2 takes String and Function0 for
 * Header. Any other mode takes ExploreViewModel and ElementShares for PointContent.
 */
public final class DispatchLambda implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * A type mismatch shows up only as a ClassCastException when invoke runs, not here. changed is
     * sent with bit 0 set.
     */
    public DispatchLambda(int changed, int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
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
                    UiHelpers.RegionCard((ExploreViewModel) this.first, (LayerSummary) this.second, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.DetailCard((HouseType) this.first, (ItemDetails) this.second, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.Header((String) this.first, (Function0) this.second, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    UiHelpers.PointContent((ExploreViewModel) this.first, (ElementShares) this.second, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
