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
        assertTrue(chart.republics.isNotEmpty())
        // TODO: while ResultsPanel shows the data state in place of PlacesMapScreenKt.mapScreen
        assertTrue(screen.texts().toString(), screen.hasText("Храмов: ${chart.republics.size}", substring = true))
        screen.close()
    }
}
