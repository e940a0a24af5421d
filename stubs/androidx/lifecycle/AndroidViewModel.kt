// Stand-in for androidx.lifecycle.AndroidViewModel, which only Android's lifecycle-viewmodel has: a ViewModel holding its Application.
package androidx.lifecycle

import android.app.Application

open class AndroidViewModel(private val application: Application) : ViewModel() {

    /** The application this view model was created with. */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T = application as T
}
