// Bridges (not stand-ins) for the best-places sheet (app/map/ui/SheetContent2.java): Java entry points to
// Compose members it can't call itself, because their JVM names are mangled (they take the value classes Color,
// Dp, StrokeCap, TextAlign) or they are inline. Each hands on to the real function. Colours cross the Java
// boundary as their packed `long`. Members of an object, so that their names clash with no other bridge file.
package bridges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object SearchBridges {
    /**
     * material3 `CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)` (the spinning
     * one), same defaults; the stroke cap as its int (0 Butt, 1 Round, 2 Square), -1 for the default.
     */
    @JvmStatic
    @Composable
    fun CircularProgressIndicator(
        modifier: Modifier,
        color: Long,
        strokeWidth: Float,
        trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
        strokeCap: Int = -1,
    ) {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = modifier,
            color = Color(color.toULong()),
            strokeWidth = strokeWidth.dp,
            trackColor = Color(trackColor.toULong()),
            strokeCap = when (strokeCap) {
                0 -> StrokeCap.Butt
                1 -> StrokeCap.Round
                2 -> StrokeCap.Square
                else -> ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
            },
        )
    }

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

    /** The boxed `TextAlign` of its int value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
    @JvmStatic
    fun textAlign(value: Int): Any? = when (value) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        5 -> TextAlign.Start
        6 -> TextAlign.End
        else -> TextAlign.Unspecified
    }
}
