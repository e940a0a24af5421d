// Stand-in for androidx.activity.ComponentActivity (Android-only, no registry serves it): an Activity that is a
// LifecycleOwner (the real androidx.lifecycle classes of the Compose desktop jars) and a ViewModelStoreOwner, with
// only the members the app reaches. Its three lazily made members (default view-model factory, fully-drawn
// reporter, back dispatcher) have their initialisers in the app's minified code (app.map.ActivityProvider), which
// the subclass binds, so they are abstract here.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.concurrent.Executor

abstract class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory {

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    private var store: ViewModelStore? = null
    override val viewModelStore: ViewModelStore
        get() = store ?: ((lastNonConfigurationInstance as? ViewModelStore) ?: ViewModelStore()).also { store = it }

    abstract override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    abstract val fullyDrawnReporter: FullyDrawnReporter
    abstract val onBackPressedDispatcher: OnBackPressedDispatcher

    /** Runs what the fully-drawn reporter hands it. */
    @JvmField
    val reportFullyDrawnExecutor: Executor = Executor { it.run() }

    /** The back dispatcher's fallback: the Activity's own back handling. */
    fun defaultOnBackPressed() {
        super.onBackPressed()
    }

    /** On API 33+, hands the window's back-invoked dispatcher to [dispatcher] once the activity is created. */
    fun addObserverForBackInvoker(dispatcher: OnBackPressedDispatcher) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                dispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) store?.clear()
        super.onDestroy()
    }

    /** Keeps the view models across a configuration change. */
    override fun onRetainNonConfigurationInstance(): Any? = store

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    // Activity results: each registered launcher has its own request code; results come back through
    // onActivityResult / onRequestPermissionsResult, as Robolectric's shadows deliver them.
    private var nextRequestCode = 0x10000
    private val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        val requestCode = nextRequestCode++
        resultCallbacks[requestCode] = { code, data -> callback.onActivityResult(contract.parseResult(code, data)) }
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                val synchronous = contract.getSynchronousResult(this@ComponentActivity, input)
                if (synchronous != null) {
                    callback.onActivityResult(synchronous.value)
                    return
                }
                val intent = contract.createIntent(this@ComponentActivity, input)
                if (intent.action == RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS) {
                    requestPermissions(intent.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS)!!, requestCode)
                } else {
                    startActivityForResult(intent, requestCode)
                }
            }

            override fun unregister() {
                resultCallbacks.remove(requestCode)
            }
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks[requestCode]
        if (callback != null) callback(resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Android")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = resultCallbacks[requestCode]
        if (callback == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        callback(RESULT_OK, Intent()
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults))
    }
}
