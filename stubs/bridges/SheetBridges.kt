/*
 * Bridges for the place sheet (WindScreensKt, SolarScreens' sheet part): ColorPalette keeps its
 * colours as the packed longs Java passes around, and Kotlin reads them here as the Color value
 * class they hold.
 */
@file:JvmName("SheetBridges")

package bridges

import androidx.compose.ui.graphics.Color

/** The packed Compose colour (as ColorPalette stores it) as a Color. */
val Long.color: Color
    get() = Color(this.toULong())
