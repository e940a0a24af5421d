/*
 * Keeps the seven values of one menuItem call, so that Compose can invoke this object with a
 * Composer and draw that item again by itself, without the caller composing anew.
 */
package app.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda of PlacesMapScreenKt.menuItem: reruns it with the same arguments and defaults. */
public final class MenuItemUpdater implements Function2 {
    public final ImageVector icon;
    public final String glyph;
    public final String label;
    public final boolean selected;
    public final Function0 onClick;
    /**
     * The change mask of the first call; invoke sets bit 0 on it before adjusting it, so the rerun
     * is forced.
     */
    public final int changed;
    /**
     * Passed on to menuItem exactly as stored, never altered.
     */
    public final int defaults;

    public MenuItemUpdater(ImageVector icon, String glyph, String label, boolean selected, Function0 onClick, int changed, int defaults) {
        this.icon = icon;
        this.glyph = glyph;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p1 must be a Number; its value is read and dropped.
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        PlacesMapScreenKt.menuItem(this.icon, this.glyph, this.label, this.selected, this.onClick, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
