/*
 * SolarScreens, the export part: the job that writes a set of places to a KMZ/KML file (for Google Earth), and the
 * write of a file's bytes to the document the user picked; the export sheet is in SolarScreensExportDialog.kt. Java
 * calls them as SolarScreens.launchPlacesExport / saveBytesToUri.
 */
@file:JvmName("SolarScreens")
@file:JvmMultifileClass

package app.solar

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.map.ExploreViewModel
import app.map.ui.KmlExporter
import app.map.ui.PlaceSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Writes the set of places chosen in [sets] (its index in [selected]) of the shown layer to a KML document titled
 * [title], its triangles drawn in [accent] (a packed colour), zipped to KMZ when [kmz] holds true; then hands the
 * bytes and the file name to [onReady]. [busy] holds true meanwhile.
 */
fun launchPlacesExport(
    vm: ExploreViewModel, sets: List<PlaceSet>, scope: CoroutineScope, selected: MutableIntState,
    busy: MutableState<Boolean>, title: String, accent: Long, kmz: MutableState<Boolean>,
    onReady: (ByteArray, String) -> Unit,
) {
    val set = sets[selected.intValue]
    val layer = vm.getLayer() ?: return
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
