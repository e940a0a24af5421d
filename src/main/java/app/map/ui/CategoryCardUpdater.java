/*
 * Lets Compose redraw one category card by itself: the card's last arguments sit in fields, and
 * invoke replays PlacesMapScreenKt.categoryCard with them under the composer that Compose passes
 * in.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda of PlacesMapScreenKt.categoryCard: reruns it with the same arguments. */
public final class CategoryCardUpdater implements Function2 {
    public final String layerKey;
    public final String title;
    public final Integer count;
    public final boolean selected;
    public final Function0 onClick;
    /**
     * Bitmask captured at the original call; every rerun is built from it, not from the int
     * Compose hands to invoke.
     */
    public final int changed;

    public CategoryCardUpdater(String layerKey, String title, Integer count, boolean selected, Function0 onClick, int changed) {
        this.layerKey = layerKey;
        this.title = title;
        this.count = count;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // The captured mask gets its lowest bit set and goes through updateChangedFlags before it
        // reaches the card.
        PlacesMapScreenKt.categoryCard(this.layerKey, this.title, this.count, this.selected, this.onClick, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
