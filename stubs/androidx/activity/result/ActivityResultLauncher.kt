// Stand-in for androidx.activity.result.ActivityResultLauncher (Android-only): starts the activity, or asks for the
// permissions, its contract stands for; the result comes back to the callback it was registered with.
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)

    abstract fun unregister()
}
