/*
 * SolarScreens, the place part: the list card of one place of power, the "nearby" section that
 * lists the places closest to the user, the wide action button, the section header, the info
 * block, the loading spinner, and the degree and percent texts (the export dialog of a set of
 * places is in SolarScreensExportDialog.kt). Java calls them as SolarScreens.PlaceCard /
 * NearbySection / actionButton / ...
 */
@file:JvmName("SolarScreens")
@file:JvmMultifileClass

package app.solar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.Node
import app.map.ExploreViewModel
import app.map.ui.ActionRunnable
import app.map.ui.ColorPalette
import app.map.ui.ListContent
import app.map.ui.MapStateMapper
import app.map.ui.ScoreRing
import app.ui.emblem
import bridges.color
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A wide button: the icon and the label in a row on a panel tinted with the button colour. The
 * caller's modifier comes first, so a weight or width it passes sizes the whole button.
 */
@JvmName("actionButton")
@Composable
fun actionButton(label: String, icon: ImageVector, color: Color, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(color.copy(alpha = 0.12f))
            .border(1.dp, color.copy(alpha = 0.5f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
        Spacer(Modifier.width(10.dp))
        Text(label, color = ColorPalette.peakColor.color, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * One place of power in a list: its emblem in the colour of its power band, number, layer and
 * strength, the optional label (distance and direction from the user in the nearby list) and its
 * power ring. A tap selects the place, which opens its sheet and starts its analysis; the pin
 * centres the map on it.
 */
@Composable
fun PlaceCard(vm: ExploreViewModel, node: Node, label: String? = null) {
    val color = ColorPalette.colorForLevel(node.power).color
    val select = remember(vm, node) { ActionRunnable(vm, node, 0) }
    val show = remember(vm, node) { ActionRunnable(vm, node, 1) }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(ColorPalette.cardColor.color)
            .clickable { select.invoke() }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        emblem(36.dp, color, null)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text("Место силы № " + (node.index + 1), color = ColorPalette.titleColor.color, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            val layer = vm.getLayer()?.category ?: ""
            Text(layer + " · сила " + node.power, color = ColorPalette.shadowColor.color, fontSize = 12.sp, maxLines = 1)
            if (label != null) {
                Text(label, color = ColorPalette.highColor.color, fontSize = 12.sp, maxLines = 1)
            }
        }
        ScoreRing(node.power, 40.dp)
        Spacer(Modifier.width(6.dp))
        Icon(
            Icons.Filled.Place,
            contentDescription = "На карте",
            modifier = Modifier.size(28.dp).clip(RoundedCornerShape(8.dp)).clickable { show.invoke() }.padding(4.dp),
            tint = ColorPalette.highColor.color,
        )
    }
}

/**
 * The places of the shown layer closest to the user, nearest first, each labelled with its
 * distance and direction. Without a known position it asks for one through `askLocation`, and
 * shows a spinner while the layer loads or the position is being found.
 */
@Composable
fun NearbySection(vm: ExploreViewModel, askLocation: () -> Unit) {
    val me = vm.userLocation.value
    val layer = vm.getLayer()
    Column(Modifier.fillMaxSize().background(ColorPalette.sheetColor.color).padding(horizontal = 16.dp, vertical = 12.dp)) {
        SectionHeader("Места силы рядом", ColorPalette.highColor.color, if (me != null) "ближайшие к вам, по расстоянию" else "нужно знать, где вы")
        Spacer(Modifier.height(10.dp))
        if (layer == null) {
            LoadingIndicator()
        } else if (me == null) {
            InfoBlock("Где вы?", "Разрешите доступ к геопозиции — и здесь появятся ближайшие места силы.", ColorPalette.mediumColor.color)
            Spacer(Modifier.height(10.dp))
            actionButton("Моё положение", Icons.Filled.MyLocation, ColorPalette.mediumColor.color, Modifier.fillMaxWidth(), askLocation)
            if (vm.locating.value) {
                LoadingIndicator()
            }
        } else {
            // The 50 nearest, as (place, km) pairs for the list's "distance на direction" label.
            val nearby = remember(layer, me) {
                val toPair = MapStateMapper(0, me)
                layer.markers.map { toPair.invoke(it) as Pair<*, *> }.sortedBy { it.second as Double }.take(50)
            }
            @Suppress("UNCHECKED_CAST")
            val items = remember(nearby, vm, me) { ListContent(nearby, vm, me, 5) as LazyListScope.() -> Unit }
            LazyColumn(contentPadding = PaddingValues(bottom = 16.dp), content = items)
        }
    }
}

/** A bold title in `color` with a smaller line of text under it. */
@JvmName("SectionHeader")
@Composable
fun SectionHeader(title: String, color: Color, subtitle: String) {
    Column {
        Text(title, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = ColorPalette.shadowColor.color, fontSize = 12.sp)
    }
}

/** A panel tinted with `color`: a bold title and the text under it. */
@JvmName("InfoBlock")
@Composable
fun InfoBlock(title: String, text: String, color: Color) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        Text(title, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(text, color = ColorPalette.shadowColor.color, fontSize = 13.sp)
    }
}

/** A small spinner centred in the width. */
@Composable
fun LoadingIndicator() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp), color = ColorPalette.ornamentColor.color, strokeWidth = 2.dp)
    }
}

/** Degrees rounded to whole ones, with no sign: 87.6 gives "88". */
fun formatDegrees(value: Double): String = value.roundToInt().toString()

/** A percentage rounded to whole ones; under 10 it keeps one decimal with a comma: 4.25 gives "4,3". */
fun formatPercent(value: Double): String =
    if (value < 10) String.format(Locale("ru"), "%.1f", value) else value.roundToInt().toString()
