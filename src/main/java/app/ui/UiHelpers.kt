package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.map.ExploreViewModel

/** The app's own composables and helpers. */
object UiHelpers {

    /** Material 3 with the app's dark palette (the colours of app.map.ui.ColorPalette). */
    @JvmStatic
    @Composable
    fun AppTheme(content: @Composable () -> Unit) {
        MaterialTheme(
            colorScheme = darkColorScheme(
                primary = Color(0xFFF4C96B),           // highColor
                onPrimary = Color(0xFF090A1C),         // frostColor
                secondary = Color(0xFF7EE08A),         // accentColor
                tertiary = Color(0xFF5BB8FF),          // mediumColor
                background = Color(0xFF090A1C),        // frostColor
                onBackground = Color(0xFFECE9F7),      // shadowColor
                surface = Color(0xFF11132B),           // iceColor
                onSurface = Color(0xFFECE9F7),         // shadowColor
                surfaceVariant = Color(0xFF1A1C3D),    // tundraColor
                onSurfaceVariant = Color(0xFF9C9AC0),  // textHint
                outline = Color(0xFF2E3170),           // steppeColor
                error = Color(0xFFB8893A),             // alertColor
            ),
            content = content,
        )
    }

    /** The root screen. */
    @JvmStatic
    @Composable
    fun ResultsPanel(viewModel: ExploreViewModel) {
        // TODO: the body is the map screen, PlacesMapScreenKt.mapScreen(viewModel, content), once that compiles;
        // until then the data state alone.
        val error = viewModel.errorMessage.value
        val chart = viewModel.getChart()
        Text(
            when {
                error != null -> error
                chart == null -> "…"
                else -> "Храмов: ${chart.republics.size}, треугольников: ${chart.cities.size}"
            },
            color = MaterialTheme.colorScheme.onBackground,
        )
    }
}
