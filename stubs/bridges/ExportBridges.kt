// Bridges for the export files of app/map/ui (ExportScreen, ListContent): Java can't call these members itself
// (value classes such as TextAlign and Color, or code the inline `items(list)` of LazyDsl writes into its caller),
// so each function here hands on to the real one, under the name the Java callers use.
@file:JvmName("ExportBridges")

package bridges

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The boxed TextAlign of its int value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
fun textAlign(value: Int): Any = TextAlign.values()[value - 1]

/**
 * material3 `CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)`, same parameters and
 * defaults; colours packed, the stroke width in dp, the cap as its int (0 Butt, 1 Round, 2 Square).
 */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Long = ProgressIndicatorDefaults.circularColor.value.toLong(),
    strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
    trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
    strokeCap: Int = 2,
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = Color(color.toULong()),
        strokeWidth = strokeWidth.dp,
        trackColor = Color(trackColor.toULong()),
        strokeCap = when (strokeCap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
    )
}

/** The key function `items(list, key)` hands to `LazyListScope.items(count, ...)`: the key of the item at an index. */
fun itemKey(key: (Any?) -> Any, items: List<*>): (Int) -> Any = { index -> key(items[index]) }

/** The content-type function `items(list)` hands on by default: every item of one type (null). */
fun itemContentType(items: List<*>): (Int) -> Any? = { null }
