/*
 * Builds the bottom sheet that shows one power place (a Node) picked on the map. PlaceDialog is
 * the entry point: it reads the heritage type and level colour from ExploreViewModel, then stacks
 * the header, action buttons, triangle stats, one row per vertex, power-day windows and the full
 * analysis in one scrolling column. Most data comes from the view model: yearData for day
 * arithmetic, the region table for vertex details, selectedPlace and the purpose for scoring,
 * and userLocation for distance. The KMZ button sets a flag held in PlaceDialog, which then shows the
 * export dialog until it is dismissed. The formatting helpers at the end give every section the
 * same coordinate and distance text.
 */
@file:JvmName("WindScreensKt")

package app.map.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.Almanac
import app.calendar.CalendarTables
import app.calendar.ElementShares
import app.calendar.GeoMath
import app.calendar.Geomancy
import app.calendar.HeritageType
import app.calendar.ItemDetails
import app.calendar.Node
import app.calendar.RegionGroup
import app.calendar.RegionTable
import app.map.ExploreViewModel
import app.solar.ScopesDialog
import app.ui.divider
import app.ui.emblem
import app.ui.filigreeFrame
import bridges.color
import common.colorOf
import java.time.LocalDate
import java.util.Locale

/**
 * Colours of the three vertex rows of the place sheet, in the order high, cross, medium, built
 * once when the file is loaded.
 */
val vertexColors: List<Color> = listOf(ColorPalette.highColor.color, ColorPalette.crossColor.color, ColorPalette.mediumColor.color)

// Кнопка действия: иконка в круге, подпись под ней
@JvmName("ActionButton")
@Composable
fun ActionButton(text: String, icon: ImageVector, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied first, so the weight that ActionRow passes sizes the whole
    // button. Clipping before clickable keeps the touch ripple inside the 12dp rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 40dp circle filled with a radial gradient of the button colour, fading from 35% to 8%
        // alpha, and edged with the same colour at 80%.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Brush.radialGradient(listOf(color.copy(alpha = 0.35f), color.copy(alpha = 0.08f))))
                .border(1.dp, color.copy(alpha = 0.8f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The caption is reused as the content description, so accessibility services read the
            // same text that is shown.
            Icon(icon, contentDescription = text, modifier = Modifier.size(20.dp), tint = color)
        }
        Spacer(Modifier.height(5.dp))
        // Kept to one line with no wrapping and with clipping, so a long caption is cut off rather
        // than making this button taller than the others.
        Text(
            text,
            color = ColorPalette.peakColor.color,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Four equally weighted buttons. Three call the view model or the context directly; the KMZ button
 * only forwards onAction, so the parent decides what export means.
 */
@Composable
fun ActionRow(vm: ExploreViewModel, heritage: HeritageType, node: Node, onAction: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .filigreeFrame(ColorPalette.highColor.color, ColorPalette.cardColor.color)
            .padding(horizontal = 4.dp, vertical = 8.dp),
    ) {
        // Each click lambda is remembered with the values it captures as keys, so the same
        // instance is reused on recomposition and rebuilt only when the node, view model or
        // context changes.
        val onMap = remember(vm, node) { { vm.focusNode(node) } }
        ActionButton("На карте", Icons.Filled.Place, ColorPalette.highColor.color, Modifier.weight(1f), onMap)
        val onRoute = remember(context, node) { { openRoute(context, node) } }
        ActionButton("Маршрут", Icons.Filled.Directions, ColorPalette.mediumColor.color, Modifier.weight(1f), onRoute)
        ActionButton("KMZ / KML", Icons.Filled.Layers, ColorPalette.accentColor.color, Modifier.weight(1f), onAction)
        // The keys include heritage and context because ShareSpot reads all four values.
        val onShare = remember(vm, node, heritage, context) { { ShareSpot(vm, context, node, heritage).invoke(); Unit } }
        ActionButton("Поделиться", Icons.Filled.Share, ColorPalette.crossColor.color, Modifier.weight(1f), onShare)
    }
}

// Дни силы точки в году карты и ближайшее окно, если сегодня не в окне
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WindDaysSection(vm: ExploreViewModel, node: Node) {
    // The node's lo and hi bound every window query here. `selectedInWindow` tests the day currently
    // selected in the view model, while `today` drives the highlight and the countdown, so the two
    // can disagree.
    val yCal = vm.getYearData(); val from = node.lo; val to = node.hi
    @Suppress("UNCHECKED_CAST")
    val days = yCal.findPeriods(from, to) as List<IntRange>
    val selectedInWindow = yCal.isSunInRange(from, to, vm.dayIndex.intValue)
    val today = vm.todayIndex()
    // A window crossing New Year runs past daysInYear, so today is also looked for one year on.
    val isToday = { range: IntRange -> today in range || today + yCal.daysInYear in range }
    // The panel accent switches to the cross colour when the selected day is a power day.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 6.dp)
            .accentPanel(if (selectedInWindow) ColorPalette.crossColor.color else ColorPalette.highColor.color)
            .padding(14.dp),
    ) {
        Text(
            if (selectedInWindow) "✦ В выбранный день здесь День силы" else "Дни силы места в " + yCal.year + " году",
            Modifier.padding(start = 10.dp),
            color = if (selectedInWindow) ColorPalette.crossColor.color else ColorPalette.highColor.color,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        // With no windows this message is shown and the FlowRow below has no children.
        if (days.isEmpty()) {
            Text("в этом году окон нет", color = ColorPalette.shadowColor.color)
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            for (range in days) {
                // A window is drawn in the cross colour when today's index falls inside its range.
                Text(
                    yCal.formatRange(range),
                    color = if (isToday(range)) ColorPalette.crossColor.color else ColorPalette.peakColor.color,
                    fontSize = 13.sp,
                )
            }
        }
        // The countdown appears only when today's index is non-negative, at least one window
        // exists and today is inside none of them. If findPeriod returns null, nothing is shown.
        if (today >= 0 && days.isNotEmpty() && days.none(isToday)) {
            val next = yCal.findPeriod(from, to, today)
            if (next != null) {
                // Days left is the next window's first index minus today's. Example: a window
                // starting at 120 with today at 100 gives 20, and plural receives the three
                // Russian forms of "day" to match that count.
                val left = next.first - today
                Text(
                    "до ближайшего — " + left + " " + PlacesMapScreenKt.pluralForm(left, "день", "дня", "дней"),
                    Modifier.padding(top = 8.dp),
                    color = ColorPalette.shadowColor.color,
                    fontSize = 13.sp,
                )
            }
        }
        // The sunrise azimuth is taken for the midpoint of the node's range (from 10, to 15 gives
        // 12.5), at the node's latitude. A null result drops the line.
        val azimuth = GeoMath.sunriseAzimuth(((from + to) / 2).toDouble(), node.lat)
        if (azimuth != null) {
            // The degrees are truncated by toInt, so 87.9 is shown as 87.
            Text(
                "☀ Солнце встаёт на азимуте " + azimuth.toInt() + "° (" + GeoMath.compassPoint(azimuth) + ")",
                Modifier.padding(top = 6.dp),
                color = ColorPalette.sunColor.color,
                fontSize = 13.sp,
            )
        }
    }
}

// Короткая черта цвета места, тающая к краям
@JvmName("GlowDivider")
@Composable
fun GlowDivider(color: Color) {
    // A 54×4dp bar whose horizontal gradient runs from transparent to full colour and back to
    // transparent.
    Box(
        Modifier
            .padding(top = 10.dp, bottom = 4.dp)
            .width(54.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Brush.horizontalGradient(listOf(color.copy(alpha = 0f), color, color.copy(alpha = 0f))))
    )
}

/**
 * Emits its elements straight into the caller's Column with no container of its own. It either
 * shows a spinner and returns early, or shows the three score rings and the details.
 */
@Composable
fun FullAnalysis(vm: ExploreViewModel, node: Node) {
    divider(Modifier.padding(top = 18.dp, bottom = 6.dp), ColorPalette.ornamentColor.color, ColorPalette.highColor.color)
    Text("Полный анализ места", color = ColorPalette.titleColor.color, fontSize = 19.sp, fontWeight = FontWeight.Bold)
    Text(
        "центр треугольника · места силы и объекты всех слоёв · фэн-шуй · прогноз",
        color = ColorPalette.shadowColor.color,
        fontSize = 12.sp,
    )

    // анализ годится, только если посчитан для этой же точки
    val place = vm.selectedPlace.value?.takeIf { it.lat == node.lat && it.lon == node.lon }
    // The spinner stays until selectedPlace holds a result whose coordinates exactly equal the
    // node's. A stale result for another point counts as missing.
    if (place == null) {
        Row(Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = ColorPalette.ornamentColor.color,
                strokeWidth = 2.dp,
            )
            Spacer(Modifier.width(10.dp))
            Text("Считаю энергию места по всем слоям…", color = ColorPalette.shadowColor.color, fontSize = 13.sp)
        }
        return
    }

    // The fit for the current purpose is not remembered, so it is recomputed on every
    // recomposition.
    val fit = Geomancy.evaluate(place, vm.getPurpose())
    Spacer(Modifier.height(10.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ScoreRing(place.power, 54.dp)
            Text("сила точки", color = ColorPalette.shadowColor.color, fontSize = 11.sp)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ScoreRing(fit.score, 54.dp)
            Text(vm.getPurpose().title, color = colorOf(vm.getPurpose()), fontSize = 11.sp)
        }
        // Remembered with only `place` as the key, so the date is read once when the place arrives
        // and is not refreshed if the day changes while the sheet is open.
        val land = remember(place) { Geomancy.appraise(place, LocalDate.now()) }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ScoreRing(land.index, 54.dp)
            Text("индекс земли", color = ColorPalette.shadowColor.color, fontSize = 11.sp)
        }
    }
    Spacer(Modifier.height(10.dp))
    // Receives the same place and fit result that produced the rings above.
    AnalysisDetails(vm, place, fit)
}

@JvmName("PlaceHeader")
@Composable
fun PlaceHeader(vm: ExploreViewModel, type: HeritageType, node: Node, color: Color) {
    // The raw type string is taken by the node's typeIndex. It is replaced by its entry in
    // RegionTable.REGIONS when one exists, otherwise shown unchanged.
    val rawType = type.regions[node.typeIndex]
    val typeName = RegionTable.REGIONS[rawType] ?: rawType
    Row(verticalAlignment = Alignment.CenterVertically) {
        emblem(52.dp, color, null)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Shown as node.index plus one, so index 0 reads as № 1. The same number is used in
            // the KMZ dialog title.
            Text(
                "Место силы № " + (node.index + 1),
                color = ColorPalette.titleColor.color,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                type.category + " · " + typeName,
                color = color,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            val score = node.power
            // Score bands are ≥80, 55–79, 30–54 and below 30. Example: 60 gives "сильное", which
            // is capitalised to "Сильное".
            val strength = when {
                score >= 80 -> "мощное"
                score >= 55 -> "сильное"
                score >= 30 -> "заметное"
                else -> "тихое"
            }.replaceFirstChar { it.uppercase() }
            // Distance is computed only when the user's location is known; otherwise the suffix is
            // empty and the line ends at "место".
            val me = vm.userLocation.value
            val distance = if (me != null) GeoMath.distance(me.lat, me.lon, node.lat, node.lon) else null
            val distanceText = distance?.let { " · " + formatDistance(it) + " от вас" } ?: ""
            Text(strength + " место" + distanceText, color = ColorPalette.shadowColor.color, fontSize = 12.sp)
        }
        ScoreRing(node.power, 62.dp)
    }
}

// Нижний лист с деталями места; KMZ открывает диалог экспорта
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaceDialog(vm: ExploreViewModel, node: Node, onClose: () -> Unit) {
    // skipPartiallyExpanded makes the sheet open at full height. Without a heritage type the
    // dialog draws nothing at all.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val type = vm.getLayer() ?: return
    // One colour derived from the view model's power threshold tints the drag handle, header,
    // triangle card and vertex rows.
    val levelColor = ColorPalette.colorForLevel(vm.minPower.intValue).color
    // Set to true by the KMZ button and reset by the export dialog's dismiss. It is remembered
    // without keys, so it survives a change of node while PlaceDialog stays composed.
    val exporting = remember { mutableStateOf(false) }
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        containerColor = ColorPalette.sheetColor.color,
        scrimColor = ColorPalette.scrimColor.color.copy(alpha = 0.35f),
        dragHandle = { BottomSheetDefaults.DragHandle(color = levelColor) },
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            PlaceHeader(vm, type, node, levelColor)
            ActionRow(vm, type, node) { exporting.value = true }
            TriangleCard(vm, type, node, levelColor)
            // Each index from vertices() addresses the heritage type's per-site arrays, and
            // VertexRow uses it that way.
            for (index in node.vertices()) {
                VertexRow(vm, type, node, index, levelColor)
            }
            WindDaysSection(vm, node)
            FullAnalysis(vm, node)
        }
    }
    // The export dialog is a sibling of the sheet, not its content, so it opens over the sheet
    // while the sheet stays in place.
    if (exporting.value) {
        val title = "Место силы № " + (node.index + 1) + " · " + type.category
        // Remembered per node, so the export always supplies a list holding only this node.
        val thisPlace = remember(node) { { listOf(node) } }
        val options = listOf(PlaceSet("Это место", 1, thisPlace))
        val onDismiss = remember { { exporting.value = false } }
        ScopesDialog(vm, title, options, onDismiss)
    }
}

@JvmName("SectionTitle")
@Composable
fun SectionTitle(text: String, color: Color) {
    // A 7dp dot followed by a bold label, both in the section colour.
    Row(
        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(7.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(8.dp))
        Text(text, color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

@JvmName("StatRow")
@Composable
fun StatRow(label: String, value: String, color: Color, modifier: Modifier) {
    // Value above label on a tile tinted at 10% alpha with a 45% border. Both texts are limited to
    // one line, so three tiles in a row keep equal height.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color.copy(alpha = 0.45f), RoundedCornerShape(12.dp))
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        Text(label, color = ColorPalette.shadowColor.color, fontSize = 11.sp, maxLines = 1)
    }
}

/**
 * Three equally weighted tiles, then the centre coordinates. The minimum angle is truncated to
 * whole degrees.
 */
@JvmName("TriangleCard")
@Composable
fun TriangleCard(vm: ExploreViewModel, type: HeritageType, node: Node, color: Color) {
    SectionTitle("Треугольник", color)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        StatRow("периметр", formatDistance(node.perimeter), ColorPalette.mediumColor.color, Modifier.weight(1f))
        StatRow("мин. угол", node.minAngle.toInt().toString() + "°", ColorPalette.accentColor.color, Modifier.weight(1f))
        val vertices = node.vertices()
        // Counts how many of the first three vertex indices are flagged in type.special. Example:
        // flags true, false, true give 2. vertices() must return at least three entries for this
        // loop.
        var special = 0
        for (i in 0 until 3) {
            if (type.special[vertices[i]]) {
                special++
            }
        }
        StatRow("вершин ✦", special.toString(), ColorPalette.crossColor.color, Modifier.weight(1f))
    }
    Text(
        "Центр: " + formatCoords(node.lat, node.lon),
        Modifier.padding(top = 8.dp),
        color = ColorPalette.shadowColor.color,
        fontSize = 13.sp,
    )
}

/**
 * `index` is a vertex index into the type's parallel latitudes, longitudes and fallbackNames
 * arrays and, when details exist, into details.temples. Distance and bearing are measured from
 * the node centre to that vertex.
 */
@JvmName("VertexRow")
@Composable
fun VertexRow(vm: ExploreViewModel, type: HeritageType, node: Node, index: Int, color: Color) {
    val details = vm.getChart()
    val yCal = vm.getYearData()
    val distance = GeoMath.distance(node.lat, node.lon, type.latitudes[index], type.longitudes[index])
    val bearing = GeoMath.bearing(node.lat, node.lon, type.latitudes[index], type.longitudes[index])
    // The intrinsic minimum height gives the row a bounded height, so the 4dp stripe's
    // fillMaxHeight matches the text column instead of stretching.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(14.dp))
            .background(ColorPalette.cardColor.color),
    ) {
        Box(
            Modifier
                .width(4.dp)
                .fillMaxHeight()
                .background(Brush.verticalGradient(listOf(color, color.copy(alpha = 0.2f))))
        )
        Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("◆", color = color, fontSize = 13.sp)
                Spacer(Modifier.width(6.dp))
                Text(type.displayName(index), color = ColorPalette.peakColor.color, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
            Text(
                type.fallbackNames[index] + " · " + formatDistance(distance) + " от центра на " + GeoMath.compassPoint(bearing),
                color = ColorPalette.shadowColor.color,
                fontSize = 13.sp,
            )
            // The detailed branch needs both the type flag and a loaded region table. Otherwise
            // only the special-vertex note can appear.
            if (type.enabled && details != null) {
                val item = details.temples[index]
                // A Russian locale gives a decimal comma, so 12.34 becomes "12,3".
                val axis = String.format(Locale("ru"), "%.1f", item.axis)
                // The year is appended only when positive; zero or less adds nothing.
                val year = if (item.year > 0) " · " + item.year + " г." else ""
                // Windows are computed from the vertex's own range. An empty list leaves the text
                // after the colon blank.
                @Suppress("UNCHECKED_CAST")
                val ownDays = yCal.findPeriods(item.lo, item.hi) as List<IntRange>
                val rangeLabel = remember(yCal) { yCal::formatRange }
                Text(
                    "ось " + axis + "°" + year + " · свой День силы: " + ownDays.joinToString(", ", transform = rangeLabel),
                    color = ColorPalette.shadowColor.color,
                    fontSize = 13.sp,
                )
                // A negative dedication index means no feast is linked; any other value indexes
                // details.feasts.
                if (item.ded >= 0) {
                    val holiday = details.feasts[item.ded] as RegionGroup
                    @Suppress("UNCHECKED_CAST")
                    val holidayDays = yCal.getDayNumbers(holiday) as List<Int>
                    // праздник совпадает с Днём силы самого места
                    val onPowerDay = holidayDays.any { yCal.isSunInRange(node.lo, node.hi, it) }
                    val dayLabel = remember(yCal) { yCal::formatDay }
                    val daysText = holidayDays.joinToString(", ", transform = dayLabel)
                    Text(
                        "престол: " + holiday.name + " (" + daysText + ")",
                        color = if (onPowerDay) ColorPalette.crossColor.color else ColorPalette.shadowColor.color,
                        fontSize = 13.sp,
                    )
                    if (onPowerDay) {
                        Text(
                            "✦ праздник выпадает на День силы места",
                            color = ColorPalette.crossColor.color,
                            fontSize = 13.sp,
                        )
                    }
                }
            } else if (type.special[index]) {
                Text("✦ особая вершина — добавляет силы", color = ColorPalette.crossColor.color, fontSize = 13.sp)
            }
        }
    }
}

fun formatCoords(lat: Double, lon: Double): String {
    // Locale.US keeps a dot as the decimal separator whatever the device locale. Example:
    // 10.123456, 20.5 gives "10.12346, 20.50000".
    return String.format(Locale.US, "%.5f, %.5f", lat, lon)
}

fun formatDistance(km: Double): String {
    // Below 1 km the value is shown in whole metres, truncated, so 0.4567 gives "456 м". From 1 km
    // up it has one decimal with a Russian comma, so 12.34 gives "12,3 км".
    return if (km < 1.0) {
        (km * 1000).toInt().toString() + " м"
    } else String.format(Locale("ru"), "%.1f км", km)
}

/**
 * Opens a maps or navigation app at the node's centre through a geo: intent labelled with the
 * place number. Without an app for geo: the OpenStreetMap route planner opens in the browser with
 * the place as its destination.
 */
fun openRoute(context: Context, node: Node) {
    val lat = String.format(Locale.US, "%.6f", node.lat)
    val lon = String.format(Locale.US, "%.6f", node.lon)
    val label = Uri.encode("Место силы № " + (node.index + 1))
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + label + ")"))
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val web = Uri.parse("https://www.openstreetmap.org/directions?route=%3B" + lat + "%2C" + lon + "#map=15/" + lat + "/" + lon)
        context.startActivity(Intent(Intent.ACTION_VIEW, web))
    }
}

// Панель с оттенком цвета и полосой этого цвета по левому краю
fun Modifier.accentPanel(accent: Color): Modifier = this
    .clip(RoundedCornerShape(14.dp))
    .background(accent.copy(alpha = 0.08f))
    .border(1.dp, accent.copy(alpha = 0.3f), RoundedCornerShape(14.dp))
    .drawBehind { drawRect(accent, size = Size(3.dp.toPx(), size.height)) }

/**
 * A 0–100 gauge: WindRoseDrawer's arc (variant 1) with the number in the middle. The number's
 * size follows the ring's, so 54dp rings get 15sp and the 62dp header ring 17sp.
 */
@Composable
fun ScoreRing(score: Int, size: Dp) {
    Box(Modifier.size(size), contentAlignment = Alignment.Center) {
        val arc = remember(score) { WindRoseDrawer(score, 1) }
        Canvas(Modifier.size(size)) { arc.invoke(this) }
        Text(score.toString(), color = ColorPalette.peakColor.color, fontSize = (size.value / 3.6f).sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The detailed part of the full analysis: the verdict for the chosen purpose with its pluses,
 * minuses and warnings and the best entrance, the nearest object of every layer, the five
 * elements, the strongest bagua sectors, then the forecast of the next ten years and of the
 * months of the place's solar year for that purpose.
 */
@Composable
fun AnalysisDetails(vm: ExploreViewModel, place: ElementShares, fit: ItemDetails) {
    val purpose = vm.getPurpose()
    SectionTitle("«" + purpose.title + "»: " + fit.score + "/100 — " + fit.verdict, colorOf(purpose))
    for (line in fit.pros) {
        DetailLine("+ " + line, ColorPalette.treeColor.color)
    }
    for (line in fit.cons) {
        DetailLine("− " + line, ColorPalette.caveColor.color)
    }
    for (line in fit.warnings) {
        DetailLine("⚠ " + line, ColorPalette.warning.color)
    }
    DetailLine("Вход лучше на " + CalendarTables.trigrams[fit.entranceSector].direction, ColorPalette.peakColor.color)

    SectionTitle("Слои вокруг", ColorPalette.highColor.color)
    for (layer in place.layers) {
        val title = HeritageType.types.firstOrNull { it.first == layer.key }?.second ?: layer.key
        // A layer with nothing found keeps its row, so every analysed layer is listed.
        val nearest = if (layer.nearestName != null) {
            layer.nearestName + " · " + formatDistance(layer.nearestDistance) + " на " + GeoMath.compassPoint(layer.nearestBearing)
        } else "рядом нет"
        val count = if (layer.nearbyCount > 0) " · в 1 км: " + layer.nearbyCount else ""
        DetailLine(title + ": " + nearest + count, ColorPalette.colorForTerrain(layer.key).color)
    }

    SectionTitle("Стихии и сектора", ColorPalette.accentColor.color)
    val advice = remember(place) { Geomancy.elementAdvice(place) }
    for (line in advice) {
        DetailLine(line.toString(), ColorPalette.shadowColor.color)
    }
    val sectors = remember(place) { Geomancy.sectorReadings(place) }
    for (line in sectors) {
        DetailLine(line.toString(), ColorPalette.shadowColor.color)
    }

    SectionTitle("Прогноз", ColorPalette.sunColor.color)
    val years = remember(place, purpose) { Almanac.yearRows(place, purpose, fit.entranceSector, place.year) }
    DetailLine(Almanac.summarize("годы", years), ColorPalette.shadowColor.color)
    val months = remember(place, purpose) { Almanac.monthRows(place, purpose, fit.entranceSector, place.year) }
    DetailLine(Almanac.summarize("месяцы", months), ColorPalette.shadowColor.color)
}

@Composable
private fun DetailLine(text: String, color: Color) {
    Text(text, Modifier.padding(start = 15.dp, bottom = 4.dp), color = color, fontSize = 13.sp)
}
