package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 re-issues UiHelpers.LabeledValue and any other mode WindScreensKt.SectionTitle. Both get
 * the title and the long value.
 */
public final class TextLambda implements Function2 {
    public final int mode;
    public final String title;
    public final long updatedTitle;
    public final int $$changed;

    /**
     * The argument order differs from the fields. The first int is the changed mask, the second is
     * the mode, and the string comes last.
     */
    public TextLambda(int r1, int mode, long j, String str) {
        this.mode = mode;
        this.title = str;
        this.updatedTitle = j;
        this.$$changed = r1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (mode) {
            case 0:
                {
                    int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    UiHelpers.LabeledValue(this.title, this.updatedTitle, composer, access$updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int access$updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    WindScreensKt.SectionTitle(this.title, this.updatedTitle, composer, access$updateChangedFlags2);
                    return Unit.INSTANCE;
                }
        }
    }
}
