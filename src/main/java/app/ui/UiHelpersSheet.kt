/*
 * UiHelpers, the place-sheet part: the framed card, the ornamental divider and the place emblem
 * that the sheet, the energy screen and the export dialog share, and the small coloured label.
 * Java calls them as UiHelpers.filigreeFrame / divider / emblem / LabeledValue.
 */
@file:JvmName("UiHelpers")
@file:JvmMultifileClass

package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin

/**
 * A card of colour `fill` with rounded corners of `radius`, edged in the frame colour, with a
 * thin inner line `inset` in from the edge and a small diamond on that line at each corner.
 */
@JvmName("filigreeFrame")
fun Modifier.filigreeFrame(frame: Color, fill: Color, radius: Dp = 22.dp, inset: Dp = 8.dp): Modifier = this
    .clip(RoundedCornerShape(radius))
    .background(fill)
    .border(1.dp, Brush.verticalGradient(listOf(frame.copy(alpha = 0.85f), frame.copy(alpha = 0.3f))), RoundedCornerShape(radius))
    .drawBehind {
        val gap = inset.toPx()
        val corner = (radius.toPx() - gap).coerceAtLeast(0f)
        // The inner line stays inside the card even when it is smaller than twice the inset.
        if (size.width > 2 * gap && size.height > 2 * gap) {
            drawRoundRect(
                color = frame.copy(alpha = 0.22f),
                topLeft = Offset(gap, gap),
                size = Size(size.width - 2 * gap, size.height - 2 * gap),
                cornerRadius = CornerRadius(corner, corner),
                style = Stroke(width = 0.7.dp.toPx()),
            )
            val d = 3.dp.toPx()
            // The diamonds sit where the inner line's corner arcs are at 45°.
            val shift = gap + corner * (1 - cos(Math.PI / 4).toFloat())
            for (c in listOf(
                Offset(shift, shift), Offset(size.width - shift, shift),
                Offset(shift, size.height - shift), Offset(size.width - shift, size.height - shift),
            )) {
                val p = Path().apply {
                    moveTo(c.x, c.y - d); lineTo(c.x + d, c.y); lineTo(c.x, c.y + d); lineTo(c.x - d, c.y); close()
                }
                drawPath(p, frame.copy(alpha = 0.7f))
            }
        }
    }

/**
 * An ornamental divider across the full width: two lines in `color` fading out towards the edges
 * and a diamond in `accent` between them. Without an accent the diamond takes the line colour.
 */
@JvmName("divider")
@Composable
fun divider(modifier: Modifier, color: Color, accent: Color = color) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .background(Brush.horizontalGradient(listOf(color.copy(alpha = 0f), color)))
        )
        Canvas(Modifier.padding(horizontal = 8.dp).size(10.dp)) {
            val w = size.width; val h = size.height
            val p = Path().apply { moveTo(w / 2, 0f); lineTo(w, h / 2); lineTo(w / 2, h); lineTo(0f, h / 2); close() }
            drawPath(p, accent)
        }
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .background(Brush.horizontalGradient(listOf(color, color.copy(alpha = 0f))))
        )
    }
}

/**
 * The emblem of a place of power: a glowing disc in `color` with a ring and the power triangle
 * inside, its corners marked with dots. A null modifier means none.
 */
@JvmName("emblem")
@Composable
fun emblem(size: Dp, color: Color, modifier: Modifier?) {
    Canvas((modifier ?: Modifier).size(size)) {
        val r = this.size.minDimension / 2
        val c = center
        drawCircle(Brush.radialGradient(listOf(color.copy(alpha = 0.45f), color.copy(alpha = 0.05f)), c, r), r, c)
        drawCircle(color.copy(alpha = 0.85f), r - 1.dp.toPx(), c, style = Stroke(width = 1.5.dp.toPx()))
        // Corners at -90°, 30° and 150° (clockwise on screen, y down), so the triangle points up.
        val corners = listOf(-90.0, 30.0, 150.0).map { a ->
            val rad = Math.toRadians(a)
            Offset(c.x + (r * 0.58f * cos(rad)).toFloat(), c.y + (r * 0.58f * sin(rad)).toFloat())
        }
        val tri = Path().apply {
            moveTo(corners[0].x, corners[0].y); lineTo(corners[1].x, corners[1].y); lineTo(corners[2].x, corners[2].y); close()
        }
        drawPath(tri, color, style = Stroke(width = 1.8.dp.toPx()))
        for (p in corners) {
            drawCircle(color, 2.6.dp.toPx(), p)
        }
        drawCircle(Color.White.copy(alpha = 0.9f), 2.dp.toPx(), c)
    }
}

/** A small label: a dot and the text, both in `color`. */
@JvmName("LabeledValue")
@Composable
fun LabeledValue(text: String, color: Color) {
    Row(
        Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(6.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(5.dp))
        Text(text, color = color, fontSize = 12.sp)
    }
}
