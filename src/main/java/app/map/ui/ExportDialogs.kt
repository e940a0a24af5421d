package app.map.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Parts of the export sheets (ExportPreview draws [handle] at the top of the KMZ/KML sheet). */
object ExportDialogs {
    /** The sheet's handle: a short rounded bar in the accent colour (packed) at the top of the sheet. */
    @JvmStatic
    @Composable
    fun handle(accent: Long) {
        Box(
            Modifier.padding(top = 10.dp, bottom = 4.dp).size(width = 36.dp, height = 4.dp)
                .clip(RoundedCornerShape(2.dp)).background(Color(accent.toULong()).copy(alpha = 0.7f))
        )
    }
}
