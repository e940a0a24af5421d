package app

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The activity starts, its view model loads places.json, and the loaded data reach the screen. */
    @Test
    fun loadedDataReachTheScreen() {
        val screen = AppScreen.launch().waitForData()
        val vm = screen.viewModel
        assertNull(vm.errorMessage.value)
        val chart = vm.getChart()!!
        assertTrue(chart.temples.isNotEmpty())
        // the map screen's summary counts the places of power shown for the day
        val shown = vm.filteredIds.value.size
        assertTrue(screen.texts().toString(), screen.hasText("$shown мест", substring = true))
        screen.close()
    }
}
