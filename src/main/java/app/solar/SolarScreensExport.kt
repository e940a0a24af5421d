/*
 * SolarScreens, the export part: the KMZ/KML export sheet of sets of places (for Google Earth), the job that
 * writes the chosen set to a file, and the write of a file's bytes to the document the user picked. Java calls
 * them as SolarScreens.ScopesDialog / launchNearest / saveBytesToUri.
 */
@file:JvmName("SolarScreens")
@file:JvmMultifileClass

package app.solar

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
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
import app.map.ui.KmlExporter
import app.map.ui.ListContent
import app.map.ui.PlaceSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
    val accent = ColorPalette.colorForTerrain(vm.getTempleKey())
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

/**
 * Writes the set of places chosen in [sets] (its index in [selected]) of the shown layer to a KML document titled
 * [title], its triangles drawn in [accent] (a packed colour), zipped to KMZ when [kmz] holds true; then hands the
 * bytes and the file name to [onReady]. [busy] holds true meanwhile.
 */
fun launchNearest(
    vm: ExploreViewModel, sets: List<PlaceSet>, scope: CoroutineScope, selected: MutableIntState,
    busy: MutableState<Boolean>, title: String, accent: Long, kmz: MutableState<Boolean>,
    onReady: (ByteArray, String) -> Unit,
) {
    val set = sets[selected.intValue]
    val layer = vm.getTemple() ?: return
    busy.value = true
    scope.launch {
        try {
            @Suppress("UNCHECKED_CAST")
            val export = KmlExporter(set, layer, vm, title, accent, kmz, null)
                as suspend CoroutineScope.() -> Pair<ByteArray, String>
            val (bytes, name) = withContext(Dispatchers.Default, export)
            onReady(bytes, name)
        } finally {
            busy.value = false
        }
    }
}

/**
 * Writes the bytes [state] holds to the document [uri] the user picked, then runs [onDone]; the bytes are let go
 * either way. No uri: the user cancelled, nothing is written.
 */
fun saveBytesToUri(state: MutableState<ByteArray?>, context: Context, onDone: () -> Unit, uri: Uri?) {
    val bytes = state.value
    state.value = null
    if (uri == null || bytes == null) return
    context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) }
    onDone()
}
