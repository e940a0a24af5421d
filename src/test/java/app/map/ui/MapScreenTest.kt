package app.map.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import androidx.compose.ui.geometry.Offset
import app.AppScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.RobolectricTestRunner

/**
 * The map screen (PlacesMapScreenKt.mapScreen, shown by MainScreen): the triangles the map draws, its summary
 * panel with the layers and the power filter, the menu and what it keeps across a restart, the outline mode, and
 * taps and long presses on the map.
 */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    /** The paths the map draws now (into a canvas that keeps them), each as the set of its points in pixels. */
    private fun AppScreen.drawnPaths() = mutableListOf<Set<Point>>().also { drawn ->
        val map = mapView()
        map.draw(object : Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)) {
            override fun drawPath(path: Path, paint: Paint) {
                val xy = path.approximate(0.5f)
                drawn += (xy.indices step 3).map { Point(xy[it + 1].toInt(), xy[it + 2].toInt()) }.toSet()
            }
        })
    }

    /** The corners of a place's triangle of the shown layer, in the map's pixels. */
    private fun AppScreen.triangleOf(index: Int): Set<Point> {
        val layer = viewModel.getLayer()!!
        return layer.markers[index].vertices().map { v ->
            mapView().projection.toPixels(GeoPoint(layer.latitudes[v], layer.longitudes[v]), null)
        }.toSet()
    }

    private fun AppScreen.drawsTriangle(index: Int) = triangleOf(index).let { t -> drawnPaths().any { it.containsAll(t) } }

    @Test
    fun summaryPanelListsLayersFiltersByPowerAndSwitchesTheLayer() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        s.focus(55.75, 37.60, 12.0)
        assertTrue(s.texts().toString(), s.hasText("МЕСТА СИЛЫ"))
        val all = vm.filteredIds.value.size
        assertTrue(s.hasText("$all мест", substring = true))

        s.click("Развернуть")
        assertTrue(vm.isPanelOpen())
        for (title in listOf("Храмы", "Кладбища", "Источники", "Кресты")) assertTrue(title, s.hasText(title))
        assertTrue(s.hasText(vm.getChart()!!.triangles.size.toString()))

        s.click("мощные")
        assertEquals(80, vm.minPower.intValue)
        val strong = vm.filteredIds.value.count { (vm.findNode(it)?.power ?: 0) >= 80 }
        assertTrue(s.texts().toString(), s.hasText("$strong мест", substring = true))
        // the map hides the weaker places of the day
        for (index in vm.filteredIds.value) assertEquals("place $index", vm.findNode(index)!!.power >= 80, s.drawsTriangle(index))
        s.click("все")
        assertEquals(0, vm.minPower.intValue)

        // Another layer: the map shows its places instead.
        s.click("Кладбища")
        assertTrue(s.waitUntil { vm.getLayer()?.category == "Кладбища" })
        assertEquals("cemetery", vm.getLayerKey())
        assertTrue(s.hasText("${vm.filteredIds.value.size} мест", substring = true))
        for (index in vm.filteredIds.value) assertTrue("cemetery place $index", s.drawsTriangle(index))

        s.click("Свернуть")
        assertFalse(vm.isPanelOpen())
        // the list leaves with its shrink and fade animation
        assertTrue(s.waitUntil(5_000) { !s.hasText("СЛОИ СИЛЫ") })
        s.close()
    }

    @Test
    fun satelliteAndThePanelPersistAcrossARestart() {
        val first = AppScreen.launch().waitForData()
        first.click("Схема")
        assertTrue(first.viewModel.isSatellite())
        first.click("Развернуть")
        first.close()

        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        assertTrue(vm.isSatellite())
        assertTrue(s.hasText("Спутник"))
        // the labels overlay joins the satellite tiles
        assertTrue(s.mapView().overlays.any { it is org.osmdroid.views.overlay.TilesOverlay })
        assertTrue(vm.isPanelOpen())
        s.click("Свернуть")
        assertTrue(s.waitUntil(5_000) { !s.hasText("СЛОИ СИЛЫ") })
        s.click("Спутник")
        assertFalse(vm.isSatellite())
        assertFalse(s.mapView().overlays.any { it is org.osmdroid.views.overlay.TilesOverlay })
        s.close()
    }

    @Test
    fun outlineModeCollectsVerticesFromTapsOnTheMap() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        s.click("Обвести район")
        assertTrue(vm.isPickMode())
        assertTrue(s.hasText("Обведите район"))
        s.clickAt(300f, 600f).later(400)
        s.clickAt(420f, 700f).later(400)
        s.clickAt(300f, 800f).later(400)
        assertEquals(3, vm.getOutline().size)
        assertTrue(s.texts().toString(), s.hasText("Вершин: 3", substring = true))
        s.click("Убрать точку")
        assertEquals(2, vm.getOutline().size)
        s.click("Отмена")
        assertFalse(vm.isPickMode())
        assertTrue(s.hasText("Где я"))
        s.close()
    }

    @Test
    fun tapSelectsAPlaceAndLongPressAnalysesAPoint() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        val index = vm.filteredIds.value.first()
        val node = vm.findNode(index)!!
        s.clickAt(s.pixelOf(node.lat, node.lon)).later(400)
        assertEquals(index, vm.selectedIndex.value)

        val p = Offset(360f, 500f)
        s.longPressAt(p, 900)
        assertTrue(s.waitUntil { vm.selectedPlace.value != null })
        assertNotNull(vm.selectedPlace.value)
        s.close()
    }

    @Test
    fun mapDrawsTheLoadedTrianglesOfTheDay() {
        val s = AppScreen.launch().waitForData()
        val vm = s.viewModel
        s.focus(55.75, 37.60, 12.0)
        // Each place of the day is drawn as the triangle of its three vertices, where the map shows them, and
        // no other place.
        val shown = vm.filteredIds.value
        assertTrue(shown.isNotEmpty())
        for (index in vm.getLayer()!!.markers.indices) assertEquals("place $index", index in shown, s.drawsTriangle(index))
        s.close()
    }
}
