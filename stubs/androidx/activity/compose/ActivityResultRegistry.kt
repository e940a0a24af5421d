// Stand-in for androidx.activity.compose.rememberLauncherForActivityResult (Android-only): registers the contract
// with the composition's activity (LocalContext) while the call stays in the composition, and always delivers the
// result to the latest onResult.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val currentOnResult = rememberUpdatedState(onResult)
    // The registry here is the context cast to ComponentActivity, not
    // LocalActivityResultRegistryOwner as in the library.
    val activity = LocalContext.current as ComponentActivity
    val launcher = remember { ManagedActivityResultLauncher<I, O>() }
    DisposableEffect(activity, contract) {
        launcher.registered = activity.registerForActivityResult(contract) { currentOnResult.value(it) }
        onDispose { launcher.unregister() }
    }
    return launcher
}

class ManagedActivityResultLauncher<I, O> internal constructor() : ActivityResultLauncher<I>() {
    internal var registered: ActivityResultLauncher<I>? = null

    override fun launch(input: I) {
        checkNotNull(registered) { "Launcher has not been initialized" }.launch(input)
    }

    /**
     * This unregisters, while the library's launcher throws UnsupportedOperationException.
     */
    override fun unregister() {
        registered?.unregister()
        registered = null
    }
}
