// Stand-in for androidx.compose.foundation.layout.WindowInsetsHolder (Compose foundation-layout for Android only):
// only what the disposer of its accessors (app.map.ui.ClickAction kind 6) uses. On Android it follows the window's
// insets for Compose's WindowInsets, its listener set on the view while some composable reads them; the desktop
// jars that host the content here keep their own WindowInsets and make no holder.
package androidx.compose.foundation.layout

import android.view.View

class WindowInsetsHolder(@JvmField val insetsListener: View.OnAttachStateChangeListener) {
    /** How many composables read the insets. */
    @JvmField
    var accessCount = 0
}
