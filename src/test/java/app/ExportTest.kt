package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.map.ui.ListSupplier
import app.map.ui.MapLoadTask
import app.map.ui.PlaceSet
import app.solar.ScopesDialog
import app.ui.AppTheme
import app.ui.ExportMenu
import app.calendar.Geomancy
import java.time.LocalDate
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The exports: places to KMZ or KML from the export sheet (shared, or saved where the user chooses) and the point
 * report (ZIP of doc.kml and report.html). Sample data: src/main/assets (temples near 55.75N 37.6E).
 */
@RunWith(RobolectricTestRunner::class)
class ExportTest : StartedSuite() {

    /** The sheet of sets as the menu and the place sheet call it: each set is exported with its own places. */
    @Test
    fun eachSetOfTheSheetExportsItsPlaces() {
        val screen = start()
        val places = screen.viewModel.getLayer()!!.markers.toList()
        val sets = listOf(
            PlaceSet("Первые три", 3, ListSupplier(0, places.take(3))),
            PlaceSet("Весь слой", places.size, ListSupplier(0, places)),
        )
        for (set in sets) {
            var closed = false
            screen.activity.setContent { AppTheme { ScopesDialog(screen.viewModel, "Места силы", sets) { closed = true } } }
            sheetShown(screen)
            screen.click(set.label).click("Поделиться")
            assertEquals(set.label, set.index, powerPlacemarks(entries(shared(screen))["doc.kml"]!!))
            assertTrue(closed)
        }
    }

    /** The menu's export sheet offers the sets of the map screen; each one exports the places it counts. */
    @Test
    fun menuSetsExportTheirPlaces() {
        val screen = start()
        val sets = openExport(screen)
        assertTrue(sets.toString(), sets.size >= 2)
        for ((label, count) in sets) {
            if (label != sets.keys.first()) openExport(screen)
            screen.click(label).click("Поделиться")
            assertEquals(label, minOf(count, 5000), powerPlacemarks(entries(shared(screen))["doc.kml"]!!))
        }
    }

    /** Saving as KML writes the document to the URI the create-document request returns. */
    @Test
    fun saveWritesKmlToTheChosenDocument() {
        val screen = start()
        val count = openExport(screen).values.first()
        screen.click("KML").click("Сохранить")
        val request = screen.waitFor { shadowOf(screen.activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals("application/vnd.google-earth.kml+xml", request.intent.type)
        val uri = Uri.parse("content://documents/export.kml")
        val written = ByteArrayOutputStream()
        shadowOf(screen.activity.contentResolver).registerOutputStream(uri, written)
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        screen.settle()
        val kml = written.toByteArray()
        assertTrue(String(kml, Charsets.UTF_8), String(kml, Charsets.UTF_8).startsWith("<?xml"))
        assertEquals(count, powerPlacemarks(kml))
    }

    /** The report menu as the energy sheet calls it: ZIP, KML or HTML of the analysed point, shared or saved. */
    @Test
    fun reportMenuSharesEachFormatAndSaves() {
        val screen = start()
        val vm = screen.viewModel
        val point = Geomancy.analyze(55.7405, 37.6470, runBlocking { vm.loadAllLayers() }, LocalDate.now()) { false }
        val purpose = vm.getPurpose()
        var done = 0
        screen.activity.setContent { AppTheme { ExportMenu(vm, point, purpose, Geomancy.evaluate(point, purpose)) { done++ } } }
        screen.settle()
        val title = String.format(Locale.US, "Энергия точки %.5f, %.5f", point.lat, point.lon)
        screen.click("ZIP").click("Поделиться")
        val zip = entries(shared(screen))
        assertEquals(listOf("doc.kml", "report.html"), zip.keys.toList())
        assertTrue(String(zip["report.html"]!!, Charsets.UTF_8).contains(title))
        screen.click("KML").click("Поделиться")
        assertTrue(String(shared(screen), Charsets.UTF_8).contains("<name>$title"))
        screen.click("HTML").click("Поделиться")
        assertTrue(String(shared(screen), Charsets.UTF_8).startsWith("<!doctype html>"))
        // A chip tapped while the report is built changes neither the shared file nor its type.
        val format = mutableIntStateOf(0)
        MapLoadTask(screen.activity, "r", arrayOf("zip", "kml", "html"), {}, format, vm, mutableStateOf(false), MainScope(), point, purpose, Geomancy.evaluate(point, purpose)).invoke()
        format.intValue = 2
        @Suppress("DEPRECATION")
        assertEquals("application/zip", screen.waitFor { shadowOf(screen.activity).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // Saved: the HTML goes to the document the user picks.
        screen.click("Сохранить")
        val request = screen.waitFor { shadowOf(screen.activity).nextStartedActivityForResult }
        assertEquals("text/html", request.intent.type)
        val uri = Uri.parse("content://documents/report.html")
        val written = ByteArrayOutputStream()
        shadowOf(screen.activity.contentResolver).registerOutputStream(uri, written)
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        screen.settle()
        assertTrue(written.toString(Charsets.UTF_8).contains("<title>$title"))
        assertEquals(4, done)
    }

    /** The energy sheet's report menu shares a ZIP of doc.kml and report.html; the HTML names the point. */
    @Test
    fun energySheetSharesTheReportZip() {
        val screen = start()
        val vm = screen.viewModel
        screen.longPressAt(screen.focus(55.7405, 37.6470, 14.0))
        // The sheet of the analysed point ends with its report menu.
        assertTrue(screen.waitUntil { screen.hasText("Отчёт о точке") })
        val point = vm.selectedPlace.value!!
        scrollAndClick(screen, "ZIP")
        scrollAndClick(screen, "Поделиться")
        val zip = entries(shared(screen))
        assertEquals(listOf("doc.kml", "report.html"), zip.keys.toList())
        val html = String(zip["report.html"]!!, Charsets.UTF_8)
        assertTrue(html, html.contains(String.format(Locale.US, "Энергия точки %.5f, %.5f", point.lat, point.lon)))
        assertTrue(String(zip["doc.kml"]!!, Charsets.UTF_8).contains("<Placemark><name>Энергия точки: " + point.power))
    }

    /** Opens the export sheet from the menu; returns its sets (label to the count shown) in their order. */
    private fun openExport(screen: AppScreen): Map<String, Int> {
        screen.click("Выгрузка KMZ/KML")
        sheetShown(screen)
        val texts = screen.texts()
        return texts.indices
            .filter { listOf("Видимые", "Все места", "Весь слой").any { p -> texts[it].startsWith(p) } }
            .associate { texts[it] to texts[it + 1].toInt() }
    }

    /** Waits until the export sheet has slid in: its buttons on the screen and standing still. */
    private fun sheetShown(screen: AppScreen) {
        var last: Any? = null
        assertTrue(screen.waitUntil {
            val bounds = if (screen.hasText("Поделиться")) screen.boundsOf("Поделиться") else null
            (bounds != null && bounds.bottom <= screen.host.height && bounds == last).also { last = bounds }
        })
    }

    /** The bytes of the file the last share intent sends (read through its content URI). */
    private fun shared(screen: AppScreen): ByteArray {
        val chooser = screen.waitFor { shadowOf(screen.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return screen.activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    private fun entries(zip: ByteArray): Map<String, ByteArray> {
        val out = LinkedHashMap<String, ByteArray>()
        ZipInputStream(zip.inputStream()).use { z -> generateSequence { z.nextEntry }.forEach { out[it.name] = z.readBytes() } }
        return out
    }

    /** The places of power in a KML document: one named placemark each. */
    private fun powerPlacemarks(kml: ByteArray) = Regex("<Placemark><name>Место силы № ").findAll(String(kml, Charsets.UTF_8)).count()

    /** Clicks a control of the scrolling sheet through its semantics click action (the sheet scrolls it into view). */
    private fun scrollAndClick(screen: AppScreen, text: String) {
        val node = screen.nodes(merged = true).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
    }

    private fun <T : Any> AppScreen.waitFor(value: () -> T?): T {
        var result: T? = null
        assertTrue("timed out", waitUntil { value().also { result = it } != null })
        return result!!
    }
}
