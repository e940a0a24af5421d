// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (Android only, no registry serves it for the
// desktop): only what the app's copy of its delayed install (app.translation.TaskRunner, default kind) calls.
package androidx.profileinstaller

import android.content.Context

class ProfileInstallerInitializer {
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
