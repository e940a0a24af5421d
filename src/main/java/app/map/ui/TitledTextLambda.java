package app.map.ui;

import app.ui.UiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-issues UiHelpers.TitledValue. updatedLine is the changed mask and goes out with bit 0 set;
 * index is passed as is.
 */
public final class TitledTextLambda implements Function2 {
    public final String line;
    public final long accBg;
    public final String accent;
    public final int updatedLine;
    public final int index;

    public TitledTextLambda(String str, long j, String str2, int r5, int r6) {
        this.line = str;
        this.accBg = j;
        this.accent = str2;
        this.updatedLine = r5;
        this.index = r6;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer p02 = (Composer) p0;
        ((Integer) p1).getClass();
        int access$updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.updatedLine | 1);
        String accent = this.accent;
        int index = this.index;
        UiHelpers.TitledValue(this.line, this.accBg, accent, p02, access$updateChangedFlags, index);
        return Unit.INSTANCE;
    }
}
