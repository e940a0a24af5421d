package app.sheet

import android.content.Intent
import app.AppScreen
import app.StartedSuite
import app.calendar.GeoMath
import app.calendar.Node
import app.calendar.RegionGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs
import kotlin.math.ln

/**
 * The sheet of a place of power as a user reaches it: a tap on a place on the map opens its sheet
 * (header, triangle, one row per vertex with its temple and feast days, days of power, the full
 * analysis); its buttons show it on the map, start a route, share it and open the KMZ/KML export.
 * Sample data: src/main/assets (temple triangles near 55.75N 37.6E).
 */
@RunWith(RobolectricTestRunner::class)
class PlaceSheetTest : StartedSuite() {

    /**
     * A place shown on the selected day (the temple layer shows the places whose days of power hold
     * it), preferring one with a feast linked to a vertex.
     */
    private fun shownPlace(screen: AppScreen): Node {
        val vm = screen.viewModel
        val layer = vm.getLayer()!!
        val chart = vm.getChart()!!
        val shown = vm.filteredIds.value.map { layer.markers[it] }
        assertTrue("no place shown on the selected day", shown.isNotEmpty())
        return shown.firstOrNull { n -> n.vertices().any { chart.temples[it].ded >= 0 } } ?: shown.first()
    }

    /** Centres the map on the place, taps it and waits for its sheet. */
    private fun openSheet(screen: AppScreen, node: Node) {
        // The map confirms a single tap once the double-tap timeout has passed.
        screen.clickAt(screen.focus(node.lat, node.lon, 14.0)).later(400).settle()
        assertEquals(node.index, screen.viewModel.selectedIndex.value)
        assertTrue(screen.waitUntil(5_000) { screen.hasText("Место силы № " + (node.index + 1)) })
        // The sheet slides in: wait until its buttons stand still.
        var last: Any? = null
        assertTrue(screen.waitUntil {
            val bounds = if (screen.hasText("Поделиться")) screen.boundsOf("Поделиться") else null
            (bounds != null && bounds == last).also { last = bounds }
        })
    }

    @Test
    fun tappingAPlaceOpensItsSheetWithVerticesAndFeastDays() {
        val screen = start()
        val node = shownPlace(screen)
        openSheet(screen, node)
        val vm = screen.viewModel
        val layer = vm.getLayer()!!
        val chart = vm.getChart()!!
        val year = vm.getYearData()
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.contains("Треугольник"))
        for (v in node.vertices()) {
            assertTrue(layer.displayName(v) + " in " + texts, texts.contains(layer.displayName(v)))
            val temple = chart.temples[v]
            if (temple.ded >= 0) {
                val feast = chart.feasts[temple.ded] as RegionGroup
                @Suppress("UNCHECKED_CAST")
                val days = (year.getDayNumbers(feast) as List<Int>).joinToString(", ") { year.formatDay(it) }
                assertTrue(texts.toString(), texts.contains("престол: " + feast.name + " (" + days + ")"))
            }
        }
        // The days of power of the place in the shown year.
        assertTrue(texts.toString(), texts.any { it.startsWith("Дни силы места в " + year.year) || it.startsWith("✦ В выбранный день") })
    }

    @Test
    fun itsAnalysisArrivesAndTheSpinnerStops() {
        val screen = start()
        val node = shownPlace(screen)
        openSheet(screen, node)
        val vm = screen.viewModel
        assertTrue("no analysis", screen.waitUntil {
            vm.selectedPlace.value?.let { it.lat == node.lat && it.lon == node.lon } == true
        })
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.hasText("сила точки") })
        assertFalse(screen.hasText("Считаю энергию места по всем слоям…"))
        val place = vm.selectedPlace.value!!
        assertTrue(screen.hasText(place.power.toString()))
        assertTrue(screen.hasText(vm.getPurpose().title))
        assertTrue(screen.hasText("индекс земли"))
    }

    @Test
    fun showOnMapMovesTheCamera() {
        val screen = start()
        val node = shownPlace(screen)
        openSheet(screen, node)
        val before = screen.viewModel.mapCamera.value
        screen.click("На карте")
        val camera = screen.viewModel.mapCamera.value
        assertNotNull(camera)
        assertTrue(camera !== before)
        assertEquals(node.lat, camera!!.lat, 1e-9)
        assertEquals(node.lon, camera.lon, 1e-9)
        // Smaller triangles come closer: 14.5 at a perimeter of 1.5 km, one level less per doubling.
        val zoom = (14.5 - ln(maxOf(node.perimeter, 0.5) / 1.5) / ln(2.0)).coerceIn(9.0, 16.0)
        assertEquals(zoom, camera.zoom, 1e-9)
        val map = screen.mapView()
        assertTrue("map at zoom ${map.zoomLevelDouble}", screen.waitUntil(5_000) { abs(map.zoomLevelDouble - zoom) < 0.01 })
        // The map's centre lands on the place within a few pixels at that zoom.
        assertEquals(node.lat, map.mapCenter.latitude, 1e-3)
        assertEquals(node.lon, map.mapCenter.longitude, 1e-3)
    }

    @Test
    fun routeStartsAViewIntentToThePlace() {
        val screen = start()
        val node = shownPlace(screen)
        openSheet(screen, node)
        screen.click("Маршрут")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("no intent", intent)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("geo", intent.data!!.scheme)
        val coords = String.format(java.util.Locale.US, "%.6f,%.6f", node.lat, node.lon)
        assertTrue(intent.data.toString(), intent.data.toString().startsWith("geo:$coords?q=$coords("))
    }

    @Test
    fun shareSendsThePlaceAsTextWithItsMapLink() {
        val screen = start()
        val node = shownPlace(screen)
        openSheet(screen, node)
        screen.click("Поделиться")
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("no intent", chooser)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Место силы № " + (node.index + 1) + " · Храмы (сила " + node.power + ")"))
        assertTrue(text, text.contains(String.format(java.util.Locale.US, "Центр: %.5f, %.5f", node.lat, node.lon)))
        assertTrue(text, text.endsWith("https://www.openstreetmap.org/?mlat=${node.lat}&mlon=${node.lon}#map=15/${node.lat}/${node.lon}"))
    }

    @Test
    fun kmzOpensTheExportOfThisPlace() {
        val screen = start()
        val node = shownPlace(screen)
        openSheet(screen, node)
        screen.click("KMZ / KML")
        // The export sheet of this one place, titled with its number and layer.
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.hasText("Выгрузка в Google Earth") })
        assertTrue(screen.texts().toString(), screen.hasText("Место силы № " + (node.index + 1) + " · " + screen.viewModel.getLayer()!!.category))
    }

    @Test
    fun nearbyListsThePlacesByDistanceFromTheUser() {
        AppScreen.fix(55.75, 37.60)
        val screen = start()
        val vm = screen.viewModel
        screen.click("Рядом")
        assertTrue(screen.texts().toString(), screen.hasText("Места силы рядом"))
        assertTrue(screen.hasText("нужно знать, где вы"))
        screen.click("Моё положение")
        assertTrue(screen.waitUntil { screen.hasText("ближайшие к вам, по расстоянию") })
        // The cards, nearest first, each labelled "distance на direction".
        val byDistance = vm.getLayer()!!.markers.sortedBy { GeoMath.distance(55.75, 37.60, it.lat, it.lon) }
        val cards = screen.texts().filter { it.startsWith("Место силы № ") }
        assertTrue(cards.isNotEmpty())
        assertEquals(byDistance.take(cards.size).map { "Место силы № " + (it.index + 1) }, cards)
        val nearest = byDistance.first()
        val label = app.map.ui.formatDistance(GeoMath.distance(55.75, 37.60, nearest.lat, nearest.lon)) + " на " +
            GeoMath.compassPoint(GeoMath.bearing(55.75, 37.60, nearest.lat, nearest.lon))
        assertTrue(screen.texts().toString(), screen.hasText(label))
        // A card's tap opens that place's sheet.
        screen.click(cards.first())
        assertEquals(nearest.index, vm.selectedIndex.value)
        assertTrue(screen.waitUntil(5_000) { screen.hasText("Поделиться") })
    }
}
