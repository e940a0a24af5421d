package app.translation

import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.lifecycle.LifecycleRegistry
import app.AppScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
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

    /**
     * At the start androidx.startup runs the profile installer; after the first frame its delayed install (the
     * default kind) posts the write to the main thread 5 to 6 seconds later, and the write then runs.
     */
    @Test
    fun theStartPostsTheProfileWriteFiveToSixSecondsLater() {
        val screen = AppScreen.launch()
        fun writes() = generateSequence(ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")) {
            ReflectionHelpers.getField<Message?>(it, "next")
        }.filter { it.callback?.javaClass?.name?.startsWith(TaskRunner::class.java.name) == true }.toList()
        // frame by frame until the first frame has run the install
        var posted = writes()
        for (frame in 1..30) if (posted.isEmpty()) posted = screen.later(16).let { writes() }
        assertEquals(1, posted.size)
        val delay = posted[0].`when` - SystemClock.uptimeMillis()
        assertTrue("delay $delay", delay in 4984..5999)
        screen.later(6000)
        assertTrue(writes().isEmpty())
        screen.close()
    }
}
