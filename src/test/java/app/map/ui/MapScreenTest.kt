package app.map.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import app.AppScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner

/**
 * The map screen (PlacesMapScreenKt.mapScreen, shown by ResultsPanel): its summary panel with the layers and the
 * power filter, the menu, the outline mode, and taps and long presses on the map.
 */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    private fun AppScreen.mapView(): MapView = checkNotNull(findMap()) { "no MapView in the window" }

    @Test
    fun summaryPanelListsLayersAndFiltersByPower() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        assertTrue(s.texts().toString(), s.hasText("МЕСТА СИЛЫ"))
        val all = vm.filteredIds.value.size
        assertTrue(s.hasText("$all мест", substring = true))

        s.click("Развернуть")
        assertTrue(vm.isPanelOpen())
        assertTrue(vm.prefs.getBoolean("panelOpen", false))
        for (title in listOf("Храмы", "Кладбища", "Источники", "Кресты")) assertTrue(title, s.hasText(title))
        assertTrue(s.hasText(vm.getChart()!!.cities.size.toString()))

        s.click("мощные")
        assertEquals(80, vm.minPower.intValue)
        val strong = vm.filteredIds.value.count { (vm.findResult(it)?.power ?: 0) >= 80 }
        assertTrue(s.texts().toString(), s.hasText("$strong мест", substring = true))
        s.click("все")
        assertEquals(0, vm.minPower.intValue)

        s.click("Свернуть")
        assertFalse(vm.isPanelOpen())
        // the list leaves with its shrink and fade animation
        assertTrue(s.waitUntil(5_000) { !s.hasText("СЛОИ СИЛЫ") })
        s.close()
    }

    @Test
    fun menuSwitchesTheSatelliteMap() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        s.click("Схема")
        assertTrue(vm.isSatellite())
        assertTrue(s.hasText("Спутник"))
        assertTrue(vm.prefs.getBoolean("satellite", false))
        // the labels overlay joins the satellite tiles
        assertTrue(s.mapView().overlays.any { it is org.osmdroid.views.overlay.TilesOverlay })
        s.click("Спутник")
        assertFalse(vm.isSatellite())
        s.close()
    }

    @Test
    fun outlineModeCollectsVerticesFromTapsOnTheMap() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        s.click("Обвести район")
        assertTrue(vm.isReady())
        assertTrue(s.hasText("Обведите район"))
        s.clickAt(300f, 600f).later(400)
        s.clickAt(420f, 700f).later(400)
        s.clickAt(300f, 800f).later(400)
        assertEquals(3, vm.getResults().size)
        assertTrue(s.texts().toString(), s.hasText("Вершин: 3", substring = true))
        s.click("Убрать точку")
        assertEquals(2, vm.getResults().size)
        s.click("Отмена")
        assertFalse(vm.isReady())
        assertTrue(s.hasText("Где я"))
        s.close()
    }

    @Test
    fun tapSelectsAPlaceAndLongPressAnalysesAPoint() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        val index = vm.filteredIds.value.first()
        val node = vm.findResult(index)!!
        s.clickAt(s.pixelOf(node.lat, node.lon)).later(400)
        assertEquals(index, vm.selectedIndex.value)

        val p = Offset(360f, 500f)
        s.host.sendPointerEvent(PointerEventType.Press, p)
        s.idle().later(900)
        s.host.sendPointerEvent(PointerEventType.Release, p)
        assertTrue(s.waitUntil { vm.selectedPlace.value != null })
        assertNotNull(vm.selectedPlace.value)
        s.close()
    }

    @Test
    fun mapDrawsTheLoadedTrianglesOfTheDay() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        vm.mapCamera.value = app.map.MapFocus(55.75, 37.60, 12.0)
        s.settle()
        val map = s.mapView()
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(map.width, map.height, android.graphics.Bitmap.Config.ARGB_8888))
        map.draw(canvas)
        val drawn = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowCanvas>(canvas)
        val paths = (0 until drawn.pathPaintHistoryCount).map { i ->
            org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowPath>(drawn.getDrawnPath(i)).points
                .map { android.graphics.Point(it.x.toInt(), it.y.toInt()) }.toSet()
        }
        // Each place of the day is drawn as the triangle of its three vertices, where the map shows them.
        val layer = vm.getTemple()!!
        val shown = vm.filteredIds.value
        assertTrue(shown.isNotEmpty())
        for (index in shown) {
            val corners = layer.markers[index].vertices().map { v ->
                map.projection.toPixels(GeoPoint(layer.latitudes[v], layer.longitudes[v]), null)
            }.toSet()
            assertTrue("triangle $index: $corners in $paths", paths.any { it.containsAll(corners) })
        }
        // and no other place's triangle
        for (index in layer.markers.indices.filter { it !in shown }) {
            val corners = layer.markers[index].vertices().map { v ->
                map.projection.toPixels(GeoPoint(layer.latitudes[v], layer.longitudes[v]), null)
            }.toSet()
            assertFalse("triangle $index drawn", paths.any { it.containsAll(corners) })
        }
        s.close()
    }
}
