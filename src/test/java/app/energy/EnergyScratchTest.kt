package app.energy

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import app.calendar.Geomancy
import app.calendar.HeritageType
import app.map.ExploreViewModel
import app.ui.panel
import java.time.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EnergyScratchTest {
    private fun save(scene: ImageComposeScene, name: String, t: Long) {
        val img = scene.render(t)
        java.io.File("target", name).writeBytes(img.encodeToData(org.jetbrains.skia.EncodedImageFormat.PNG)!!.bytes)
    }

    @Test
    fun sheet() {
        val application = RuntimeEnvironment.getApplication()
        val vm = ExploreViewModel(application)
        val layers = HeritageType.types.mapNotNull { (key, _) -> runCatching { Geomancy.loadLayer(application, key) }.onFailure { println("layer $key: $it") }.getOrNull() }
        val shares = Geomancy.analyze(55.75, 37.60, layers, LocalDate.now(), { _: Any? -> false })
        println("LAYERS " + layers.map { it.key + ":" + it.latitudes.size } + " elements=" + shares.elements.toList() + " sectors=" + shares.sectorShares.toList() + " summaries=" + shares.layers.map { it.key + "@" + it.nearestDistance })
        vm.showHint.value = true
        vm.searchActive.value = true
        val scene = ImageComposeScene(1080, 2000, Density(2.6f)) { panel(vm) }
        save(scene, "energy-spinner.png", 0L)
        vm.selectedPlace.value = shares
        vm.searchActive.value = false
        scene.close()
        val scene2 = ImageComposeScene(1080, 4000, Density(2.6f)) {
            androidx.compose.foundation.layout.Column {
                app.ui.frame(vm)
                app.ui.DetailCard(vm.getPurpose(), Geomancy.evaluate(shares, app.calendar.HouseType.BUILD))
                app.ui.ElementProgressList(shares)
                app.ui.DateIndexPanel(shares)
                app.ui.showSeasonCalendar(shares)
                app.solar.MonthPicker(vm)
                app.solar.CalendarSection(vm)
                app.solar.MethodSection(vm)
            }
        }
        save(scene2, "energy-parts.png", 0L)
        save(scene2, "energy-parts.png", 1_000_000_000L)
        scene2.close()
    }
}
