// Stand-in for androidx.activity.compose.setContent (Android-only): the composition is hosted for real in an
// ImageComposeScene the size of the activity's window (its display metrics), with LocalContext and
// LocalLifecycleOwner provided, and closed when the activity is destroyed. Tests and the launcher reach the scene
// through [composeScene] to render it, send pointer events and read its semantics.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.util.WeakHashMap

private val scenes = WeakHashMap<ComponentActivity, ImageComposeScene>()

/** The scene [setContent] hosts this activity's composition in, or null before setContent and after onDestroy. */
val ComponentActivity.composeScene: ImageComposeScene?
    get() = scenes[this]

/** Composes [content] as the activity's content. An ImageComposeScene has no parent composition: [parent] must be null. */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    require(parent == null) { "a parent composition is not supported" }
    val activity = this
    val provided: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides activity, LocalLifecycleOwner provides activity, content = content)
    }
    val existing = scenes[this]
    if (existing != null) {
        existing.setContent(provided)
        return
    }
    val metrics = resources.displayMetrics
    val scene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
        content = provided,
    )
    scenes[this] = scene
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) scenes.remove(activity)?.close()
    })
}
