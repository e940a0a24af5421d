// Bridges (not stand-ins): Java entry points to Compose graphics members that Java can't call itself,
// because their JVM names are mangled (they take or give the value classes Color, Offset, Size, Dp,
// CornerRadius, StrokeCap) or their constructors are Kotlin-only. Each hands on to the real function.
// Used by ColorPalette, RouteOverlay and the canvas lambdas (GaugeDrawLambda, WindRoseDrawer,
// MonthChartDrawer, CompassDrawLambda).
@file:JvmName("DrawBridges")

package bridges

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

// ---- Color (packed long) ----

/** The boxed Color of a packed colour value, as lists of colours hold it (`new Color(v)` in Kotlin). */
@JvmName("boxColor")
fun boxColor(value: Long): Color? = Color(value.toULong())

/** The packed value of a boxed Color (`Color.value`). */
@JvmName("colorValue")
fun colorValue(color: Any): Long = (color as Color).value.toLong()

/** `Color.toArgb()`. */
@JvmName("toArgb")
fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

/** `Color.copy(alpha = alpha)`. */
@JvmName("copyAlpha")
fun copyAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** `Color.Transparent`. */
@JvmName("transparent")
fun transparent(): Long = Color.Transparent.value.toLong()

// ---- Brushes ----

/** `Brush.verticalGradient(colors, startY, endY)`; the defaults span the whole height. */
@JvmOverloads
fun verticalGradient(colors: List<Color>, startY: Float = 0.0f, endY: Float = Float.POSITIVE_INFINITY): Brush =
    Brush.verticalGradient(colors, startY, endY)

/** `Brush.radialGradient(colors, center, radius)`. */
@JvmName("radialGradient")
fun radialGradient(colors: List<Color>, center: Offset, radius: Float): Brush =
    Brush.radialGradient(colors, center, radius)

/** `Brush.sweepGradient(colors, center)`. */
@JvmName("sweepGradient")
fun sweepGradient(center: Offset, colors: List<Color>): Brush = Brush.sweepGradient(colors, center)

// ---- Geometry (packed long) ----

@JvmName("sizeWidth")
fun sizeWidth(size: Size): Float = size.width

@JvmName("sizeHeight")
fun sizeHeight(size: Size): Float = size.height

@JvmName("sizeMinDimension")
fun sizeMinDimension(size: Size): Float = size.minDimension

@JvmName("offsetX")
fun offsetX(offset: Offset): Float = offset.x

@JvmName("offsetY")
fun offsetY(offset: Offset): Float = offset.y

// ---- Stroke ----

/** `Stroke(width)`. */
fun stroke(width: Float): Stroke = Stroke(width)

/** `Stroke(width, cap = cap)`, cap given as StrokeCap's value (0 Butt, 1 Round, 2 Square). */
fun stroke(width: Float, cap: Int): Stroke =
    Stroke(width, cap = when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt })

// ---- DrawScope ----

@JvmName("getSize")
fun getSize(scope: DrawScope): Size = scope.size

@JvmName("getCenter")
fun getCenter(scope: DrawScope): Offset = scope.center

/** `dp.dp.toPx()` in the scope's density. */
fun toPx(scope: DrawScope, dp: Float): Float = with(scope) { dp.dp.toPx() }

@JvmName("drawLine")
fun drawLine(scope: DrawScope, color: Color, start: Offset, end: Offset, strokeWidth: Float) =
    scope.drawLine(color, start, end, strokeWidth)

@JvmName("drawLine")
fun drawLine(scope: DrawScope, brush: Brush, start: Offset, end: Offset, strokeWidth: Float) =
    scope.drawLine(brush, start, end, strokeWidth)

/** `drawCircle(color, radius, center, style)`; a null style fills. */
@JvmName("drawCircle")
fun drawCircle(scope: DrawScope, color: Color, radius: Float, center: Offset, style: DrawStyle?) =
    scope.drawCircle(color, radius, center, style = style ?: Fill)

@JvmName("drawCircle")
fun drawCircle(scope: DrawScope, brush: Brush, radius: Float, center: Offset) =
    scope.drawCircle(brush, radius, center)

/** `drawArc(color, …)`; a null style fills. */
@JvmName("drawArc")
fun drawArc(
    scope: DrawScope, color: Color, startAngle: Float, sweepAngle: Float, useCenter: Boolean,
    topLeft: Offset, size: Size, style: DrawStyle?,
) = scope.drawArc(color, startAngle, sweepAngle, useCenter, topLeft, size, style = style ?: Fill)

@JvmName("drawArc")
fun drawArc(
    scope: DrawScope, brush: Brush, startAngle: Float, sweepAngle: Float, useCenter: Boolean,
    topLeft: Offset, size: Size, alpha: Float, style: DrawStyle,
) = scope.drawArc(brush, startAngle, sweepAngle, useCenter, topLeft, size, alpha, style)

@JvmName("drawPath")
fun drawPath(scope: DrawScope, path: Path, brush: Brush) = scope.drawPath(path, brush)

@JvmName("drawPath")
fun drawPath(scope: DrawScope, path: Path, color: Color, style: DrawStyle) = scope.drawPath(path, color, style = style)

/** `drawRect(brush)` over the whole scope. */
fun drawRect(scope: DrawScope, brush: Brush) = scope.drawRect(brush)

@JvmName("drawRoundRect")
fun drawRoundRect(scope: DrawScope, brush: Brush, topLeft: Offset, size: Size, cornerRadius: CornerRadius) =
    scope.drawRoundRect(brush, topLeft, size, cornerRadius)

/** `CornerRadius(x, y)`. */
@JvmName("cornerRadius")
fun cornerRadius(x: Float, y: Float): CornerRadius = CornerRadius(x, y)

// ---- Native canvas ----

/**
 * `Canvas.nativeCanvas` as the android.graphics.Canvas the drawing code writes text on. Compose here
 * draws through Skia, so text drawn on the returned canvas is handed on to the Skia canvas (colour,
 * size, alignment and fake bold of the Paint are kept).
 */
fun nativeCanvas(canvas: Canvas): android.graphics.Canvas = SkiaTextCanvas(canvas.nativeCanvas)

private class SkiaTextCanvas(private val skia: org.jetbrains.skia.Canvas) : android.graphics.Canvas() {
    override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) {
        val style = if (paint.isFakeBoldText) org.jetbrains.skia.FontStyle.BOLD else org.jetbrains.skia.FontStyle.NORMAL
        // The system default face (fontconfig); matchFamilyStyle(null, …) finds none there.
        val typeface = org.jetbrains.skia.FontMgr.default.legacyMakeTypeface("", style)
        val font = org.jetbrains.skia.Font(typeface, paint.textSize)
        val skiaPaint = org.jetbrains.skia.Paint().apply {
            color = paint.color
            isAntiAlias = true
        }
        val width = font.measureTextWidth(text, skiaPaint)
        val left = when (paint.textAlign) {
            android.graphics.Paint.Align.CENTER -> x - width / 2
            android.graphics.Paint.Align.RIGHT -> x - width
            else -> x
        }
        skia.drawString(text, left, y, font, skiaPaint)
    }
}
