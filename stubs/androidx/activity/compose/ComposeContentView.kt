// Hook of the setContent stand-in: the activity's content view, standing where Compose's AndroidComposeView stands,
// for what the platform asks the view about the Compose content. View translation (API 31+): the platform asks the
// view for translation requests of its virtual children (the content's semantics nodes, by id) and hands it the
// responses; both go to the content-capture manager, over the semantics of what setContent hosts (ComposeHost).
// The manager's content-capture loop runs while the activity lives, as Compose runs it beside the content.
package androidx.activity.compose

import android.util.LongSparseArray
import android.view.View
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.activity.ComponentActivity
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.lifecycle.lifecycleScope
import java.util.function.Consumer
import kotlinx.coroutines.launch

class ComposeContentView(activity: ComponentActivity, host: ComposeHost) : View(activity) {
    val contentCaptureManager = AndroidContentCaptureManager(this, host)

    init {
        activity.lifecycleScope.launch { contentCaptureManager.boundsUpdatesEventLoop() }
    }

    override fun onCreateVirtualViewTranslationRequests(
        virtualIds: LongArray,
        supportedFormats: IntArray,
        requestsCollector: Consumer<ViewTranslationRequest>,
    ) {
        contentCaptureManager.onCreateVirtualViewTranslationRequests(virtualIds, supportedFormats, requestsCollector)
    }

    override fun onVirtualViewTranslationResponses(response: LongSparseArray<ViewTranslationResponse>) {
        contentCaptureManager.onVirtualViewTranslationResponses(response)
    }
}
