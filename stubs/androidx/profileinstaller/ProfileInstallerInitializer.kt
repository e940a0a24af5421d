// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (Android only, no registry serves it for the
// desktop): the initializer androidx.startup runs at the app's start (the manifest's InitializationProvider), and
// the write its delayed install (app.translation.TaskRunner, default kind) posts.
package androidx.profileinstaller

import android.content.Context
import android.view.Choreographer
import androidx.startup.Initializer
import app.translation.TaskRunner

class ProfileInstallerInitializer : Initializer<Unit> {
    /** After the first frame, the app's copy of the delayed install posts the write 5 to 6 seconds later. */
    override fun create(context: Context) {
        val appContext = context.applicationContext
        Choreographer.getInstance().postFrameCallback { TaskRunner(this, 3, appContext).run() }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        /**
         * The write that the delayed install posts. The real one hands ProfileInstaller.writeProfile to a background
         * thread, which copies the APK's baseline profile (assets/dexopt/baseline.prof) into ART's profile folder;
         * the app ships no baseline profile, so the write finds nothing to do, and neither does this.
         */
        @JvmStatic
        fun writeInBackground(context: Context) {
        }
    }
}
