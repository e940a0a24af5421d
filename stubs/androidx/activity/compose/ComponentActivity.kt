// Stand-in for androidx.activity.compose.setContent (Android-only): the composition is hosted for real in a Compose
// scene the size of the activity's window (its display metrics), drawn into an image the way ImageComposeScene
// draws (ImageComposeScene itself keeps its semantics out of reach, so its few lines are written out here with a
// semantics listener), with LocalContext and LocalLifecycleOwner provided, and closed when the activity is
// destroyed. Tests and the launcher reach it through [composeHost]: render, pointer events, semantics.
@file:OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)

package androidx.activity.compose

import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asComposeCanvas
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.PlatformContext
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.scene.CanvasLayersComposeScene
import androidx.compose.ui.scene.ComposeScene
import androidx.compose.ui.scene.ComposeSceneContext
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import org.jetbrains.skia.Image
import org.jetbrains.skia.Surface

private val hosts = WeakHashMap<ComponentActivity, ComposeHost>()

/** The host of this activity's composition, or null before setContent and after onDestroy. */
val ComponentActivity.composeHost: ComposeHost?
    get() = hosts[this]

/** Composes [content] as the activity's content. The host has no parent composition: [parent] must be null. */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    require(parent == null) { "a parent composition is not supported" }
    val activity = this
    val provided: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides activity, LocalLifecycleOwner provides activity, content = content)
    }
    val existing = hosts[this]
    if (existing != null) {
        existing.scene.setContent(provided)
        return
    }
    val metrics = resources.displayMetrics
    // What the window shows behind the content: the theme's background colour.
    val background = TypedValue().let {
        if (theme.resolveAttribute(android.R.attr.colorBackground, it, true) && it.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
            it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else android.graphics.Color.WHITE
    }
    val host = ComposeHost(
        metrics.widthPixels, metrics.heightPixels, Density(metrics.density, resources.configuration.fontScale), background,
    )
    host.scene.setContent(provided)
    hosts[this] = host
    setContentView(ComposeContentView(this, host))
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) hosts.remove(activity)?.close()
    })
}

/** A Compose scene of [width] x [height] pixels drawn into an image, with its semantics owners kept. */
class ComposeHost internal constructor(val width: Int, val height: Int, density: Density, private val background: Int) {
    private val surface = Surface.makeRasterN32Premul(width, height)
    private val owners = LinkedHashSet<SemanticsOwner>()
    private val window = object : WindowInfo {
        override val isWindowFocused: Boolean get() = true
        override val containerSize: IntSize get() = IntSize(width, height)
    }
    private val platformContext = object : PlatformContext by PlatformContext.Empty {
        override val windowInfo: WindowInfo get() = window
        override val semanticsOwnerListener = object : PlatformContext.SemanticsOwnerListener {
            override fun onSemanticsOwnerAppended(semanticsOwner: SemanticsOwner) { owners += semanticsOwner }
            override fun onSemanticsOwnerRemoved(semanticsOwner: SemanticsOwner) { owners -= semanticsOwner }
            override fun onSemanticsChange(semanticsOwner: SemanticsOwner) {}
            override fun onLayoutChange(semanticsOwner: SemanticsOwner, semanticsNodeId: Int) {}
        }
    }

    /** The scene (an internal Compose API: setContent, sendKeyEvent, hasInvalidations). */
    val scene: ComposeScene = CanvasLayersComposeScene(
        density = density,
        layoutDirection = LayoutDirection.Ltr,
        size = IntSize(width, height),
        coroutineContext = Dispatchers.Unconfined,
        composeSceneContext = object : ComposeSceneContext {
            override val platformContext: PlatformContext get() = this@ComposeHost.platformContext
        },
    )

    /** The semantics trees: the main one, then one per popup or dialog layer. */
    val semanticsOwners: List<SemanticsOwner> get() = owners.toList()

    /** A pointer event at [position] (pixels): a touch by default. */
    fun sendPointerEvent(
        eventType: PointerEventType,
        position: Offset,
        type: PointerType = PointerType.Touch,
        timeMillis: Long = System.currentTimeMillis(),
    ) {
        scene.sendPointerEvent(eventType, position, timeMillis = timeMillis, type = type)
    }

    /** Recomposes, lays out and draws a frame at [nanoTime]; returns the window's image. */
    fun render(nanoTime: Long = System.nanoTime()): Image {
        surface.canvas.clear(background)
        scene.render(surface.canvas.asComposeCanvas(), nanoTime)
        return surface.makeImageSnapshot()
    }

    fun close() {
        scene.close()
        surface.close()
    }
}
