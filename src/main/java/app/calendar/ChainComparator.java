package app.calendar;

import java.util.Comparator;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsNode;
import kotlin.comparisons.ComparisonsKt;

/** Сравнение для сортировок; kind задаёт ключ, виды 2 и 3 при равенстве сравнивают по дополнительному ключу. */
public final class ChainComparator implements Comparator<Object> {

    public final int kind;

    public final Object target;

    public ChainComparator(final int kind, Object target) { this.kind = kind; this.target = target; }

    /**
     * Wraps a comparator as kind 2, adding the layout-node z-order tie-break.
     */
    public ChainComparator(Comparator target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // Elements are Number indices into target's sectorShares, so only 0..7 are valid.
                return ComparisonsKt.compareValues(((ElementShares) target).sectorShares[((Number) b).intValue()], ((ElementShares) target).sectorShares[((Number) a).intValue()]);
            case 1:
                // Target must be a HouseType; each summary is compared by its entry for that type.
                return ComparisonsKt.compareValues(((PlanSummary) b).lookup((HouseType) target).score, ((PlanSummary) a).lookup((HouseType) target).score);
            case 2: {
                int result = ((Comparator) target).compare(a, b);
                if (result == 0) result = LayoutNode.Companion.getZComparator$ui().compare(((SemanticsNode) a).getLayoutNode$ui(), ((SemanticsNode) b).getLayoutNode$ui());
                return result;
            }
            default: {
                // Kind 3 and above: target must be a ChainComparator, and remaining ties are
                // settled by the semantics node id.
                int result = ((ChainComparator) target).compare(a, b);
                return result == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((SemanticsNode) a).getId()), Integer.valueOf(((SemanticsNode) b).getId())) : result;
            }
        }
    }
}
