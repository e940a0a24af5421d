package app.translation

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LifecycleRegistry
import androidx.profileinstaller.ProfileInstallerInitializer
import app.AppScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library jobs of TaskRunner besides view translation: the back dispatcher's observer and the profile write. */
@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    /** Kind 2 ties the back dispatcher to the activity's lifecycle; a back press then reaches the dispatcher. */
    @Test
    fun backPressReachesTheDispatcher() {
        val screen = AppScreen.launch()
        val activity = screen.activity
        val dispatcher = activity.onBackPressedDispatcher
        val lifecycle = activity.lifecycle as LifecycleRegistry
        val observers = lifecycle.observerCount
        TaskRunner(activity, 2, dispatcher).run()
        assertEquals(observers + 1, lifecycle.observerCount)
        assertTrue(!activity.isFinishing)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        screen.close()
    }

    /** The default kind posts the profile write to the main thread 5 to 6 seconds later. */
    @Test
    fun profileWriteIsPostedFiveToSixSecondsLater() {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        TaskRunner(ProfileInstallerInitializer(), 3, RuntimeEnvironment.getApplication()).run()
        val delay = looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
        assertTrue("delay $delay", delay in 5000..5999)
        looper.idleFor(Duration.ofMillis(6000))
        assertTrue(looper.isIdle)
    }
}
