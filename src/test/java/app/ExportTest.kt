package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import app.calendar.Node
import app.map.ui.ListSupplier
import app.map.ui.PlaceSet
import app.solar.ScopesDialog
import app.ui.AppTheme
import java.io.ByteArrayOutputStream
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The exports: places to KMZ or KML (shared or saved) from the export sheet, and the point report. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    /** Each set of the export sheet exports, as KMZ, the places it names: one placemark of power each. */
    @Test
    fun eachSetExportsItsPlaces() {
        val screen = AppScreen.launch().waitForData()
        val places = screen.viewModel.getTemple()!!.markers.toList()
        val sets = listOf(
            PlaceSet("Первые три", 3, ListSupplier(0, places.take(3))),
            PlaceSet("Весь слой", places.size, ListSupplier(0, places)),
        )
        for (set in sets) {
            var closed = false
            screen.activity.setContent { AppTheme { ScopesDialog(screen.viewModel, "Места силы", sets) { closed = true } } }
            sheetShown(screen)
            screen.click(set.label).click("Поделиться")
            val kml = entries(shared(screen))["doc.kml"]!!.toString(Charsets.UTF_8)
            assertEquals(set.label, set.index, Regex("<Placemark><name>Место силы № ").findAll(kml).count())
            assertTrue(closed)
        }
        screen.close()
    }

    /** Saving as KML writes the document to the URI the create-document request returns. */
    @Test
    fun saveWritesToTheChosenDocument() {
        val screen = AppScreen.launch().waitForData()
        val places: List<Node> = screen.viewModel.getTemple()!!.markers.toList()
        val sets = listOf(PlaceSet("Весь слой", places.size, ListSupplier(0, places)))
        screen.activity.setContent { AppTheme { ScopesDialog(screen.viewModel, "Места силы", sets) {} } }
        sheetShown(screen)
        screen.click("KML").click("Сохранить")
        val request = screen.waitFor { shadowOf(screen.activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals("application/vnd.google-earth.kml+xml", request.intent.type)
        val uri = Uri.parse("content://documents/export.kml")
        val written = ByteArrayOutputStream()
        shadowOf(screen.activity.contentResolver).registerOutputStream(uri, written)
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        screen.settle()
        val kml = written.toString(Charsets.UTF_8)
        assertTrue(kml, kml.startsWith("<?xml"))
        assertEquals(places.size, Regex("<Placemark><name>Место силы № ").findAll(kml).count())
        screen.close()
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
    private fun shared(screen: AppScreen, name: String? = null): ByteArray {
        val chooser = screen.waitFor { shadowOf(screen.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        if (name != null) assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT))
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return screen.activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    private fun entries(zip: ByteArray): Map<String, ByteArray> {
        val out = LinkedHashMap<String, ByteArray>()
        ZipInputStream(zip.inputStream()).use { z -> generateSequence { z.nextEntry }.forEach { out[it.name] = z.readBytes() } }
        return out
    }

    private fun <T : Any> AppScreen.waitFor(value: () -> T?): T {
        var result: T? = null
        assertTrue("timed out", waitUntil { value().also { result = it } != null })
        return result!!
    }
}
