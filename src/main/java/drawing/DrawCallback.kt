package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.map.ui.ColorPalette

/**
 * drawBehind lambdas without captures; `id` picks the drawing. 7: the shade over the whole map, dark
 * at the top and the bottom edges, so the panels above the map stay readable.
 */
class DrawCallback(val id: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val shade = Color(ColorPalette.frostColor.toULong())
            val top = size.height * 0.22f
            drawRect(
                brush = Brush.verticalGradient(listOf(shade.copy(alpha = 0.55f), Color.Transparent), 0f, top),
                topLeft = Offset.Zero,
                size = Size(size.width, top),
            )
            val bottomStart = size.height * 0.72f
            drawRect(
                brush = Brush.verticalGradient(listOf(Color.Transparent, shade.copy(alpha = 0.6f)), bottomStart, size.height),
                topLeft = Offset(0f, bottomStart),
                size = Size(size.width, size.height - bottomStart),
            )
        }
    }
}
