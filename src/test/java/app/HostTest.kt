package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host itself: gestures reach the composition, back reaches the dispatcher, activity results their launcher. */
@RunWith(RobolectricTestRunner::class)
class HostTest {
    @Test
    fun gesturesReachTheComposition() {
        val screen = AppScreen.launch()
        var clicks by mutableIntStateOf(0)
        var longPresses by mutableIntStateOf(0)
        var dragged by mutableStateOf(Offset.Zero)
        screen.activity.setContent {
            Column {
                Button(onClick = { clicks++ }) { Text("tap $clicks") }
                Box(Modifier.size(100.dp).pointerInput(Unit) { detectTapGestures(onLongPress = { longPresses++ }) }) {
                    Text("hold")
                }
                Box(Modifier.size(100.dp).pointerInput(Unit) { detectDragGestures { _, d -> dragged += d } }) {
                    Text("drag")
                }
            }
        }
        screen.settle().click("tap 0")
        assertEquals(1, clicks)
        assertTrue(screen.hasText("tap 1"))
        screen.longPress("hold")
        assertEquals(1, longPresses)
        val from = screen.boundsOf("drag").center
        screen.drag(from, from + Offset(60f, 40f))
        assertTrue("dragged $dragged", dragged.x > 30f && dragged.y > 20f)
        screen.close()
    }

    /** Back goes through the activity's back dispatcher, which (no callbacks) falls back to finishing it. */
    @Suppress("DEPRECATION")
    @Test
    fun backFinishesTheActivity() {
        val screen = AppScreen.launch()
        screen.activity.onBackPressed()
        assertTrue(screen.activity.isFinishing)
        screen.close()
    }

    @Test
    fun activityResultsReachTheLauncher() {
        val screen = AppScreen.launch()
        var saved: Uri? = null
        var granted: Map<String, Boolean>? = null
        screen.activity.setContent {
            val save = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/vnd.google-earth.kmz")) { saved = it }
            val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted = it }
            Column {
                Button(onClick = { save.launch("a.kmz") }) { Text("save") }
                Button(onClick = { ask.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION")) }) { Text("ask") }
            }
        }
        val shadow = shadowOf(screen.activity)
        screen.settle().click("save")
        val started = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.action)
        assertEquals("a.kmz", started.intent.getStringExtra(Intent.EXTRA_TITLE))
        val uri = Uri.parse("content://docs/a.kmz")
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri, saved)

        screen.click("ask")
        val request = shadow.lastRequestedPermission
        assertEquals(listOf("android.permission.ACCESS_FINE_LOCATION"), request.requestedPermissions.toList())
        screen.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertEquals(mapOf("android.permission.ACCESS_FINE_LOCATION" to true), granted)
        screen.close()
    }
}
