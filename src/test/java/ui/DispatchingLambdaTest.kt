package ui

import android.os.Looper
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.AppScreen
import org.jetbrains.skia.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app kinds of DispatchingLambda: the day-power curve, the map's lifecycle binding and the marker labels. */
@RunWith(RobolectricTestRunner::class)
class DispatchingLambdaTest {
    /** The curve is scaled to the highest day: it stays inside the canvas, and fills below itself. */
    @Test
    fun dayPowerCurveIsScaledToItsHighestDay() {
        val screen = AppScreen.launch()
        val vm = screen.viewModel
        vm.dayIndex.intValue = 3
        val curve = DispatchingLambda(intArrayOf(0, 8, 0, 0), 5, vm)
        val scene = ImageComposeScene(200, 100, Density(1f)) {
            Canvas(Modifier.fillMaxSize()) { curve.invoke(this) }
        }
        val bitmap = Bitmap.makeFromImage(scene.render())
        scene.close()
        fun alpha(x: Int, y: Int) = bitmap.getColor(x, y) ushr 24
        // Column 1 (x = 75) holds the peak: smoothed to 4 of 8, i.e. half the height above the baseline (y = 52).
        assertTrue("fill below the peak", alpha(75, 70) > 0)
        assertEquals("nothing above the peak", 0, alpha(75, 30))
        screen.close()
    }

    /** Kind 4 binds the map view to the lifecycle owner, and its disposer (ClickAction kind 0) unbinds it. */
    @Test
    fun mapFollowsTheLifecycleWhileShown() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.CREATED
        val map = MapView(RuntimeEnvironment.getApplication())
        val result = DispatchingLambda(owner, 4, map).invoke(DisposableEffectScope()) as DisposableEffectResult
        assertEquals(1, owner.registry.observerCount)
        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.registry.currentState = Lifecycle.State.STARTED
        result.dispose()
        assertEquals(0, owner.registry.observerCount)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The default kind labels a temple by its name in the loaded chart. */
    @Test
    fun templeLabelsComeFromTheChart() {
        val screen = AppScreen.launch().waitForData()
        val vm = screen.viewModel
        val chart = vm.getChart()!!
        val temples = vm.getLayer()!!
        assertTrue(temples.enabled)
        val label = DispatchingLambda(temples, 6, chart)
        chart.temples.forEachIndexed { i, temple ->
            assertEquals(temple.name.ifBlank { "Храм без названия" }, label.invoke(i))
        }
        assertTrue(chart.temples.any { it.name.isNotBlank() })
        screen.close()
    }
}
