package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of a composable taking one String. Variant 1 (the only one built in the tree)
 * reruns PlacesMapScreenKt.sectionHeader with the same title.
 */
public final class StringUpdater implements Function2 {
    public final int changed;
    public final int variant;
    public final String text;

    public StringUpdater(int changed, int variant, String text) {
        this.changed = changed;
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        PlacesMapScreenKt.sectionHeader(this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
