package app.map.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import app.calendar.Node;
import app.map.ExploreViewModel;
import app.solar.SolarScreens;
import kotlin.Unit;
import java.util.ArrayList;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Item content for a lazy list. It draws one PlaceCard with no label for the element of nodes at
 * the given index.
 */
public final class ListItemLambda extends Lambda implements Function4 {
    public final ArrayList nodes;
    public final ExploreViewModel viewModel;

    public ListItemLambda(ArrayList nodes, ExploreViewModel viewModel) {
        super(4);
        this.nodes = nodes;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // When bits 1–2 (mask 6) are clear, 4 or 2 is filled in from composer.changed(itemScope). Bits
        // 4–5 (0x30) get 32 or 16 the same way from composer.changed(index). The skip test needs 146 =
        // 0x80|0x10|0x02 under mask 0x93: bit 0 clear, bit 7 set by the caller, and 2 and 16
        // chosen.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Skip the item when neither the scope nor the index changed.
        if ((((changed & 0x30) == 0 ? dirty | (composer.changed(index) ? 32 : 16) : dirty) & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The index must lie within nodes. Otherwise get throws IndexOutOfBoundsException.
            Node node = (Node) this.nodes.get(index);
            composer.startReplaceGroup(1194368490);
            SolarScreens.PlaceCard(this.viewModel, node, null, composer, 0, 4);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
