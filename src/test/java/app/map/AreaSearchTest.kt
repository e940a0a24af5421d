package app.map

import android.app.Application
import android.os.Looper
import app.calendar.GeoMath
import app.calendar.PlanSummary
import app.map.ui.SpreadSaver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rules the area search ("Подбор мест") rests on, through the view model as the map screen drives it:
 * finishing an outline (MapSwitchAction 7) needs three vertices, undo (5) and cancel (6); the spread chips
 * (SpreadSaver) re-run the search. The search from the start is BestPlacesSheetTest's. The sample data
 * (src/main/assets) lie around 55.75N 37.60E.
 */
@RunWith(RobolectricTestRunner::class)
class AreaSearchTest {

    private fun idleUntil(what: String, timeoutMs: Long = 120_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loadedViewModel(): ExploreViewModel {
        val vm = ExploreViewModel(RuntimeEnvironment.getApplication() as Application)
        idleUntil("the data") { vm.getLayer() != null }
        // Each test starts from the default preferences: strict purpose (HOME), widest spread.
        vm.searchAny.value = false
        vm.spread.intValue = 2
        return vm
    }

    /** A tap on the map in pick mode, as the overlay's pick handler (DispatchFunction2 kind 1) adds it. */
    private fun tap(vm: ExploreViewModel, lat: Double, lon: Double) {
        vm.outline.value = vm.getOutline() + LatLon(lat, lon)
    }

    private fun awaitSearch(vm: ExploreViewModel) {
        idleUntil("the search") { !vm.searchActive.value }
    }

    private fun meanNearest(sites: List<PlanSummary>): Double = sites.map { s ->
        sites.filter { it !== s }.minOf { GeoMath.distance(s.shares.lat, s.shares.lon, it.shares.lat, it.shares.lon) }
    }.average()

    @Test
    fun twoPointsCannotBeFinished() {
        val vm = loadedViewModel()
        MapSwitchAction(vm, 10).invoke()
        tap(vm, 55.80, 37.55)
        tap(vm, 55.70, 37.65)
        MapSwitchAction(vm, 7).invoke()
        assertTrue("still in pick mode", vm.isPickMode())
        assertFalse("no search started", vm.searchActive.value)
        assertTrue(vm.getSpots().isEmpty())
        // Undo takes the last point back, cancel leaves pick mode.
        MapSwitchAction(vm, 5).invoke()
        assertEquals(1, vm.getOutline().size)
        MapSwitchAction(vm, 6).invoke()
        assertFalse(vm.isPickMode())
        assertTrue(vm.getOutline().isEmpty())
    }

    @Test
    fun largerSpreadYieldsSitesFartherApart() {
        val vm = loadedViewModel()
        vm.spread.intValue = 0
        vm.search(emptyList(), 55.82, 55.68, 37.45, 37.75)
        awaitSearch(vm)
        val close = vm.getSpots()
        // The "широко" chip saves the spread and runs the same search again.
        SpreadSaver(false, vm, 2).invoke()
        assertEquals(2, vm.prefs.getInt("spread", -1))
        assertTrue(vm.searchActive.value)
        awaitSearch(vm)
        val wide = vm.getSpots()
        assertTrue(close.size >= 2 && wide.size >= 2)
        assertTrue("wide ${meanNearest(wide)} > close ${meanNearest(close)}", meanNearest(wide) > meanNearest(close))
    }
}
