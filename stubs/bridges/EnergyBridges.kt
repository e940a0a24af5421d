// Bridges (not stand-ins): Java entry points to Compose members that Java can't call itself, because
// their JVM names are mangled (they take or give the value classes Color, Dp, TextAlign) or their
// defaults live in synthetic `$default` methods. Each hands on to the real function. Used by the
// "Энергия места" panel and its sheet (PlaceMapScreen, SheetContent); the bridges they share with the
// map screen are in MapScreenBridges.
@file:JvmName("EnergyBridges")

package bridges

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// ---- Icons built in place (material-icons-extended's cached vectors) ----

/** Caches of the icons the panel builds itself (Icons.Filled.CenterFocusStrong, Search, Gesture). */
@JvmField var centerFocusStrong: ImageVector? = null
@JvmField var searchIcon: ImageVector? = null
@JvmField var gestureIcon: ImageVector? = null

/** `Modifier.verticalScroll(state)` with its defaults. */
fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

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

/**
 * Material3 `CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)`: colours
 * packed, the stroke width in dp, the cap as its int (0 Butt, 1 Round, 2 Square).
 */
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
