package app.map

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import app.AppScreen
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.w3c.dom.Element

/**
 * The area search from the start, as a user runs it: the menu's "Обвести район", a tap on the map per vertex of a
 * triangle around the sample area, "Искать"; then the best-places sheet the root screen shows (SheetContent2
 * kind 0): its rows, a row's tap (the site chosen and focused), and its KMZ export shared through the chooser.
 */
@RunWith(RobolectricTestRunner::class)
class BestPlacesSheetTest {

    private val triangle = listOf(LatLon(55.86, 37.60), LatLon(55.66, 37.42), LatLon(55.66, 37.78))

    /** The program started, the triangle drawn on the map and searched, the sheet shown. */
    private fun sheetAfterSearch(): AppScreen {
        val screen = AppScreen.launch().waitForData()
        val vm = screen.viewModel
        screen.click("Обвести район")
        triangle.forEach { screen.clickAt(screen.pixelOf(it.lat, it.lon)).later(400) }
        assertEquals(3, vm.getOutline().size)
        screen.click("Искать")
        check(screen.waitUntil(120_000) { !vm.searchActive.value }) { "search not done" }
        return screen.settle()
    }

    private fun inside(poly: List<LatLon>, lat: Double, lon: Double): Boolean {
        var inside = false
        var j = poly.size - 1
        for (i in poly.indices) {
            val a = poly[i]; val b = poly[j]
            if ((a.lat > lat) != (b.lat > lat) && lon < (lat - a.lat) * (b.lon - a.lon) / (b.lat - a.lat) + a.lon) inside = !inside
            j = i
        }
        return inside
    }

    @Test
    fun sheetListsTheSitesAndChoosingOneFocusesIt() {
        val screen = sheetAfterSearch()
        val vm = screen.viewModel
        val sites = vm.getSpots()
        assertTrue(sites.isNotEmpty())
        assertTrue("at most ten sites", sites.size <= 10)
        assertEquals((1..sites.size).toList(), sites.map { it.rank })
        // Inside the tapped area, and scored for the chosen purpose, which every site carries a verdict for.
        val area = vm.searchArea.value
        sites.forEach { assertTrue("site ${it.rank} inside the area", inside(area, it.shares.lat, it.shares.lon)) }
        sites.forEach { assertTrue(it.verdicts.containsKey(vm.getPurpose())) }
        assertTrue(screen.texts().toString(), screen.hasText("Лучшие места района"))
        assertTrue(screen.hasText("широко"))
        assertTrue(screen.hasText("Выгрузить список в KMZ"))
        // One row per site, numbered as the markers on the map.
        sites.forEach { assertTrue("row ${it.rank}", screen.hasText(it.rank.toString())) }
        assertEquals(sites.size, screen.texts().count { it.startsWith("индекс земли ") })
        // The searched area stays drawn on the map with the sites' markers, and the map fits the sites.
        val map = screen.findMap()!!
        val overlay = map.overlays.filterIsInstance<app.map.ui.RouteOverlay>().single()
        assertEquals(3, overlay.pathPoints.size)
        assertEquals(sites.map { it.shares }, overlay.markers)
        assertTrue(screen.waitUntil { sites.all { map.boundingBox.contains(it.shares.lat, it.shares.lon) } })

        val first = sites.first()
        screen.click(first.rank.toString())
        assertEquals(first.shares, vm.selectedPlace.value)
        assertEquals(first.shares.lat, vm.mapCamera.value!!.lat, 1e-9)
        // The chosen site's sheet replaces the list; closing it goes back to the list.
        assertTrue(screen.hasText("Энергия места"))
        assertFalse(screen.hasText("Лучшие места района"))
        screen.click("Закрыть")
        assertTrue(screen.waitUntil { screen.hasText("Лучшие места района") })
        screen.close()
    }

    @Test
    fun visibleAreaSearchListsSitesInsideTheView() {
        val screen = AppScreen.launch().waitForData()
        val vm = screen.viewModel
        // The user zooms in on the sample area (the start shows all of European Russia).
        val map = screen.findMap()!!
        map.controller.setZoom(10.0)
        map.controller.setCenter(org.osmdroid.util.GeoPoint(55.75, 37.6))
        screen.settle()
        val box = map.boundingBox
        screen.click("Лучшие места на экране")
        check(screen.waitUntil(120_000) { !vm.searchActive.value }) { "search not done" }
        screen.settle()
        val sites = vm.getSpots()
        assertTrue("some sites found", sites.isNotEmpty())
        sites.forEach {
            assertTrue(it.shares.lat in box.latSouth..box.latNorth)
            assertTrue(it.shares.lon in box.lonWest..box.lonEast)
        }
        assertTrue(screen.texts().toString(), screen.hasText("для цели «" + vm.getPurpose().title + "» · учтены все слои"))
        sites.forEach { assertTrue("row ${it.rank}", screen.hasText(it.rank.toString())) }
        screen.close()
    }

    @Test
    fun sharedKmzUnzipsToDocKmlWithOnePlacemarkPerSite() {
        val screen = sheetAfterSearch()
        val sites = screen.viewModel.getSpots()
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
            assertTrue(name, name.startsWith("№ " + site.rank + " · "))
            val (lon, lat) = pm.getElementsByTagNameNS("*", "coordinates").item(0).textContent.trim().split(",").map { it.toDouble() }
            assertEquals(site.shares.lat, lat, 1e-6)
            assertEquals(site.shares.lon, lon, 1e-6)
        }
        assertEquals(sites.size + 1, placemarks.length)
        screen.close()
    }
}
