/*
 * SolarScreens, the export sheet (part of the export members, see SolarScreensExport.kt): the KMZ/KML export sheet
 * of sets of places. Java calls it as SolarScreens.ScopesDialog.
 */
@file:JvmName("SolarScreens")
@file:JvmMultifileClass

package app.solar

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.map.ExploreViewModel
import app.map.ui.ColorPalette
import app.map.ui.ExportPreview
import app.map.ui.ExportScreen
import app.map.ui.ListContent
import app.map.ui.PlaceSet

/**
 * The export sheet of [options] (the sets of places on offer, titled [title]): ExportScreen picks the set and
 * the format (KMZ or KML) and shares the file or saves it where the user chooses. The sheet is drawn in the
 * colour of the shown layer; [onDismiss] closes it, also once the file is shared or saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScopesDialog(vm: ExploreViewModel, title: String, options: List<PlaceSet>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val accent = ColorPalette.colorForTerrain(vm.getLayerKey())
    val selection = remember { mutableIntStateOf(0) }
    val kmz = remember { mutableStateOf(true) }
    val busy = remember { mutableStateOf(false) }
    // The bytes of a file to save, held while the user picks where (ListContent 3 and 4 write them there).
    val pending = remember { mutableStateOf<ByteArray?>(null) }
    @Suppress("UNCHECKED_CAST")
    val kmzLauncher = rememberLauncherForActivityResult(
        remember { ActivityResultContracts.CreateDocument("application/vnd.google-earth.kmz") },
        ListContent(pending, context, onDismiss, 3) as (Uri?) -> Unit,
    )
    @Suppress("UNCHECKED_CAST")
    val kmlLauncher = rememberLauncherForActivityResult(
        remember { ActivityResultContracts.CreateDocument("application/vnd.google-earth.kml+xml") },
        ListContent(pending, context, onDismiss, 4) as (Uri?) -> Unit,
    )
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color(ColorPalette.surface.toULong()),
        dragHandle = { ExportPreview(accent).invoke(currentComposer, 0) },
    ) {
        ExportScreen(
            accent, title, options, selection, kmz, busy, vm, scope, context, onDismiss, kmzLauncher, kmlLauncher,
            pending,
        ).invoke(currentComposer, 0)
    }
}
