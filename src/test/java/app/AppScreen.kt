package app

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.compose.ComposeHost
import androidx.activity.compose.composeHost
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.map.ExploreViewModel
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.junit.After
import org.junit.Assert.assertTrue
import org.jetbrains.skia.Image
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.ezoportal.mestasily.MainActivity

/**
 * The started program for the launcher and the tests: MainActivity built by Robolectric, and its Compose screen
 * (the scene setContent hosts) rendered, read and touched. Positions are in pixels of the screen image.
 * Call from a Robolectric test (the runner's main thread).
 */
class AppScreen private constructor(val controller: ActivityController<MainActivity>) {
    val activity: MainActivity get() = controller.get()
    val viewModel: ExploreViewModel get() = activity.viewModel.value
    val host: ComposeHost get() = checkNotNull(activity.composeHost) { "no content set" }

    /** Runs what is due on the main looper (coroutines resumed from Dispatchers.IO, posted work), then one frame. */
    fun idle(): AppScreen {
        shadowOf(Looper.getMainLooper()).idle()
        host.render()
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /** Idles until [done] holds, at most [timeoutMs]; returns whether it held. */
    fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }

    /** Waits for the view model's data load to end (the chart and its day counts, or an error), then settles. */
    fun waitForData(timeoutMs: Long = 30_000): AppScreen {
        val vm = viewModel
        check(waitUntil(timeoutMs) { vm.errorMessage.value != null || (vm.getChart() != null && vm.dayCounts.value.isNotEmpty()) }) {
            "data not loaded in $timeoutMs ms"
        }
        return settle()
    }

    /** A few frames, so that effects and animations started by the last change run. */
    fun settle(frames: Int = 5, frameMs: Long = 20): AppScreen {
        repeat(frames) { idle(); Thread.sleep(frameMs) }
        return idle()
    }

    fun render(): Image = host.render()

    /** Renders the screen to a PNG file (e.g. "target/screen.png"). */
    fun savePng(path: String): File {
        val file = File(path)
        file.absoluteFile.parentFile.mkdirs()
        file.writeBytes(checkNotNull(render().encodeToData(EncodedImageFormat.PNG)).bytes)
        return file
    }

    /** The semantics nodes of the screen, in drawing-tree order; merged: a button's node holds its label. */
    fun nodes(merged: Boolean = true): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        host.semanticsOwners.forEach { owner ->
            walk(if (merged) owner.rootSemanticsNode else owner.unmergedRootSemanticsNode)
        }
        return out
    }

    /** The texts of one node: its Text, EditableText and ContentDescription values. */
    fun textsOf(node: SemanticsNode): List<String> {
        val c = node.config
        return c.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(c.getOrNull(SemanticsProperties.EditableText)?.text) +
            c.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Every text on the screen, in order (unmerged: one entry per Text). */
    fun texts(): List<String> = nodes(merged = false).flatMap(::textsOf)

    fun hasText(text: String, substring: Boolean = false): Boolean = texts().any { matches(it, text, substring) }

    /** Bounds of the innermost merged node that shows [text] (for a button: the button). */
    fun boundsOf(text: String, substring: Boolean = false): Rect =
        nodes().lastOrNull { n -> textsOf(n).any { matches(it, text, substring) } }?.boundsInRoot
            ?: throw AssertionError("no \"$text\" on the screen; texts: ${texts()}")

    fun click(text: String, substring: Boolean = false): AppScreen = clickAt(boundsOf(text, substring).center)

    fun clickAt(x: Float, y: Float): AppScreen = clickAt(Offset(x, y))

    fun clickAt(p: Offset): AppScreen {
        touch(PointerEventType.Press, p)
        touch(PointerEventType.Release, p)
        return settle()
    }

    /** Holds the touch past the long-press timeout before lifting it. */
    fun longPress(text: String, substring: Boolean = false): AppScreen = longPressAt(boundsOf(text, substring).center)

    fun longPressAt(p: Offset, holdMs: Long = 800): AppScreen {
        touch(PointerEventType.Press, p)
        val end = System.currentTimeMillis() + holdMs
        while (System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        // the map's own long press runs on the main looper's clock
        later(holdMs)
        touch(PointerEventType.Release, p)
        return settle()
    }

    /** Presses at [from], moves to [to] in [steps] steps, and lifts. */
    fun drag(from: Offset, to: Offset, steps: Int = 10): AppScreen {
        touch(PointerEventType.Press, from)
        for (i in 1..steps) {
            Thread.sleep(16)
            touch(PointerEventType.Move, from + (to - from) * (i.toFloat() / steps))
        }
        touch(PointerEventType.Release, to)
        return settle()
    }

    private fun touch(type: PointerEventType, p: Offset) {
        host.sendPointerEvent(type, p)
        idle()
    }

    private fun matches(s: String, text: String, substring: Boolean) = if (substring) text in s else s == text

    /** The osmdroid map the map screen attached to the activity's window, if any. */
    fun findMap(v: android.view.View = activity.window.decorView): org.osmdroid.views.MapView? = when (v) {
        is org.osmdroid.views.MapView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findMap(v.getChildAt(it)) }
        else -> null
    }

    /** The osmdroid map of the map screen; fails when the window holds none. */
    fun mapView(): org.osmdroid.views.MapView = checkNotNull(findMap()) { "no MapView in the window" }

    /** The screen pixel of a place on the map. */
    fun pixelOf(lat: Double, lon: Double): Offset {
        val map = mapView()
        val p = map.projection.toPixels(org.osmdroid.util.GeoPoint(lat, lon), null)
        val origin = IntArray(2).also { map.getLocationInWindow(it) }
        return Offset((p.x + origin[0]).toFloat(), (p.y + origin[1]).toFloat())
    }

    /** Centres the map on a place at [zoom], as the app's camera does, and returns the place's screen pixel. */
    fun focus(lat: Double, lon: Double, zoom: Double): Offset {
        viewModel.mapCamera.value = app.map.MapFocus(lat, lon, zoom)
        settle()
        return pixelOf(lat, lon)
    }

    /** Lets the main looper's clock run [ms] on (the map's gesture timers: tap confirmation, long press). */
    fun later(ms: Long): AppScreen {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        return idle()
    }

    /** Pauses, stops and destroys the activity (which closes its scene). */
    fun close() {
        controller.pause().stop().destroy()
    }

    companion object {
        /** The device offline: no active network, so osmdroid downloads no tiles. */
        fun goOffline() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(cm).setActiveNetworkInfo(null)
            shadowOf(cm).setDefaultNetworkActive(false)
        }

        /** A GPS fix at (lat, lon), the newest the device knows; [granted]: the location permissions with it. */
        fun fix(lat: Double, lon: Double, granted: Boolean = true) {
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            }
            val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat
                longitude = lon
                time = System.currentTimeMillis()
            })
        }

        /**
         * Starts the program as a new process: the device offline, the manifest's androidx.startup provider
         * installed (Android does that before the first activity, Robolectric leaves it to the caller; its
         * initializers not run yet in this process), MainActivity created, started and resumed, one frame drawn.
         */
        fun launch(): AppScreen {
            goOffline()
            org.robolectric.util.ReflectionHelpers.setStaticField(androidx.startup.AppInitializer::class.java, "sInstance", null)
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "ru.ezoportal.mestasily.androidx-startup")
            return AppScreen(Robolectric.buildActivity(MainActivity::class.java).setup()).idle()
        }
    }
}

/** A suite whose tests start the app with [start]; the screen is closed after each test, even a failed one. */
abstract class StartedSuite {
    private var screen: AppScreen? = null

    @After
    fun close() {
        screen?.close()
    }

    protected fun start(): AppScreen {
        val started = AppScreen.launch().waitForData().also { screen = it }
        // The map screen (PlacesMapScreenKt.mapScreen) is the app's root screen.
        assertTrue(started.findMap() != null)
        return started
    }
}
