// Stand-in for androidx.activity.OnBackPressedDispatcher (Android-only): the app adds no back callbacks, so a
// back press runs the fallback, the Activity's own back handling.
package androidx.activity

import android.window.OnBackInvokedDispatcher

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable?) {
    private var invoker: OnBackInvokedDispatcher? = null

    /** The window's dispatcher (API 33+); callbacks would be registered with it, and the app has none. */
    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        this.invoker = invoker
    }

    fun onBackPressed() {
        fallbackOnBackPressed?.run()
    }
}
