// Pending: moves to src/test/java/app/map/ once MapTask and SheetContent2 compile (they wait on ElementShares.position);
// until then it would not compile there (the Kotlin test compile sees only compiled classes).
package app.map

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import app.AppScreen
import app.map.ui.ColorPalette
import app.map.ui.SheetContent2
import app.ui.AppTheme
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.w3c.dom.Element

/**
 * The best-places sheet (SheetContent2 kind 0) in the activity, after an area search drawn as the screen draws
 * it: its rows, a row's tap (the site chosen and focused), and its KMZ export shared through the chooser.
 */
@RunWith(RobolectricTestRunner::class)
class BestPlacesSheetTest {

    /** The program started, a triangle around the sample area drawn and searched, the sheet shown. */
    private fun sheetAfterSearch(): AppScreen {
        val screen = AppScreen.launch().waitForData()
        val vm = screen.viewModel
        vm.searchAny.value = false
        vm.spread.intValue = 2
        MapSwitchAction(vm, 10).invoke()
        listOf(LatLon(55.86, 37.60), LatLon(55.66, 37.42), LatLon(55.66, 37.78)).forEach {
            vm.results.value = vm.getResults() + it
        }
        MapSwitchAction(vm, 7).invoke()
        screen.activity.setContent {
            AppTheme {
                Column {
                    val context = LocalContext.current
                    val sortMode = remember { mutableIntStateOf(0) }
                    val sheet = remember { SheetContent2(ColorPalette.accentColor, vm, vm.initialPurpose.value, context, sortMode) }
                    sheet.invoke(this as ColumnScope, currentComposer, 0)
                }
            }
        }
        check(screen.waitUntil(120_000) { !vm.searchActive.value }) { "search not done" }
        return screen.settle()
    }

    @Test
    fun sheetListsTheSitesAndChoosingOneFocusesIt() {
        val screen = sheetAfterSearch()
        val vm = screen.viewModel
        val sites = vm.getFilters()
        assertTrue(sites.isNotEmpty())
        assertTrue(screen.texts().toString(), screen.hasText("Лучшие места района"))
        assertTrue(screen.hasText("широко"))
        assertTrue(screen.hasText("Выгрузить список в KMZ"))
        // One row per site, numbered as the markers on the map.
        sites.forEach { assertTrue("row ${it.budget}", screen.hasText(it.budget.toString())) }
        assertEquals(sites.size, screen.texts().count { it.startsWith("индекс земли ") })

        val first = sites.first()
        screen.click(first.budget.toString())
        assertEquals(first.stocks, vm.selectedPlace.value)
        assertEquals(first.stocks.lat, vm.mapCamera.value!!.lat, 1e-9)
        screen.close()
    }

    @Test
    fun sharedKmzUnzipsToDocKmlWithOnePlacemarkPerSite() {
        val screen = sheetAfterSearch()
        val sites = screen.viewModel.getFilters()
        // The button is below the list: scroll the sheet up to it.
        val height = screen.render().height
        repeat(4) {
            val button = screen.boundsOf("Выгрузить список в KMZ")
            if (button.height == 0f || button.bottom > height - 40) {
                screen.drag(Offset(200f, height * 0.8f), Offset(200f, height * 0.2f))
            }
        }
        screen.click("Выгрузить список в KMZ")

        val chooser = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/vnd.google-earth.kmz", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals(screen.activity.packageName + ".files", uri.authority)
        assertTrue(uri.toString(), uri.lastPathSegment!!.endsWith(".kmz"))

        val entries = mutableMapOf<String, ByteArray>()
        // Read through the content resolver, as the receiving app reads it. (The stream is left open: closing a
        // ParcelFileDescriptor stream needs java.io opened to Robolectric, --add-opens java.base/java.io.)
        val kmz = screen.activity.contentResolver.openInputStream(uri)!!.readBytes()
        ZipInputStream(kmz.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes() }
        }
        assertEquals(setOf("doc.kml"), entries.keys)
        val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(entries.getValue("doc.kml").inputStream())
        val placemarks = doc.getElementsByTagNameNS("http://www.opengis.net/kml/2.2", "Placemark")
        val points = (0 until placemarks.length).map { placemarks.item(it) as Element }
            .filter { it.getElementsByTagNameNS("*", "Point").length > 0 }
        assertEquals("one placemark per site", sites.size, points.size)
        // Each site's placemark stands at the site and carries its rank; the drawn area is one more placemark.
        sites.zip(points).forEach { (site, pm) ->
            val name = pm.getElementsByTagNameNS("*", "name").item(0).textContent
            assertTrue(name, name.startsWith("№ " + site.budget + " · "))
            val (lon, lat) = pm.getElementsByTagNameNS("*", "coordinates").item(0).textContent.trim().split(",").map { it.toDouble() }
            assertEquals(site.stocks.lat, lat, 1e-6)
            assertEquals(site.stocks.lon, lon, 1e-6)
        }
        assertEquals(sites.size + 1, placemarks.length)
        screen.close()
    }
}
