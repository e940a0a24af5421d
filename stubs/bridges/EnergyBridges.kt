// Bridges (not stand-ins): Java entry points to Compose members that Java can't call itself, because
// their JVM names are mangled (they take or give the value classes Color, Dp, TextUnit, TextAlign) or
// they are inline, or their defaults live in synthetic `$default` methods. Each hands on to the real
// function. Used by the "Энергия места" panel and its sheet (PlaceMapScreen, SheetContent).
@file:JvmName("EnergyBridges")

package bridges

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// ---- Icons built in place (material-icons-extended's cached vectors) ----

/** Backing fields of the icons the panel builds itself (`Icons.Filled.*`'s private caches). */
@JvmField var centerFocusStrong: ImageVector? = null
@JvmField var searchIcon: ImageVector? = null
@JvmField var gestureIcon: ImageVector? = null

/** `ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)`, as the material icons build. */
fun imageVectorBuilder(name: String, autoMirror: Boolean): ImageVector.Builder =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

/** `Builder.addPath(nodes, fill = brush)` with the other defaults. */
fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush): ImageVector.Builder =
    builder.addPath(nodes, fill = fill)

/** `SolidColor(color)`. */
fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))

/** `Color.Black`. */
@JvmField val black: Long = Color.Black.value.toLong()

// ---- Layout node (the inlined `Layout`) ----

/** `Updater.set(composer, value, block)`. */
fun <T, V> set(composer: Composer, value: V, block: Function2<T, V, kotlin.Unit>) {
    Updater<T>(composer).set(value) { v -> block.invoke(this, v) }
}

/** The outlined key-hash step of `Layout`: remember the hash, then apply it to the node. */
fun <T> applyKeyHash(hash: Int, composer: Composer, value: Int, block: Function2<T, Int, kotlin.Unit>) {
    composer.updateRememberedValue(hash)
    composer.apply(value, block)
}

// ---- Modifiers (Dp and Color arguments) ----

fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)

/** `padding(horizontal, vertical)` with defaults: bit 1 leaves horizontal at 0, bit 2 vertical. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    modifier.padding(
        horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
        vertical = if (mask and 2 != 0) 0.dp else vertical.dp,
    )

/** `padding(start, top, end, bottom)` with defaults: bits 1, 2, 4, 8 leave the side at 0. */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    modifier.padding(
        start = if (mask and 1 != 0) 0.dp else start.dp,
        top = if (mask and 2 != 0) 0.dp else top.dp,
        end = if (mask and 4 != 0) 0.dp else end.dp,
        bottom = if (mask and 8 != 0) 0.dp else bottom.dp,
    )

fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
    modifier.background(Color(color.toULong()), shape)

fun background(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)

fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
    modifier.border(width.dp, Color(color.toULong()), shape)

/** `clickable(onClickLabel = label, onClick = onClick)`; the mask tells which defaults were left. */
fun clickable(modifier: Modifier, label: String?, onClick: () -> kotlin.Unit, mask: Int): Modifier =
    modifier.clickable(onClickLabel = label, onClick = onClick)

fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

fun roundedShape(radius: Float): Shape = RoundedCornerShape(radius.dp)

fun horizontalGradient(colors: List<Color>): Brush = Brush.horizontalGradient(colors)

/** The boxed `TextAlign` of its value (3 = Center), as a nullable TextAlign argument holds it. */
@JvmName("textAlign")
fun textAlign(value: Int): TextAlign? = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}

private fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

// ---- Material3 composables with value-class parameters ----

/** Material3 `Text(...)` with colour, font size, letter spacing and line height as packed longs. */
@JvmName("text")
@Composable
fun text(
    text: String,
    modifier: Modifier? = Modifier,
    color: Long = Color.Unspecified.value.toLong(),
    fontSize: Long = TextUnit.Unspecified.rawBits(),
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = TextUnit.Unspecified.rawBits(),
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: Long = TextUnit.Unspecified.rawBits(),
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> kotlin.Unit)? = null,
    style: TextStyle? = null,
) {
    Text(
        text,
        modifier ?: Modifier,
        Color(color.toULong()),
        textUnit(fontSize),
        fontStyle,
        fontWeight,
        fontFamily,
        textUnit(letterSpacing),
        textDecoration,
        textAlign,
        textUnit(lineHeight),
        if (overflow == 2) TextOverflow.Ellipsis else if (overflow == 3) TextOverflow.Visible else TextOverflow.Clip,
        softWrap,
        maxLines,
        minLines,
        onTextLayout,
        style ?: LocalTextStyle.current,
    )
}

/** Material3 `CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)`. */
@Composable
fun circularProgressIndicator(
    modifier: Modifier? = Modifier,
    color: Long = Color.Unspecified.value.toLong(),
    strokeWidth: Float = 4f,
    trackColor: Long = Color.Unspecified.value.toLong(),
    strokeCap: Int = 0,
) {
    CircularProgressIndicator(
        modifier ?: Modifier,
        if (color == Color.Unspecified.value.toLong()) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
        strokeWidth.dp,
        if (trackColor == Color.Unspecified.value.toLong()) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong()),
        if (strokeCap == 1) StrokeCap.Round else if (strokeCap == 2) StrokeCap.Square else StrokeCap.Butt,
    )
}

/** Material3 `Icon(imageVector, contentDescription, modifier, tint)`. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = Modifier, tint: Long = Color.Unspecified.value.toLong()) {
    Icon(imageVector, contentDescription, modifier ?: Modifier, Color(tint.toULong()))
}

private fun TextUnit.rawBits(): Long = when {
    isSp -> 0x100000000L or (value.toRawBits().toLong() and 0xFFFFFFFFL)
    isEm -> 0x200000000L or (value.toRawBits().toLong() and 0xFFFFFFFFL)
    else -> 0L
}
