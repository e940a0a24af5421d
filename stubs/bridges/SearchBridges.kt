// Bridges (not stand-ins) for the best-places sheet (app/map/ui/SheetContent2.java): Java entry points to
// Compose members it can't call itself (inline functions), each handing on to the real function; the sheet's
// other bridges are EnergyBridges'. Members of an object, so that their names clash with no other bridge file.
package bridges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SearchBridges {
    /**
     * The inline foundation `FlowRow`. A null modifier or overflow, and 0 for the item or line limit, stand for
     * the defaults (no modifier, no limit, clip).
     */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun FlowRow(
        modifier: Modifier?,
        horizontalArrangement: Arrangement.Horizontal,
        verticalArrangement: Arrangement.Vertical,
        maxItemsInEachRow: Int,
        maxLines: Int,
        overflow: FlowRowOverflow?,
        content: @Composable FlowRowScope.() -> Unit,
    ) {
        androidx.compose.foundation.layout.FlowRow(
            modifier ?: Modifier,
            horizontalArrangement,
            verticalArrangement,
            if (maxItemsInEachRow > 0) maxItemsInEachRow else Int.MAX_VALUE,
            if (maxLines > 0) maxLines else Int.MAX_VALUE,
            overflow ?: FlowRowOverflow.Clip,
            content,
        )
    }
}
