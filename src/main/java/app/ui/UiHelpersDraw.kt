/*
 * UiHelpers, the canvas part: the two small helpers the drawing lambdas use. offsetPolar places a
 * label around the compass centre (CompassDrawLambda), nextRandomFraction draws the fixed
 * pseudo-random stars of the night background (WindRoseDrawer). Java calls them as
 * UiHelpers.offsetPolar / nextRandomFraction.
 */
@file:JvmName("UiHelpers")
@file:JvmMultifileClass

package app.ui

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin

/** The point at distance [radius] from (cx, cy) in the direction [angle] (radians, y down). */
@JvmName("offsetPolar")
fun offsetPolar(cx: Float, angle: Double, cy: Float, radius: Float): Offset =
    Offset(cx + (cos(angle) * radius).toFloat(), cy + (sin(angle) * radius).toFloat())

/**
 * One step of the 9301/49297/233280 linear congruential generator kept in [state]; gives a fraction
 * in 0..1 (1 excluded). The same start state gives the same sequence.
 */
fun nextRandomFraction(state: Ref.IntRef): Float {
    state.element = Math.floorMod(state.element.toLong() * 9301 + 49297, 233280L).toInt()
    return state.element / 233280f
}
