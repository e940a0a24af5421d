// Bridges for app/map/ui/PlacesMapScreenKt.java and the small app.map.ui files that serve it: Java can't call
// these Compose members itself (mangled JVM names because of value classes such as Dp, Color, TextUnit, IntSize,
// or inline functions), so each function here hands on to the real one, under the name the Java callers use.
// Colour helpers that DrawBridges already has (boxColor, copyAlpha, toArgb, transparent, verticalGradient) are
// used from there.
// Colours and text units cross the Java boundary as their raw packed `long`.
@file:JvmName("MapScreenBridges")

package bridges

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// ---- packed values --------------------------------------------------------------------------------------------

/** A Compose colour from its packed `long` (what `Color.value` holds). */
fun colorOf(packed: Long): Color = Color(packed.toULong())

/** A Compose text unit from its packed `long`: the unit type in bits 32-39, the float bits below. */
fun textUnitOf(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF_0000_0000L) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}

private fun Color.packed(): Long = value.toLong()

// ---- inline layout node updates (Updater.set) ------------------------------------------------------------------

/** `Updater(composer).set(value, block)`, as inlined Box/Row/Column code writes a node property. */
fun <T, V> update(composer: Composer, value: V, block: T.(V) -> Unit) {
    Updater<T>(composer).set(value, block)
}

/** The outlined body of `Updater.set(Int, block)` for the composite key hash, run once the caller saw a change. */
@Suppress("UNUSED_PARAMETER")
fun <T> setCompositeKeyHash(hash: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
    composer.updateRememberedValue(value)
    composer.apply(value, block)
}

// ---- modifiers and shapes --------------------------------------------------------------------------------------

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

fun offset(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

/** `padding(horizontal, vertical)` with defaults: bit 0 of `defaults` leaves horizontal at 0, bit 1 vertical. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
    modifier.padding(
        horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
        vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
    )

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

/** `padding(start, top, end, bottom)` with defaults: bits 0-3 of `defaults` leave that side at 0. */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
    modifier.padding(
        start = if (defaults and 1 != 0) 0.dp else start.dp,
        top = if (defaults and 2 != 0) 0.dp else top.dp,
        end = if (defaults and 4 != 0) 0.dp else end.dp,
        bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
    )

fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)

fun background(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)

fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
    modifier.border(width.dp, colorOf(color), shape)

/** `clickable(enabled, onClickLabel, role, onClick)` with defaults: bit 1 of `defaults` drops the label. */
fun clickable(modifier: Modifier, onClickLabel: String?, onClick: () -> Unit, defaults: Int): Modifier =
    modifier.clickable(onClickLabel = if (defaults and 2 != 0) null else onClickLabel, onClick = onClick)

fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

// ---- colours and brushes ---------------------------------------------------------------------------------------

@JvmField val Black: Long = Color.Black.packed()

fun SolidColor(color: Long): SolidColor = SolidColor(colorOf(color))

/** `Brush.horizontalGradient(colors, startX, endX, tileMode)`; bits 1-3 of `defaults` keep startX, endX, tileMode. */
fun horizontalGradient(colors: List<Color>, startX: Float, endX: Float, defaults: Int): Brush =
    Brush.horizontalGradient(
        colors,
        if (defaults and 2 != 0) 0f else startX,
        if (defaults and 4 != 0) Float.POSITIVE_INFINITY else endX,
        TileMode.Clamp,
    )

// ---- animation ------------------------------------------------------------------------------------------------

/** `expandVertically()` with all its defaults. */
fun expandVertically(): EnterTransition = androidx.compose.animation.expandVertically()

/** `shrinkVertically(animationSpec, shrinkTowards)`: clipped, down to a height of zero. */
fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize>, shrinkTowards: Alignment.Vertical): ExitTransition =
    androidx.compose.animation.shrinkVertically(animationSpec, shrinkTowards)

/** The boxed IntSize of a packed size, e.g. the visibility threshold of a size spring. */
fun IntSize(packed: Long): IntSize? = IntSize((packed shr 32).toInt(), packed.toInt())

// ---- material icons (materialIcon / materialPath of material-icons) ---------------------------------------------

/** The builder `materialIcon(name, autoMirror) { ... }` starts: 24 dp on a 24 x 24 viewport. */
fun ImageVectorBuilder(name: String, autoMirror: Boolean): ImageVector.Builder =
    ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = autoMirror,
    )

/** `materialPath { ... }`: one filled path with the material defaults. */
fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder =
    builder.addPath(
        pathData = pathData,
        pathFillType = PathFillType.NonZero,
        name = "",
        fill = fill,
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 1f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Bevel,
        strokeLineMiter = 1f,
    )

// Lazily built icons of material-icons-extended (not on the class path): the caches their getters keep.
@JvmField var draw: ImageVector? = null
@JvmField var satellite: ImageVector? = null
@JvmField var keyboardArrowLeft: ImageVector? = null
@JvmField var keyboardArrowRight: ImageVector? = null
@JvmField var keyboardArrowDown: ImageVector? = null

// ---- text and icons (material3) --------------------------------------------------------------------------------

/**
 * material3 `Text(String, ...)`, same parameters and defaults; colour and text units packed, FontStyle/TextAlign
 * boxed, overflow as its int (1 Clip, 2 Ellipsis, 3 Visible).
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Long = Color.Unspecified.packed(),
    fontSize: Long = 0L,
    fontStyle: Any? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = 0L,
    textDecoration: TextDecoration? = null,
    textAlign: Any? = null,
    lineHeight: Long = 0L,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        color = colorOf(color),
        fontSize = textUnitOf(fontSize),
        fontStyle = fontStyle as FontStyle?,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = textUnitOf(letterSpacing),
        textDecoration = textDecoration,
        textAlign = textAlign as TextAlign?,
        lineHeight = textUnitOf(lineHeight),
        overflow = when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

/** material3 `Icon(ImageVector, ...)` with the tint packed. */
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.packed(),
) {
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, colorOf(tint))
}

/** `TextStyle(brush = brush)`: a style whose only setting is a brush for the glyphs. */
fun TextStyle(brush: Brush): TextStyle = androidx.compose.ui.text.TextStyle(brush = brush)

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
