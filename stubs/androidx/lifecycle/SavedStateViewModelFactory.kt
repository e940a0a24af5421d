// Stand-in for androidx.lifecycle.SavedStateViewModelFactory (Android-only, lifecycle-viewmodel-savedstate): makes a
// view model through its (Application) constructor, as for an AndroidViewModel, or its no-argument one. No saved
// state is kept (the app's view models take no SavedStateHandle).
package androidx.lifecycle

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
    private val application: Application?,
    @Suppress("UNUSED_PARAMETER") owner: LifecycleOwner,
    @Suppress("UNUSED_PARAMETER") defaultArgs: Bundle?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val type = modelClass.java
        val withApplication = type.constructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0] == Application::class.java
        }
        return if (application != null && withApplication != null) {
            type.cast(withApplication.newInstance(application))
        } else {
            type.getConstructor().newInstance()
        }
    }
}
