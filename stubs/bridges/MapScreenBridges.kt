// Bridges for app/map/ui/PlacesMapScreenKt.java and the small app.map.ui files that serve it: Java can't call
// these Compose members itself (mangled JVM names because of value classes such as Dp, Color, TextUnit, IntSize,
// Offset, or inline or `$default`-only functions), so each function here hands on to the real one, under the name
// the Java callers use. Bridges another file already has (DrawBridges: colours and gradients; EnergyBridges:
// modifiers, node updates, icons, Text and Icon) are used from there.
@file:JvmName("MapScreenBridges")

package bridges

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

// ---- modifiers and arrangements --------------------------------------------------------------------------------

fun offset(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

// ---- animation ------------------------------------------------------------------------------------------------

/** `expandVertically()` with all its defaults. */
fun expandVertically(): EnterTransition = androidx.compose.animation.expandVertically()

/** `shrinkVertically(animationSpec, shrinkTowards)`: clipped, down to a height of zero. */
fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize>, shrinkTowards: Alignment.Vertical): ExitTransition =
    androidx.compose.animation.shrinkVertically(animationSpec, shrinkTowards)

/** The boxed IntSize of a packed size, e.g. the visibility threshold of a size spring. */
fun IntSize(packed: Long): IntSize? = IntSize((packed shr 32).toInt(), packed.toInt())

// ---- text -----------------------------------------------------------------------------------------------------

/** `TextStyle(brush = brush)`: a style whose only setting is a brush for the glyphs. */
fun TextStyle(brush: Brush): TextStyle = androidx.compose.ui.text.TextStyle(brush = brush)

// ---- material icons -------------------------------------------------------------------------------------------

// The private caches of the icon getters whose builders the map screen holds inlined.
@JvmField var draw: ImageVector? = null
@JvmField var satellite: ImageVector? = null
@JvmField var keyboardArrowLeft: ImageVector? = null
@JvmField var keyboardArrowRight: ImageVector? = null
@JvmField var keyboardArrowDown: ImageVector? = null

// ---- pointer input ---------------------------------------------------------------------------------------------

/** `PointerInputScope.size`, packed as IntSize packs it: the width in the high 32 bits, the height in the low. */
fun getSize(scope: PointerInputScope): Long =
    (scope.size.width.toLong() shl 32) or (scope.size.height.toLong() and 0xFFFF_FFFFL)

/** The x of a boxed Offset (as gesture callbacks receive it). */
fun getX(offset: Any): Float = (offset as Offset).x

/** `PointerInputChange.position`, boxed. */
fun getPosition(change: PointerInputChange): Offset? = change.position

/** `detectTapGestures(onTap = onTap)`: double tap, long press and press keep their defaults. */
suspend fun detectTapGestures(scope: PointerInputScope, onTap: (Offset) -> Unit) = scope.detectTapGestures(onTap = onTap)

/** `detectDragGestures(onDrag = onDrag)`: drag start, end and cancel keep their defaults. */
suspend fun detectDragGestures(scope: PointerInputScope, onDrag: (PointerInputChange, Offset) -> Unit) =
    scope.detectDragGestures(onDrag = onDrag)
