package app.map.ui;

import app.calendar.DayInfo;
import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * mode fixes repository's type: 0 takes DayInfo for DayRow, 1 takes String for
 * ProgressBar.Caption, and any other mode takes the content lambda for AppTheme. viewModel holds the changed
 * mask, sent with bit 0 set.
 */
public final class IntDispatchLambda implements Function2 {
    public final int mode;
    public final Object repository;
    public final int viewModel;

    public IntDispatchLambda(int r1, int r2, Object obj) {
        this.mode = r2;
        this.repository = obj;
        this.viewModel = r1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        // p1 must be a non-null Integer; its value is not used.
        Integer changed = (Integer) p1;
        switch (mode) {
            case 0:
                {
                    changed.intValue();
                    int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.viewModel | 1);
                    UiHelpers.DayRow((DayInfo) this.repository, composer, access$updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    changed.intValue();
                    int access$updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.viewModel | 1);
                    ProgressBar.Caption((String) this.repository, composer, access$updateChangedFlags2);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changed.getClass();
                    int access$updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.viewModel | 1);
                    UiHelpers.AppTheme((Function2) this.repository, composer, access$updateChangedFlags3);
                    return Unit.INSTANCE;
                }
        }
    }
}
