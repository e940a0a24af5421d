// Stand-in for androidx.compose.ui.viewinterop.AndroidView (Android-only; the desktop jars have no View interop).
// It creates the view once from its factory and attaches it to the activity's window (so that View.post and the
// view's handlers run), sizes it to the composable (measure/layout from the Compose constraints), draws it into
// the Compose canvas through an android Bitmap/Canvas turned into a skia image, and passes pointer events to it as
// MotionEvents. `update` runs after every recomposition and again whenever a state it read changes, as on Android.
@file:JvmName("AndroidView_androidKt")

package androidx.compose.ui.viewinterop

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.asComposeImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo

/** The update block that does nothing (AndroidView's default). */
val NoOpUpdate: View.() -> Unit = {}

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = NoOpUpdate,
) {
    val context = LocalContext.current
    val view = remember { factory(context) }
    val holder = remember { ViewHolder(view) }
    val currentUpdate by rememberUpdatedState(update)

    DisposableEffect(holder) {
        holder.attach(context)
        onDispose { holder.detach() }
    }
    SideEffect {
        holder.runUpdate { currentUpdate(view) }
    }

    Layout(
        modifier = modifier
            .drawBehind { holder.draw(this) }
            .pointerInput(holder) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        if (holder.dispatch(event)) event.changes.forEach { it.consume() }
                    }
                }
            },
    ) { _, constraints ->
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        holder.size(width, height, constraints.minWidth == constraints.maxWidth, constraints.minHeight == constraints.maxHeight)
        layout(view.measuredWidth, view.measuredHeight) {}
    }
}

/** Owns the hosted view: its window attachment, size, update observation, drawing and touch input. */
private class ViewHolder<T : View>(val view: T) {
    /** Read while drawing and bumped whenever the view may look different, so Compose draws it again. */
    private val frame = mutableIntStateOf(0)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val observer = SnapshotStateObserver { command -> mainHandler.post(command) }
    private var lastUpdate: (() -> Unit)? = null
    private val onStateChange: (ViewHolder<T>) -> Unit = { holder -> holder.lastUpdate?.let { holder.runUpdate(it) } }
    private var bitmap: Bitmap? = null
    private var parent: ViewGroup? = null
    private var downTime = 0L

    fun attach(context: Context) {
        observer.start()
        val activity = context.findActivity()
        // The window's decor view, not its content frame: setting the activity's content view empties the frame.
        val content = activity?.window?.decorView as? ViewGroup
        if (content != null && view.parent == null) {
            content.addView(view, ViewGroup.LayoutParams(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1)))
            parent = content
        }
    }

    fun detach() {
        observer.stop()
        observer.clear()
        parent?.removeView(view)
        parent = null
    }

    /** Runs [block] observing the states it reads; a later change of any of them runs it again. */
    fun runUpdate(block: () -> Unit) {
        lastUpdate = block
        observer.observeReads(this, onStateChange) { block() }
        frame.intValue++
    }

    fun size(width: Int, height: Int, exactWidth: Boolean, exactHeight: Boolean) {
        fun spec(size: Int, exact: Boolean) =
            View.MeasureSpec.makeMeasureSpec(size, if (exact) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST)
        view.measure(spec(width, exactWidth), spec(height, exactHeight))
        val params = view.layoutParams
        if (params != null && (params.width != view.measuredWidth || params.height != view.measuredHeight)) {
            params.width = view.measuredWidth
            params.height = view.measuredHeight
            view.layoutParams = params
        }
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        frame.intValue++
    }

    fun draw(scope: DrawScope) {
        frame.intValue // read, so that a new frame redraws
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) return
        val target = bitmap?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap = it }
        target.eraseColor(0)
        view.draw(android.graphics.Canvas(target))
        val pixels = IntArray(width * height)
        target.getPixels(pixels, 0, width, 0, 0, width, height)
        // ARGB ints, little-endian bytes: B, G, R, A, which is skia's BGRA_8888.
        val bytes = ByteBuffer.allocate(pixels.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        bytes.asIntBuffer().put(pixels)
        val skia = org.jetbrains.skia.Bitmap()
        skia.allocPixels(ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL))
        skia.installPixels(bytes.array())
        scope.drawImage(skia.asComposeImageBitmap())
    }

    /** Hands a Compose pointer event to the view as a MotionEvent; true if the view handled it. */
    fun dispatch(event: PointerEvent): Boolean {
        val changes = event.changes
        if (changes.isEmpty()) return false
        // Android's clock, not Compose's: the view's gesture timers (tap confirmation, long press) run on it.
        val time = SystemClock.uptimeMillis()
        val count = changes.size
        val properties = Array(count) { i ->
            MotionEvent.PointerProperties().apply {
                id = changes[i].id.value.toInt()
                toolType = MotionEvent.TOOL_TYPE_FINGER
            }
        }
        val coords = Array(count) { i ->
            MotionEvent.PointerCoords().apply {
                x = changes[i].position.x
                y = changes[i].position.y
                pressure = 1f
                size = 1f
            }
        }
        val changed = changes.indexOfFirst { it.pressed != it.previousPressed }.coerceAtLeast(0)
        val action = when (event.type) {
            PointerEventType.Press ->
                if (changes.count { it.previousPressed } == 0) {
                    downTime = time
                    MotionEvent.ACTION_DOWN
                } else {
                    MotionEvent.ACTION_POINTER_DOWN or (changed shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                }
            PointerEventType.Release ->
                if (changes.count { it.pressed } == 0) MotionEvent.ACTION_UP
                else MotionEvent.ACTION_POINTER_UP or (changed shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            PointerEventType.Move -> if (changes.any { it.pressed }) MotionEvent.ACTION_MOVE else return false
            else -> return false
        }
        if (downTime == 0L) downTime = time
        val motion = MotionEvent.obtain(
            downTime, time, action, count, properties, coords,
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0,
        )
        val handled = try {
            view.dispatchTouchEvent(motion)
        } finally {
            motion.recycle()
        }
        frame.intValue++
        return handled
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
