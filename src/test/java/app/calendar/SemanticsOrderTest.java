package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.AppScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The semantics order of the start screen, as Compose sorts semantics nodes for their traversal: ChainComparator
 * kind 3 over kind 2 orders by the given geometry, then by the layout nodes' z-order and placement, then by id.
 */
@RunWith(RobolectricTestRunner.class)
public class SemanticsOrderTest {
    @Test
    public void semanticsOrderSortsNodesAsTheComparatorSays() {
        AppScreen screen = AppScreen.Companion.launch().waitForData(30_000);
        Comparator<SemanticsNode> byTop = (a, b) -> Float.compare(a.getBoundsInRoot().getTop(), b.getBoundsInRoot().getTop());
        Comparator<Object> order = new ChainComparator(3, new ChainComparator(byTop));
        List<SemanticsNode> nodes = screen.nodes(false);
        List<SemanticsNode> sorted = new ArrayList<>(nodes);
        sorted.sort(order);
        assertEquals(nodes.size(), sorted.size());
        int ties = 0;
        for (int i = 0; i + 1 < sorted.size(); i++) {
            SemanticsNode a = sorted.get(i);
            SemanticsNode b = sorted.get(i + 1);
            int top = byTop.compare(a, b);
            assertTrue(top <= 0);
            if (top == 0) {
                ties++;
                int z = LayoutNode.Companion.getZComparator$ui().compare(a.getLayoutNode$ui(), b.getLayoutNode$ui());
                assertTrue(z <= 0);
                if (z == 0) {
                    assertTrue(a.getId() < b.getId());
                }
            }
        }
        // The screen has nodes on one line (the root and its first child at least), so the tie-breaks were used.
        assertTrue(ties > 0);
        screen.close();
    }
}
