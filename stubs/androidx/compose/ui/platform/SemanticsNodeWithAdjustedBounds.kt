// Stand-in for androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds (Compose UI for Android only): a
// semantics node of the content, as the content-capture manager's current nodes hold it.
package androidx.compose.ui.platform

import androidx.compose.ui.semantics.SemanticsNode

class SemanticsNodeWithAdjustedBounds(val semanticsNode: SemanticsNode)
