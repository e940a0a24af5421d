/*
 * UiHelpers, the export part: the job that builds the report of an analysed point (a ZIP of the KML and the HTML
 * report, the KML alone or the HTML alone) and the write of a file's bytes to the document the user picked; the
 * report menu is in UiHelpersExportMenu.kt. Java calls them as UiHelpers.startLoading / saveToUri.
 */
@file:JvmName("UiHelpers")
@file:JvmMultifileClass

package app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.calendar.ElementShares
import app.calendar.HouseType
import app.calendar.ItemDetails
import app.map.ExploreViewModel
import app.map.ui.ReportExportJob
import app.solar.saveBytesToUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the report of [point] for [purpose] in the format [format] holds (ReportExportJob: 0 a ZIP of doc.kml and
 * report.html, 1 the KML, else the HTML), with the places of power of every layer, and hands the bytes to
 * [onReady]. [busy] holds true meanwhile.
 */
fun startLoading(
    vm: ExploreViewModel, busy: MutableState<Boolean>, scope: CoroutineScope, format: MutableIntState,
    point: ElementShares, purpose: HouseType, verdict: ItemDetails, onReady: (ByteArray) -> Unit,
) {
    val kind = format.intValue
    busy.value = true
    scope.launch {
        try {
            vm.loadAllLayers()
            val layers = HashMap(vm.layerCache)
            @Suppress("UNCHECKED_CAST")
            val job = ReportExportJob(point, purpose, verdict, kind, layers, null) as suspend CoroutineScope.() -> ByteArray
            onReady(withContext(Dispatchers.Default, job))
        } finally {
            busy.value = false
        }
    }
}

/** Writes the bytes [state] holds to the document [uri] the user picked (see SolarScreens.saveBytesToUri). */
fun saveToUri(state: MutableState<ByteArray?>, context: Context, onDone: () -> Unit, uri: Uri?) =
    saveBytesToUri(state, context, onDone, uri)
