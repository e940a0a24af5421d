package app.map.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * The "glass" look of the map screen's floating panels: a translucent dark fill under a faint light
 * border, with rounded corners; and the small glyph that stands for each layer of places.
 */
object Glass {

    /** Rounded glass panel: clipped to the corner radius, filled with `fill`, with a 1 dp border. */
    @JvmStatic
    fun glassPanel(modifier: Modifier, radius: Float, fill: Brush): Modifier {
        val shape = RoundedCornerShape(radius.dp)
        return modifier
            .clip(shape)
            .background(fill)
            .border(1.dp, Color(GlassColors.Border.toULong()), shape)
    }

    /**
     * Glyph of the layer `layerKey` ("temple", "cemetery", "spring", "kurgan", "stone", "tree",
     * "cave", "cross"), drawn in `tint`; `size` in dp, 0 for the default 18 dp.
     */
    @JvmStatic
    @Composable
    fun LayerGlyph(layerKey: String, tint: Long, size: Float) {
        val color = Color(tint.toULong())
        Canvas(Modifier.size(if (size > 0f) size.dp else 18.dp)) {
            drawGlyph(layerKey, color)
        }
    }

    private fun DrawScope.drawGlyph(key: String, color: Color) {
        val w = size.width
        val h = size.height
        val line = Stroke(width = w * 0.09f, cap = StrokeCap.Round)
        when (key) {
            "temple" -> {
                // onion dome on a drum, with a spire
                drawRect(color, Offset(w * 0.3f, h * 0.55f), Size(w * 0.4f, h * 0.35f))
                drawCircle(color, w * 0.19f, Offset(w * 0.5f, h * 0.44f))
                drawLine(color, Offset(w * 0.5f, h * 0.08f), Offset(w * 0.5f, h * 0.26f), w * 0.08f, StrokeCap.Round)
                drawLine(color, Offset(w * 0.42f, h * 0.14f), Offset(w * 0.58f, h * 0.14f), w * 0.07f, StrokeCap.Round)
            }
            "cemetery" -> {
                // headstone
                drawRoundRect(color, Offset(w * 0.28f, h * 0.18f), Size(w * 0.44f, h * 0.62f), CornerRadius(w * 0.22f, w * 0.22f))
                drawRect(color, Offset(w * 0.16f, h * 0.8f), Size(w * 0.68f, h * 0.08f))
            }
            "spring" -> {
                // water drop
                val drop = Path().apply {
                    moveTo(w * 0.5f, h * 0.1f)
                    cubicTo(w * 0.62f, h * 0.32f, w * 0.8f, h * 0.5f, w * 0.8f, h * 0.64f)
                    cubicTo(w * 0.8f, h * 0.82f, w * 0.66f, h * 0.92f, w * 0.5f, h * 0.92f)
                    cubicTo(w * 0.34f, h * 0.92f, w * 0.2f, h * 0.82f, w * 0.2f, h * 0.64f)
                    cubicTo(w * 0.2f, h * 0.5f, w * 0.38f, h * 0.32f, w * 0.5f, h * 0.1f)
                    close()
                }
                drawPath(drop, color)
            }
            "kurgan" -> {
                // mound on the ground line
                drawArc(color, 180f, 180f, true, Offset(w * 0.1f, h * 0.38f), Size(w * 0.8f, h * 0.8f))
                drawLine(color, Offset(w * 0.04f, h * 0.8f), Offset(w * 0.96f, h * 0.8f), w * 0.07f, StrokeCap.Round)
            }
            "stone" -> {
                val stone = Path().apply {
                    moveTo(w * 0.18f, h * 0.82f)
                    lineTo(w * 0.24f, h * 0.46f)
                    lineTo(w * 0.44f, h * 0.24f)
                    lineTo(w * 0.7f, h * 0.3f)
                    lineTo(w * 0.84f, h * 0.56f)
                    lineTo(w * 0.8f, h * 0.82f)
                    close()
                }
                drawPath(stone, color)
            }
            "tree" -> {
                drawLine(color, Offset(w * 0.5f, h * 0.5f), Offset(w * 0.5f, h * 0.92f), w * 0.12f, StrokeCap.Round)
                drawCircle(color, w * 0.3f, Offset(w * 0.5f, h * 0.38f))
            }
            "cave" -> {
                // arch over a dark mouth
                drawArc(color, 180f, 180f, false, Offset(w * 0.14f, h * 0.22f), Size(w * 0.72f, h * 0.9f), style = line)
                drawLine(color, Offset(w * 0.14f, h * 0.67f), Offset(w * 0.14f, h * 0.88f), w * 0.09f, StrokeCap.Round)
                drawLine(color, Offset(w * 0.86f, h * 0.67f), Offset(w * 0.86f, h * 0.88f), w * 0.09f, StrokeCap.Round)
                drawLine(color, Offset(w * 0.06f, h * 0.9f), Offset(w * 0.94f, h * 0.9f), w * 0.07f, StrokeCap.Round)
            }
            "cross" -> {
                // eight-pointed cross
                val stroke = w * 0.09f
                drawLine(color, Offset(w * 0.5f, h * 0.08f), Offset(w * 0.5f, h * 0.92f), stroke, StrokeCap.Round)
                drawLine(color, Offset(w * 0.38f, h * 0.2f), Offset(w * 0.62f, h * 0.2f), stroke, StrokeCap.Round)
                drawLine(color, Offset(w * 0.24f, h * 0.36f), Offset(w * 0.76f, h * 0.36f), stroke, StrokeCap.Round)
                drawLine(color, Offset(w * 0.36f, h * 0.76f), Offset(w * 0.64f, h * 0.66f), stroke, StrokeCap.Round)
            }
            else -> drawCircle(color, w * 0.22f, Offset(w * 0.5f, h * 0.5f))
        }
    }
}

/** Colours of the glass style, packed Compose colours (`long`) and brushes. */
object GlassColors {
    /** Faint light edge of glass panels and unselected buttons. */
    @JvmField
    val Border: Long = Color.White.copy(alpha = 0.12f).value.toLong()

    /** Gold fill of a selected chip, menu item or layer glyph. */
    @JvmField
    val SelectedFill: Brush = Brush.verticalGradient(
        listOf(Color(0xFFFBE3A6), Color(ColorPalette.highColor.toULong())),
    )

    /** Text and icons on the gold selected fill. */
    @JvmField
    val OnSelected: Long = ColorPalette.frostColor

    /** Fill of a glass panel: deep night blue, slightly lighter at the top. */
    @JvmField
    val Panel: Brush = Brush.verticalGradient(
        listOf(
            Color(ColorPalette.iceColor.toULong()).copy(alpha = 0.86f),
            Color(ColorPalette.frostColor.toULong()).copy(alpha = 0.82f),
        ),
    )

    /** Fill of an expanded panel, more opaque so a long list reads well over the map. */
    @JvmField
    val PanelExpanded: Brush = Brush.verticalGradient(
        listOf(
            Color(ColorPalette.iceColor.toULong()).copy(alpha = 0.95f),
            Color(ColorPalette.frostColor.toULong()).copy(alpha = 0.93f),
        ),
    )
}
