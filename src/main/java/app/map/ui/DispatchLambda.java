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
 * mode fixes the types of backdrop and content. Mode 0 takes ExploreViewModel and LayerSummary for
 * RegionCard; 1 takes HouseType and ItemDetails for DetailCard; 2 takes String and Function0 for
 * Header. Any other mode takes ExploreViewModel and ElementShares for PointContent.
 */
public final class DispatchLambda implements Function2 {
    public final int mode;
    public final Object backdrop;
    public final Object content;
    public final int heading;

    /**
     * A type mismatch shows up only as a ClassCastException when invoke runs, not here. heading is
     * the changed mask and is sent with bit 0 set.
     */
    public DispatchLambda(int r1, int r2, Object obj, Object obj2) {
        this.mode = r2;
        this.backdrop = obj;
        this.content = obj2;
        this.heading = r1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (mode) {
            case 0:
                {
                    int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.heading | 1);
                    UiHelpers.RegionCard((ExploreViewModel) this.backdrop, (LayerSummary) this.content, composer, access$updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int access$updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.heading | 1);
                    UiHelpers.DetailCard((HouseType) this.backdrop, (ItemDetails) this.content, composer, access$updateChangedFlags2);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int access$updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.heading | 1);
                    UiHelpers.Header((String) this.backdrop, (Function0) this.content, composer, access$updateChangedFlags3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int access$updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.heading | 1);
                    UiHelpers.PointContent((ExploreViewModel) this.backdrop, (ElementShares) this.content, composer, access$updateChangedFlags4);
                    return Unit.INSTANCE;
                }
        }
    }
}
