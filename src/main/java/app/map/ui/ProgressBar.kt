package app.map.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Look of a day bar: track and fill colours, bar height (dp) and caption colour and size (sp). */
class ProgressStyle(
    @JvmField val track: Long,
    @JvmField val fill: Long,
    @JvmField val height: Float,
    @JvmField val captionColor: Long,
    @JvmField val captionSize: Float,
)

/** The bar of the days of a year: its style, and the caption shown under it. */
object ProgressBar {
    @JvmField
    val style = ProgressStyle(
        track = ColorPalette.tundraColor,
        fill = ColorPalette.highColor,
        height = 6f,
        captionColor = ColorPalette.textHint,
        captionSize = 11f,
    )

    /** Caption line under the bar. */
    @JvmStatic
    @Composable
    fun Caption(text: String) {
        Text(
            text,
            Modifier.padding(top = 4.dp),
            color = Color(style.captionColor.toULong()),
            fontSize = style.captionSize.sp,
        )
    }
}
