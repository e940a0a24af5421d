@file:JvmName("UiHelpers")
@file:JvmMultifileClass

package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.Category
import app.calendar.ElementShares
import app.calendar.GeoMath
import app.calendar.Geomancy
import app.calendar.HeritageType
import app.calendar.HouseType
import app.calendar.ItemDetails
import app.calendar.LayerSummary
import app.calendar.CalendarTables
import app.map.ExploreViewModel
import common.colorOf
import app.map.LatLon
import app.map.MapSwitchAction
import app.map.ui.ColorPalette
import app.map.ui.CompassDrawLambda
import app.map.ui.PlaceMapScreen
import app.map.ui.SheetContent
import app.map.ui.WindRoseDrawer
import app.solar.CalendarSection
import app.solar.MethodSection
import app.solar.MonthPicker
import app.solar.StarGrid
import java.time.LocalDate
import java.util.Locale

// The "Энергия места" sheet and the analysis of one point: the panel's frame, the purpose picker,
// the result sheet and its cards. Colours come in as packed longs (ColorPalette), so that the Java
// callers reach these functions under their plain names.

private fun c(v: Long): Color = Color(v.toULong())

/** Icon of a purpose chip. */
fun iconOf(house: HouseType): ImageVector = when (house) {
    HouseType.HOME -> Icons.Filled.Home
    HouseType.DACHA -> Icons.Filled.Favorite
    HouseType.BUILD -> Icons.Filled.Build
    HouseType.BUSINESS -> Icons.Filled.ShoppingCart
    HouseType.TOURISM -> Icons.Filled.Place
    HouseType.FACTORY -> Icons.Filled.Settings
}

/** The purpose picker: one chip per HouseType (SheetContent kind 1), wrapped over lines. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PurposePicker(vm: ExploreViewModel) {
    val content = remember(vm) { SheetContent(1, vm) }
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        content.invoke(this, currentComposer, 0)
    }
}

/**
 * The "Энергия места" sheet over the map: a scrim that closes it and the panel (PlaceMapScreen)
 * with its five actions.
 */
@Composable
fun EnergySheet(
    vm: ExploreViewModel,
    onDismiss: () -> Unit,
    onCenterPoint: () -> Unit,
    onMyLocation: () -> Unit,
    onVisibleArea: () -> Unit,
    onDrawArea: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize().background(c(ColorPalette.scrimColor).copy(alpha = 0.35f)).clickable(onClick = onDismiss))
        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(10.dp).clickable(enabled = false) {}) {
            val panel = remember(vm, onDismiss, onCenterPoint, onMyLocation, onVisibleArea, onDrawArea) {
                PlaceMapScreen(vm, onDismiss, onCenterPoint, onMyLocation, onVisibleArea, onDrawArea)
            }
            panel.invoke(currentComposer, 0)
        }
    }
}

/**
 * The result sheet of a point: shown while pointSheetOpen is on (searchAt and focusPlace set it) and
 * there is a point or its analysis runs; the spinner while it runs, then the point's content
 * (SheetContent kind 0). Back, which clears the point, closes it.
 */
@Composable
fun panel(vm: ExploreViewModel) {
    if (!vm.pointSheetOpen.value || (vm.selectedPlace.value == null && !vm.searchActive.value)) return
    val content = remember(vm) { SheetContent(0, vm) }
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .heightIn(max = 540.dp)
                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
                .background(c(ColorPalette.sheetColor))
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            content.invoke(this, currentComposer, 0)
        }
    }
}

/** Title row with a close button. */
@Composable
fun Header(title: String, onClose: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = c(ColorPalette.peakColor), fontSize = 19.sp, fontWeight = FontWeight.Medium)
        Icon(
            Icons.Filled.Close, "Закрыть",
            Modifier.size(28.dp).clip(RoundedCornerShape(14.dp)).clickable(onClick = onClose).padding(4.dp),
            tint = c(ColorPalette.shadowColor),
        )
    }
}

/** Section title: a symbol (code point) before the title. */
@Composable
fun SectionTitle(icon: Int, title: String) {
    Row(Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(String(Character.toChars(icon)), color = c(ColorPalette.highColor), fontSize = 15.sp)
        Spacer(Modifier.width(6.dp))
        Text(title, color = c(ColorPalette.titleColor), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A label and its value on one line, the value in the given colour. */
@JvmName("TitledValue")
@Composable
fun TitledValue(label: String, color: Color, value: String? = null) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, Modifier.weight(1f), color = c(ColorPalette.secondaryText), fontSize = 13.sp)
        if (value != null) {
            Text(value, color = color, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/** A bulleted line in the given colour. */
@Composable
private fun Bullet(text: String, color: Color) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text("•", color = color, fontSize = 13.sp)
        Spacer(Modifier.width(6.dp))
        Text(text, color = c(ColorPalette.primaryText), fontSize = 13.sp)
    }
}

/** Yang and yin of the point as a split bar with their shares. */
@Composable
fun SummaryCard(yang: Double, yin: Double) {
    val total = yang + yin
    val share = if (total < 1e-6) 0.5 else yang / total
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Text("Ян " + Math.round(share * 100) + "%", Modifier.weight(1f), color = c(ColorPalette.sunColor), fontSize = 13.sp)
            Text("Инь " + (100 - Math.round(share * 100)) + "%", color = c(ColorPalette.mediumColor), fontSize = 13.sp)
        }
        Canvas(Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp))) {
            val w = (size.width * share).toFloat()
            drawRect(c(ColorPalette.sunColor), size = androidx.compose.ui.geometry.Size(w, size.height))
            drawRect(c(ColorPalette.mediumColor), topLeft = Offset(w, 0f), size = androidx.compose.ui.geometry.Size(size.width - w, size.height))
        }
    }
}

/** The eight sectors of the point as a compass (CompassDrawLambda), the strongest highlighted. */
@Composable
fun ValuePlot(shares: ElementShares, size: Int) {
    val values = shares.sectorShares
    val max = maxOf(values.maxOrNull() ?: 0.0, 1e-6)
    var best = 0
    for (i in 1 until 8) if (values[i] > values[best]) best = i
    val draw = remember(shares) { CompassDrawLambda(shares, values.sum().coerceAtLeast(1e-6), max, best) }
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(size.dp)) { draw.invoke(this) }
    }
}

/** The five elements' shares as bars, then the advice on them. */
@Composable
fun ElementProgressList(point: ElementShares) {
    val total = point.elements.sum()
    for (category in Category.values()) {
        val share = if (total < 1e-6) 0.0 else point.elements[category.ordinal] / total
        Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(category.title, Modifier.width(76.dp), color = c(ColorPalette.primaryText), fontSize = 13.sp)
            Box(Modifier.weight(1f).height(8.dp).clip(RoundedCornerShape(4.dp)).background(c(ColorPalette.chipBackground))) {
                Box(Modifier.fillMaxWidth(share.toFloat().coerceIn(0f, 1f)).height(8.dp).background(Color(category.color)))
            }
            Text(Math.round(share * 100).toString() + "%", Modifier.width(44.dp), color = c(ColorPalette.secondaryText), fontSize = 12.sp, textAlign = TextAlign.End)
        }
    }
    for (line in Geomancy.elementAdvice(point)) {
        Bullet(line.toString(), c(ColorPalette.highColor))
    }
}

/** Readings of the strongest sectors, then the strongest sources with their distance. */
@Composable
fun SectorReadings(point: ElementShares) {
    for (line in Geomancy.sectorReadings(point)) {
        Bullet(line.toString(), c(ColorPalette.accentColor))
    }
    if (point.strongest.isNotEmpty()) {
        Spacer(Modifier.height(6.dp))
        Text("Сильнейшие источники", color = c(ColorPalette.mutedText), fontSize = 12.sp)
        for (source in point.strongest) {
            TitledValue(source.name, c(ColorPalette.colorForTerrain(source.key)), Geomancy.formatDistance(source.distance))
        }
    }
}

/** The year's flying-star chart of the point: the centre star and the star of each sector. */
@Composable
fun YearStarChart(point: ElementShares) {
    Text(
        "Летящие звёзды " + point.year + " года: в центре " + point.centerStar + " — " + CalendarTables.stars[point.centerStar - 1].title,
        color = c(ColorPalette.secondaryText), fontSize = 13.sp,
    )
    StarGrid(point.centerStar, point.stars)
}

/** The verdict for one purpose: score, label, pros, cons, warnings and the best entrance. */
@Composable
fun DetailCard(purpose: HouseType, verdict: ItemDetails) {
    val color = colorOf(purpose)
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(c(ColorPalette.cardColor)).border(1.dp, color.copy(alpha = 0.4f), RoundedCornerShape(14.dp)).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(iconOf(purpose), null, Modifier.size(18.dp), tint = color)
            Spacer(Modifier.width(6.dp))
            Text(purpose.title, Modifier.weight(1f), color = c(ColorPalette.primaryText), fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(verdict.score.toString() + " · " + verdict.verdict, color = color, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
        for (line in verdict.pros) Bullet("+ $line", c(ColorPalette.treeColor))
        for (line in verdict.cons) Bullet("− $line", c(ColorPalette.alertColor))
        for (line in verdict.warnings) Bullet("⚠ $line", c(ColorPalette.warning))
        val sector = CalendarTables.trigrams[verdict.entranceSector]
        TitledValue("Лучший вход", c(ColorPalette.highColor), sector.direction + " · " + sector.name + " " + sector.symbol)
    }
}

/** One layer of the analysis: its nearest object, the distance and how many are near. */
@Composable
fun RegionCard(vm: ExploreViewModel, layer: LayerSummary) {
    val title = HeritageType.types.firstOrNull { it.first == layer.key }?.second ?: layer.key
    val nearest = if (layer.nearestName != null && layer.nearestDistance < 1e9)
        layer.nearestName + " · " + Geomancy.formatDistance(layer.nearestDistance) else "рядом нет"
    TitledValue(title + " (" + layer.nearbyCount + ")", c(ColorPalette.colorForTerrain(layer.key)), nearest)
}

/**
 * Everything the analysis of one point shows: where it is (and how far from the user), its power,
 * yin and yang, the compass of the eight sectors, the elements and their advice, the sector
 * readings and strongest sources, the layers, the verdicts for the chosen purpose and the land
 * index, and the flying-star calendar.
 */
@Composable
fun PointContent(vm: ExploreViewModel, shares: ElementShares) {
    // Closing goes back to the best-places list when the point came from it (MapSwitchAction kind 3).
    val close = remember(vm) { MapSwitchAction(vm, 3) }
    Header("Энергия места") { close.invoke() }
    Text(
        String.format(Locale.US, "%.5f, %.5f", shares.lat, shares.lon),
        color = c(ColorPalette.mutedText), fontSize = 12.sp,
    )
    val user: LatLon? = vm.userLocation.value
    if (user != null) {
        val km = GeoMath.distance(user.lat, user.lon, shares.lat, shares.lon)
        Text("До вас: " + Geomancy.formatDistance(km), color = c(ColorPalette.secondaryText), fontSize = 12.sp)
    }
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(64.dp), contentAlignment = Alignment.Center) {
            val ring = remember(shares.power) { WindRoseDrawer(shares.power, 1) }
            Canvas(Modifier.fillMaxSize()) { ring.invoke(this) }
            Text(shares.power.toString(), color = c(ColorPalette.peakColor), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text("Сила места", color = c(ColorPalette.titleColor), fontSize = 14.sp)
            SummaryCard(shares.yangPower, shares.yinPower)
        }
    }
    SectionTitle(0x262F, "Восемь сторон")
    ValuePlot(shares, 260)
    SectionTitle(0x2734, "Стихии")
    ElementProgressList(shares)
    SectionTitle(0x2630, "Показания сторон")
    SectorReadings(shares)
    SectionTitle(0x2302, "Слои рядом")
    for (layer in shares.layers) {
        RegionCard(vm, layer)
    }
    SectionTitle(0x2691, "Для чего место")
    PurposePicker(vm)
    val purpose = vm.getPurpose()
    val verdict = remember(shares, purpose) { Geomancy.evaluate(shares, purpose) }
    DetailCard(purpose, verdict)
    val land = remember(shares) { Geomancy.appraise(shares, LocalDate.now()) }
    SectionTitle(0x25C8, "Индекс земли: " + land.index + " — " + land.label)
    for (factor in land.factors) {
        TitledValue(factor.label, c(ColorPalette.highColor), factor.score.toString())
    }
    if (land.bestYears.isNotEmpty()) {
        TitledValue("Лучшие годы", c(ColorPalette.treeColor), land.bestYears.joinToString(", "))
    }
    Text(land.summary, color = c(ColorPalette.secondaryText), fontSize = 12.sp)
    SectionTitle(0x2605, "Летящие звёзды")
    YearStarChart(shares)
    MonthPicker(vm)
    CalendarSection(vm)
    MethodSection(vm)
    // the point's report: ZIP, KML or HTML, shared or saved
    ExportMenu(vm, shares, purpose, verdict) {}
}
