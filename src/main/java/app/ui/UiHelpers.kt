@file:JvmName("UiHelpers")
@file:JvmMultifileClass

package app.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.DayInfo
import app.map.ExploreViewModel
import app.map.IndexAction
import app.map.MapSwitchAction
import app.map.MapTask
import app.map.ui.ColorPalette
import app.map.ui.Glass
import app.map.ui.GlassColors
import app.map.ui.PlaceDialog
import app.map.ui.PlacesMapScreenKt
import app.map.ui.SheetContent2
import app.solar.NearbySection
import ui.DispatchingLambda

// The app's own composables and helpers: one part of the UiHelpers class (the others are UiHelpers*.kt).

/** Material 3 with the app's dark palette (the colours of app.map.ui.ColorPalette). */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Color(ColorPalette.highColor.toULong()),
            onPrimary = Color(ColorPalette.frostColor.toULong()),
            secondary = Color(ColorPalette.accentColor.toULong()),
            tertiary = Color(ColorPalette.mediumColor.toULong()),
            background = Color(ColorPalette.frostColor.toULong()),
            onBackground = Color(ColorPalette.shadowColor.toULong()),
            surface = Color(ColorPalette.iceColor.toULong()),
            onSurface = Color(ColorPalette.shadowColor.toULong()),
            surfaceVariant = Color(ColorPalette.tundraColor.toULong()),
            onSurfaceVariant = Color(ColorPalette.textHint.toULong()),
            outline = Color(ColorPalette.steppeColor.toULong()),
            error = Color(ColorPalette.alertColor.toULong()),
        ),
        content = content,
    )
}

/** A day's row. DayInfo has no members yet, so the row shows nothing. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DayRow(day: DayInfo) {
}

/**
 * The root screen: the map screen or the places nearby, as the bar at the bottom chooses, with the status banner
 * above the bar. Their "where am I" asks for the location permissions when neither is granted, then locates the
 * user (MapTask variant 0; the permission result goes to DispatchingLambda kind 2).
 */
@Composable
fun MainScreen(viewModel: ExploreViewModel) {
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    val permissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        DispatchingLambda(viewModel, 2, context) as (Map<String, Boolean>) -> Unit,
    )
    val askLocation = remember(viewModel, context, permissions) { MapTask(context, viewModel, permissions, 0) }
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // the bar's screens (slideIndex): the map, or the places nearby
            if (viewModel.slideIndex.intValue == 1) {
                NearbySection(viewModel) { askLocation.invoke() }
            } else {
                // PlacesMapScreenKt is Java: it takes the composer and the changed flags itself.
                PlacesMapScreenKt.mapScreen(viewModel, askLocation, currentComposer, 0)
            }
            // the analysed point's sheet, over the screen
            panel(viewModel)
            // the selected place of power's sheet
            val node = viewModel.selectedIndex.value?.let { viewModel.findNode(it) }
            if (node != null) PlaceDialog(viewModel, node) { viewModel.selectedIndex.value = null }
            // the best places of an area search: search() opens it, choosing a site or MapSwitchAction kind 2 closes it
            if (viewModel.bestPlacesOpen.value) BestPlaces(viewModel)
        }
        StatusBanner(viewModel)
        NavigationBar(viewModel)
    }
}

/** The best-places sheet of an area search (SheetContent2 kind 0) for the purpose the search took. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BestPlaces(viewModel: ExploreViewModel) {
    val context = LocalContext.current
    val sortMode = remember { mutableIntStateOf(0) }
    val close = remember(viewModel) { MapSwitchAction(viewModel, 2) }
    val purpose = viewModel.initialPurpose.value
    val content = remember(viewModel, purpose, context) {
        SheetContent2(ColorPalette.accentColor, viewModel, purpose, context, sortMode)
    }
    ModalBottomSheet(
        onDismissRequest = { close.invoke() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color(ColorPalette.sheetColor.toULong()),
        scrimColor = Color(ColorPalette.scrimColor.toULong()).copy(alpha = 0.35f),
    ) {
        content.invoke(this, currentComposer, 0)
    }
}

/** The app's logo, `size` dp, drawn in `color` (packed): a ring around a triangle of power with its centre. */
@Composable
fun Logo(size: Float, color: Long, modifier: Modifier?) {
    val tint = Color(color.toULong())
    Canvas((modifier ?: Modifier).size(size.dp)) {
        val r = this.size.minDimension / 2f
        val c = center
        drawCircle(tint, r - 1.dp.toPx(), c, style = Stroke(1.4.dp.toPx()))
        val tri = Path().apply {
            moveTo(c.x, c.y - r * 0.62f)
            lineTo(c.x + r * 0.54f, c.y + r * 0.31f)
            lineTo(c.x - r * 0.54f, c.y + r * 0.31f)
            close()
        }
        drawPath(tri, tint, style = Stroke(1.4.dp.toPx()))
        drawCircle(tint, r * 0.12f, c)
    }
}

/**
 * Panel of the area outline mode (the map screen's panel mode, while taps on the map add vertices): the
 * number of vertices, "undo the last one", "cancel" and "search the area" (three vertices or more).
 */
@Composable
fun OutlinePanel(viewModel: ExploreViewModel, modifier: Modifier) {
    val count = viewModel.getOutline().size
    Column(
        Glass.glassPanel(modifier.fillMaxWidth(), 20f, GlassColors.Panel).padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Text(
            "Обведите район",
            color = Color(ColorPalette.highColor.toULong()),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            if (count == 0) "Касайтесь карты, чтобы поставить вершины"
            else "Вершин: $count" + if (count < 3) " — нужно хотя бы три" else "",
            color = Color(ColorPalette.textHint.toULong()),
            fontSize = 12.sp,
        )
        val undo = remember(viewModel) { MapSwitchAction(viewModel, 5) }
        val cancel = remember(viewModel) { MapSwitchAction(viewModel, 6) }
        val search = remember(viewModel) { MapSwitchAction(viewModel, 7) }
        Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { undo.invoke() }, enabled = count > 0) {
                Text("Убрать точку")
            }
            TextButton(onClick = { cancel.invoke() }) {
                Text("Отмена")
            }
            TextButton(onClick = { search.invoke() }, enabled = count >= 3) {
                Text("Искать")
            }
        }
    }
}

/**
 * Banner over the screen for the view model's state: the error that stopped the places from loading, or the search
 * in progress. Nothing otherwise.
 */
@Composable
fun StatusBanner(viewModel: ExploreViewModel) {
    val error = viewModel.errorMessage.value
    val text = when {
        error != null -> error
        viewModel.searchActive.value -> "Ищу места силы…"
        else -> return
    }
    Text(
        text,
        Glass.glassPanel(Modifier.fillMaxWidth(), 14f, GlassColors.Panel).padding(horizontal = 14.dp, vertical = 8.dp),
        color = Color((if (error != null) ColorPalette.alertColor else ColorPalette.textHint).toULong()),
        fontSize = 12.sp,
    )
}

/** Bar of the screens (the view model's slideIndex): 0 the map, 1 the places nearby. */
@Composable
fun NavigationBar(viewModel: ExploreViewModel) {
    val current = viewModel.slideIndex.intValue
    Row(
        Glass.glassPanel(Modifier.fillMaxWidth(), 20f, GlassColors.Panel).padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        listOf("Карта", "Рядом").forEachIndexed { index, label ->
            val select = remember(viewModel, index) { IndexAction(viewModel, index, 0) }
            TextButton(onClick = { select.invoke() }) {
                Text(
                    label,
                    color = Color((if (index == current) ColorPalette.highColor else ColorPalette.textHint).toULong()),
                    fontWeight = if (index == current) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}
