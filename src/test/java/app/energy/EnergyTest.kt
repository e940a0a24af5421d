package app.energy

import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import app.AppScreen
import app.StartedSuite
import app.calendar.Geomancy
import app.calendar.GeoMath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The analysis of a point as a user reaches it: a long press on the map opens the sheet of the point
 * (sectors, elements, the purpose's verdict, the flying-star calendar); "Где я" asks for the location
 * permission and locates the user. Sample data: src/main/assets (temples near 55.74N 37.6E).
 */
@RunWith(RobolectricTestRunner::class)
class EnergyTest : StartedSuite() {

    /** Long-presses the map at a point and waits for its analysis to reach the sheet. */
    private fun analyse(screen: AppScreen, lat: Double, lon: Double) {
        screen.longPressAt(screen.focus(lat, lon, 15.0), 900)
        assertTrue("no analysis", screen.waitUntil { screen.viewModel.selectedPlace.value != null && !screen.viewModel.searchActive.value })
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.hasText("Энергия места") })
    }

    /**
     * Chooses a purpose on the "Энергия места" panel (the menu's ☯) and analyses the map centre with its
     * "Точка в центре карты" button; a sheet already open is closed first.
     */
    private fun analyseCentreFor(screen: AppScreen, purpose: String, lat: Double, lon: Double) {
        if (screen.hasText("Закрыть")) screen.click("Закрыть")
        screen.focus(lat, lon, 15.0)
        screen.click("☯")
        screen.click(purpose)
        screen.click("Точка в центре карты")
        assertTrue("no analysis", screen.waitUntil { screen.viewModel.selectedPlace.value != null && !screen.viewModel.searchActive.value })
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.hasText("Энергия места") })
    }

    @Test
    fun longPressNearTemplesShowsSectorShares() {
        val screen = start()
        analyse(screen, 55.7405, 37.6470)
        val place = screen.viewModel.selectedPlace.value!!
        // The analysed point is the pressed one (within a few metres).
        assertTrue(GeoMath.distance(place.lat, place.lon, 55.7405, 37.6470) < 0.05)
        assertTrue(place.sectorShares.sum() > 0.0)
        assertTrue(screen.hasText("Восемь сторон"))
        // Element shares as percentages, at least one of them non-zero.
        assertTrue(screen.texts().toString(), screen.texts().any { Regex("[1-9][0-9]*%").matches(it) })
    }

    @Test
    fun energyPanelAnalysesTheMapCentreAndKeepsTheSearchChoice() {
        val screen = start()
        screen.focus(55.7405, 37.6470, 15.0)
        // The menu's "Энергия места" item, shown by its glyph while the menu is folded.
        screen.click("☯")
        assertTrue(screen.texts().toString(), screen.hasText("Для чего выбираем место?"))
        screen.click("любая цель")
        assertTrue(screen.viewModel.searchAny.value)
        assertTrue(screen.activity.getSharedPreferences("ui", 0).getBoolean("searchAny", false))
        screen.click("Точка в центре карты")
        // The panel closes and the sheet of the map centre opens.
        assertFalse(screen.hasText("Для чего выбираем место?"))
        assertTrue(screen.waitUntil { screen.viewModel.selectedPlace.value != null })
        val place = screen.viewModel.selectedPlace.value!!
        assertTrue(GeoMath.distance(place.lat, place.lon, 55.7405, 37.6470) < 0.05)
        assertTrue(screen.waitUntil { screen.hasText("Восемь сторон") })
    }

    @Test
    fun springWarningForBuildingNearTheTownCentre() {
        val screen = start()
        for (purpose in listOf("Строительство", "Дом для жизни", "Производство")) {
            analyseCentreFor(screen, purpose, 55.75, 37.60)
            assertTrue(purpose + ": " + screen.texts(), screen.hasText("⚠ Родник в", substring = true))
        }
        analyseCentreFor(screen, "Дача и сад", 55.75, 37.60)
        assertFalse(screen.hasText("⚠ Родник в", substring = true))
        // The choice is kept in the preferences.
        assertEquals(1, screen.activity.getSharedPreferences("ui", 0).getInt("purpose", -1))
    }

    @Test
    fun cemeteryWarningForAHomeNearTheFirstTemple() {
        val screen = start()
        analyseCentreFor(screen, "Дом для жизни", 55.74102, 37.64788)
        assertTrue(screen.texts().toString(), screen.hasText("⚠ Кладбище в", substring = true))
    }

    @Test
    fun twelveMonthTableWithTheYearStar() {
        val screen = start()
        analyse(screen, 55.75, 37.60)
        val vm = screen.viewModel
        val year = Geomancy.solarYear(vm.getYearData().dateOfDay(vm.dayIndex.intValue))
        // The year stars fall by one a year: 2024 has 3, 2025 has 2, 2026 has 1, 2027 has 9.
        val star = 9 - Math.floorMod(year - 2000, 9)
        assertTrue(screen.texts().toString(), screen.hasText("Двенадцать месяцев $year · звезда года $star"))
        val monthRow = Regex("\\d+ \\S+ – \\d+ \\S+ \\(\\S+\\)")
        assertEquals(12, screen.texts().count { monthRow.matches(it) })
        // Stepping the year (the ▶ after the table's title) shows the next year's table with its star.
        val nodes = screen.nodes()
        val title = nodes.indexOfFirst { screen.textsOf(it).contains("Двенадцать месяцев $year · звезда года $star") }
        nodes.drop(title).first { screen.textsOf(it).contains("▶") }.config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
        val nextStar = 9 - Math.floorMod(year + 1 - 2000, 9)
        assertTrue(screen.texts().toString(), screen.hasText("Двенадцать месяцев ${year + 1} · звезда года $nextStar"))
    }

    @Test
    fun locationFixCentresTheMapAndFillsTheDistance() {
        AppScreen.fix(55.7558, 37.6173)
        val screen = start()
        screen.click("Где я")
        val vm = screen.viewModel
        assertTrue(screen.waitUntil { vm.userLocation.value != null })
        assertEquals(55.7558, vm.userLocation.value!!.lat, 1e-6)
        screen.settle()
        val centre = screen.mapView().mapCenter
        assertEquals(55.7558, centre.latitude, 1e-3)
        assertEquals(37.6173, centre.longitude, 1e-3)
        analyse(screen, 55.75, 37.60)
        val km = GeoMath.distance(55.7558, 37.6173, vm.selectedPlace.value!!.lat, vm.selectedPlace.value!!.lon)
        assertTrue(screen.texts().toString(), screen.hasText("До вас: " + Geomancy.formatDistance(km)))
        // With the position known, the panel's "Моё положение" analyses it.
        screen.click("Закрыть")
        screen.click("☯")
        screen.click("Моё положение")
        assertTrue(screen.waitUntil { !vm.searchActive.value && vm.selectedPlace.value?.lat == 55.7558 })
        assertEquals(37.6173, vm.selectedPlace.value!!.lon, 1e-9)
    }

    @Test
    fun denyingThePermissionLeavesLocatingOff() {
        AppScreen.fix(55.7558, 37.6173, granted = false)
        val screen = start()
        screen.click("Где я")
        val request = shadowOf(screen.activity).lastRequestedPermission
        assertNotNull("no permission asked", request)
        screen.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        screen.settle()
        assertFalse(screen.viewModel.locating.value)
        assertNull(screen.viewModel.userLocation.value)
    }
}
