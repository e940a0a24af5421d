// Bridges (not stand-ins) for the library bodies merged into app classes (ui.DispatchingLambda, ui.RunnableTask,
// app.map.ui.ClickAction) and for the day-power curve of ui.DispatchingLambda. The library bodies use members that
// are private to their library, which reaches them through synthetic accessors Java may not call: each of those
// bridges reads the member itself, by reflection. The drawing bridges hand on to Compose functions whose JVM names
// are mangled (value-class parameters), beside those of DrawBridges.
@file:JvmName("LibraryBridges")

package bridges

import android.os.Handler
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher

private fun member(target: Any, name: String): Any? =
    target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)

/** The Handler that kotlinx.coroutines' Main dispatcher (HandlerContext) posts to. */
fun handler(context: HandlerDispatcher): Handler = member(context, "handler") as Handler

/** The lock owner a waiter of kotlinx.coroutines' Mutex holds (MutexImpl.CancellableContinuationWithOwner.owner). */
fun owner(waiter: Any): Any? = member(waiter, "owner")

/** LimitedDispatcher's next queued task, or null once its worker is let go. */
fun obtainTaskOrDeallocateWorker(dispatcher: CoroutineDispatcher): Runnable? =
    dispatcher.javaClass.getDeclaredMethod("obtainTaskOrDeallocateWorker").apply { isAccessible = true }
        .invoke(dispatcher) as Runnable?

/** The dispatcher a LimitedDispatcher runs its tasks on. */
fun dispatcher(limited: CoroutineDispatcher): CoroutineDispatcher = member(limited, "dispatcher") as CoroutineDispatcher

/** The style annotators of a TextLinkScope (Compose foundation's text links). */
@Suppress("UNCHECKED_CAST")
fun annotators(scope: Any): MutableList<Any?> = member(scope, "annotators") as MutableList<Any?>

/** The keys a lazy list's saveable-state holder (LazySaveableStateHolder) saw composed before. */
@Suppress("UNCHECKED_CAST")
fun previouslyComposedKeys(holder: SaveableStateHolder): MutableSet<Any?> =
    member(holder, "previouslyComposedKeys") as MutableSet<Any?>

/** `Brush.horizontalGradient(colors, startX, endX)`. */
fun horizontalGradient(colors: List<Color>, startX: Float, endX: Float): Brush =
    Brush.horizontalGradient(colors, startX, endX)

/** `drawRect(brush, topLeft, size)`. */
@JvmName("drawRect")
fun drawRect(scope: DrawScope, brush: Brush, topLeft: Offset, size: Size) = scope.drawRect(brush, topLeft, size)
