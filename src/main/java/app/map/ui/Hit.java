/*
 * Lets Compose redraw one icon item by itself: the item's icon, description and click action sit
 * in fields, and invoke replays PlacesMapScreenKt.iconItem with them under the composer Compose
 * passes in.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of PlacesMapScreenKt.iconItem: reruns it with the same arguments. Only variant 3
 * is built in the tree.
 */
public final class Hit implements Function2 {
    public final ImageVector icon;
    public final String description;
    public final Function0 onClick;
    /**
     * Bitmask from the original call; each rerun sets its lowest bit and runs it through
     * updateChangedFlags.
     */
    public final int changed;
    public final int variant;

    public Hit(ImageVector icon, String description, Function0 onClick, int changed, int variant) {
        this.icon = icon;
        this.description = description;
        this.onClick = onClick;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        PlacesMapScreenKt.iconItem(this.icon, this.description, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
