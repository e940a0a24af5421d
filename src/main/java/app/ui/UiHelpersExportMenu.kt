/*
 * UiHelpers, the report menu (part of the export members, see UiHelpersExport.kt): the report menu of an analysed
 * point. Java calls it as UiHelpers.ExportMenu.
 */
@file:JvmName("UiHelpers")
@file:JvmMultifileClass

package app.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.ElementShares
import app.calendar.Geomancy
import app.calendar.HouseType
import app.calendar.ItemDetails
import app.calendar.PowerPointReport
import app.map.ExploreViewModel
import app.map.ui.ColorPalette
import app.map.ui.ListContent
import app.map.ui.MapLoadTask
import app.map.ui.ReportExportJob
import app.solar.actionButton
import kotlinx.coroutines.launch

/** The report's formats, by index (ReportExportJob's `format`): their labels, file extensions and types. */
private val REPORT_LABELS = arrayOf("ZIP", "KML", "HTML")
private val REPORT_EXTENSIONS = arrayOf("zip", "kml", "html")
/**
 * Each type becomes the MIME type of one CreateDocument contract, so launcher i creates a document
 * of type i; all four arrays must keep the same length and order, or a chip would save under
 * another format's name and type.
 */
private val REPORT_TYPES = arrayOf("application/zip", "application/vnd.google-earth.kml+xml", "text/html")
/**
 * Indexed by format.intValue, so each format needs its own hint, or picking that chip would throw.
 */
private val REPORT_HINTS = arrayOf(
    "KML для карты и HTML-отчёт в одном архиве",
    "точка, ба-гуа и места силы — для Google Earth",
    "отчёт для браузера и печати",
)

/**
 * Reinterprets the palette's Long bits as Compose's packed Color value, so the palette must
 * already hold Color's packed form.
 */
private fun c(v: Long): Color = Color(v.toULong())

/**
 * The report menu of an analysed [point] for [purpose] (its verdict [verdict]): the format chips, then a spinner
 * while the report is built, or the buttons that share it (MapLoadTask) or save it where the user chooses.
 * [onDone] runs once the report is handed on.
 */
@Composable
fun ExportMenu(vm: ExploreViewModel, point: ElementShares, purpose: HouseType, verdict: ItemDetails, onDone: () -> Unit) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // The report build runs in this scope, so it is tied to the menu's composition.
    val scope = rememberCoroutineScope()
    // The selected index into the format arrays; it starts at 0 (ZIP) and is remembered, so the
    // choice survives recomposition.
    val format = remember { mutableIntStateOf(0) }
    // Set by startLoading and cleared in its finally block, even when the build fails; while it
    // holds, the spinner replaces the buttons, so they cannot start a second build.
    val busy = remember { mutableStateOf(false) }
    // The bytes of a report to save, held while the user picks where (ListContent 0 to 2 write them there).
    val pending = remember { mutableStateOf<ByteArray?>(null) }
    // Created once, so every recomposition hands the launchers the same contract objects.
    val contracts = remember { REPORT_TYPES.map { ActivityResultContracts.CreateDocument(it) } }
    // Launcher i gets ListContent index i and contract i, so the callback that writes pending
    // matches the document type the picker created.
    @Suppress("UNCHECKED_CAST")
    val launchers = arrayOf(
        rememberLauncherForActivityResult(contracts[0], ListContent(pending, context, onDone, 0) as (Uri?) -> Unit),
        rememberLauncherForActivityResult(contracts[1], ListContent(pending, context, onDone, 1) as (Uri?) -> Unit),
        rememberLauncherForActivityResult(contracts[2], ListContent(pending, context, onDone, 2) as (Uri?) -> Unit),
    )
    // The file name without its extension: the report's title as a slug.
    val name = remember(point, purpose) {
        // removeSuffix strips ".kml" only when the name ends with it, so the chosen format's
        // extension can be appended later.
        Geomancy.fileName(PowerPointReport.placeTitle(point, purpose), false).removeSuffix(".kml")
    }
    // Gets the same format and busy states as the save path, so the chip choice and the spinner
    // apply to sharing as well.
    val share = MapLoadTask(context, name, REPORT_EXTENSIONS, onDone, format, vm, busy, scope, point, purpose, verdict)
    Column(
        Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(14.dp))
            .background(c(ColorPalette.cardBackground)).padding(12.dp),
    ) {
        Text("Отчёт о точке", color = c(ColorPalette.titleText), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per label; a tap only sets format, and the chip whose index equals it is
            // drawn in the accent colour.
            REPORT_LABELS.forEachIndexed { index, label ->
                val active = format.intValue == index
                Text(
                    label,
                    Modifier.clip(RoundedCornerShape(11.dp))
                        .background(if (active) c(ColorPalette.accentColor) else c(ColorPalette.chipBackground))
                        .clickable { format.intValue = index }.padding(horizontal = 18.dp, vertical = 6.dp),
                    color = c(if (active) ColorPalette.onAccent else ColorPalette.secondaryText),
                    fontSize = 14.sp, fontWeight = FontWeight.Bold,
                )
            }
        }
        Text(
            REPORT_HINTS[format.intValue], Modifier.padding(top = 6.dp, bottom = 10.dp),
            color = c(ColorPalette.secondaryText), fontSize = 12.sp,
        )
        // While a report is built, the spinner and its text take the buttons' place.
        if (busy.value) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(20.dp), color = c(ColorPalette.accentColor), strokeWidth = 2.dp)
                Spacer(Modifier.width(10.dp))
                Text("Готовлю отчёт…", color = c(ColorPalette.secondaryText), fontSize = 13.sp)
            }
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                actionButton("Поделиться", Icons.Filled.Share, c(ColorPalette.accentColor), Modifier.weight(1f)) {
                    share.invoke()
                }
                actionButton("Сохранить", Icons.Filled.Save, c(ColorPalette.saveButton), Modifier.weight(1f)) {
                    // The format is read at the tap, as startLoading also does when it starts, so
                    // the bytes, the launcher and the extension all match even if a chip is tapped
                    // during the build.
                    val kind = format.intValue
                    // When the bytes are ready, pending is set before the picker opens so that
                    // ListContent finds them once the user picks a place; for example, kind 1 and
                    // the name "x" suggest "x.kml".
                    startLoading(vm, busy, scope, format, point, purpose, verdict) { bytes ->
                        pending.value = bytes
                        launchers[kind].launch(name + "." + REPORT_EXTENSIONS[kind])
                    }
                }
            }
        }
    }
}
