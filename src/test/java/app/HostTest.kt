package app

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HostTest {
    /** Back goes through the activity's back dispatcher (ActivityProvider), which with no callbacks finishes it. */
    @Suppress("DEPRECATION")
    @Test
    fun backFinishesTheActivity() {
        val screen = AppScreen.launch()
        screen.activity.onBackPressed()
        assertTrue(screen.activity.isFinishing)
        screen.close()
    }
}
