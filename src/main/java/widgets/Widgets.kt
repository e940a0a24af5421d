/*
 * App widgets of the best-places sheet: the row of one found site and the tinted notice panel.
 * Java calls them as Widgets.placeRow / Widgets.tinted. (The sheet's emblem and divider are
 * UiHelpers.emblem and UiHelpers.divider.)
 */
@file:JvmName("Widgets")

package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.HouseType
import app.calendar.PlanSummary
import app.map.ExploreViewModel
import app.map.MapTask
import app.map.ui.ColorPalette

private fun colorOf(packed: Long): Color = Color(packed.toULong())

/**
 * A panel tinted with `color`: rounded corners of `radius`, filled with `fill` and edged in the
 * colour. Java hands the defaults over as a mask, as Kotlin's default arguments do: bit 1 leaves
 * `fill` at the colour at 10 % alpha, bit 2 leaves `radius` at 14 dp.
 */
@JvmName("tinted")
fun tinted(modifier: Modifier, color: Long, fill: Long, radius: Float, defaults: Int): Modifier {
    val tint = colorOf(color)
    val shape = RoundedCornerShape(if (defaults and 4 != 0) 14.dp else radius.dp)
    val background = if (defaults and 2 != 0) tint.copy(alpha = 0.1f) else colorOf(fill)
    return modifier
        .clip(shape)
        .background(background)
        .border(1.dp, tint.copy(alpha = 0.45f), shape)
}

/**
 * One found site of the area search: its number in a ring, as its marker on the map shows it; the
 * purpose it is scored for (the goal, or its own best purpose when no goal is set) with the
 * verdict; its land index and power; its first warning; and the score in the colour of its band.
 * A tap chooses the site (MapTask 1): with no goal it adopts the site's best purpose, and it
 * focuses the site, which opens its full analysis.
 */
@Composable
fun placeRow(vm: ExploreViewModel, place: PlanSummary, goal: HouseType?) {
    val purpose = goal ?: place.bestOption
    val details = place.lookup(goal)
    val choose = remember(vm, place, goal) { MapTask(goal, vm, place, 1) }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colorOf(ColorPalette.cardColor))
            .clickable { choose.invoke() }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(colorOf(ColorPalette.iceColor))
                .border(2.dp, colorOf(ColorPalette.highColor), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(place.rank.toString(), color = colorOf(ColorPalette.peakColor), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                purpose.title + " — " + details.verdict,
                color = colorOf(ColorPalette.primaryText),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                "индекс земли " + place.soil.index + " · сила места " + place.shares.power,
                color = colorOf(ColorPalette.mutedText),
                fontSize = 12.sp,
            )
            if (details.warnings.isNotEmpty()) {
                Text(
                    "⚠ " + details.warnings[0],
                    color = colorOf(ColorPalette.warning),
                    fontSize = 12.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        Text(
            details.score.toString(),
            color = colorOf(ColorPalette.colorForLevel(details.score)),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
