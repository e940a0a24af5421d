// Stand-in for androidx.activity.FullyDrawnReporter (Android-only): reports the activity fully drawn once, on its
// executor.
package androidx.activity

import java.util.concurrent.Executor

class FullyDrawnReporter(private val executor: Executor, private val reportFullyDrawn: () -> Unit) {
    var isFullyDrawnReported = false
        private set

    fun reportFullyDrawn() {
        if (isFullyDrawnReported) return
        isFullyDrawnReported = true
        executor.execute { reportFullyDrawn.invoke() }
    }
}
