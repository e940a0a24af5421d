/*
 * Builds the Compose UI of a map screen that shows the places of the current layer over an
 * osmdroid MapView, together with a date navigator, a power filter, a button menu, a collapsible
 * summary panel and energy and export sheets. mapScreen is the entry point: it remembers the
 * MapView, a route overlay, a labels tile overlay, a dark colour filter and the sheet flags, then
 * lays out the map and calls several of the smaller composables here for its panels. All data is
 * read from one shared ExploreViewModel, and user actions are small action objects, mostly
 * remembered until the instances they capture change. Each composable folds its `changed` bits
 * into a dirty mask, skips its body when every input is unchanged, and registers an object that
 * lets Compose rerun just that function; most also emit their layout nodes through the composer in
 * a strict start and end order. Two plain helpers outside composition build tile sources and
 * choose a plural form.
 */
package app.map.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.DisplayMetrics;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_skikoKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MapKt;
import androidx.compose.material.icons.filled.MyLocationKt;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.draw.RotateKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSizeKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;

import app.calendar.HeritageType;
import app.calendar.Node;
import app.calendar.YearCalendar;
import app.map.ExploreViewModel;
import app.map.FitBounds;
import app.map.IndexAction;
import app.map.KeyComparator;
import app.map.MapFocus;
import app.map.MapSwitchAction;
import app.map.MapTask;
import app.map.PointFilter;
import app.map.ScreenUpdater;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import bridges.MapScreenBridges;
import drawing.DrawCallback;
import ui.DispatchingLambda;

/**
 * Holds only static members, so nothing is kept per instance: state lives in the composer's slot
 * table, in the shared view model, in the two tile-source fields below, and in the lazily filled
 * icon fields on MapScreenBridges that this class reads and writes.
 */
public abstract class PlacesMapScreenKt {

    /**
     * Imagery tile source made by createTileSource with a world imagery service path. Being static
     * final, it is built once when the class initialises, and the same object is shared by every
     * caller.
     */
    public static final TileUrlSource esriImagery = createTileSource("EsriImagery", "World_Imagery");

    /**
     * Tile source for the boundaries and places layer. mapScreen wraps it in a
     * MapTileProviderBasic on the application context to build its remembered labels overlay,
     * whose loading colours are set to 0 so label tiles that have not loaded stay see-through.
     */
    public static final TileUrlSource esriLabels = createTileSource("EsriLabels", "Reference/World_Boundaries_and_Places");

    /**
     * Draws a 36 dp circular icon button. The `changed` argument packs one three-bit slot per
     * parameter above a low force bit: icon in bits 1 to 3, description in 4 to 6, onClick in 7 to
     * 9. A slot that is still zero is resolved by asking the composer whether the value differs
     * from the previous call, which records 4, 32 or 256 for different and 2, 16 or 128 for same.
     */
    public static final void iconItem(ImageVector icon, String description, Function0 onClick, Composer composer, int changed) {
        composer.startRestartGroup(464837059);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(description) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        // The body is skipped only when every slot reads same and the force bit is clear; 0x93
        // keeps exactly the same-bits of the three slots plus bit 0, and 146 is the required
        // pattern. Example: icon same (2), description same (16) and onClick same (128) sum to
        // 146, so with skipping allowed nothing is emitted again.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier sized = EnergyBridges.size(Modifier.Companion, 36);
            RoundedCornerShape circle = RoundedCornerShapeKt.getCircleShape();
            // The circle clip is applied first so the translucent fill and the 1 dp Border outline
            // both follow the circle; clickable wraps the already clipped and styled box last,
            // with onClick as its action.
            Modifier buttonModifier = EnergyBridges.clickable(EnergyBridges.border(EnergyBridges.background(ClipKt.clip(sized, circle), ColorKt.Color(184549375), RectangleShapeKt.getRectangleShape()),
                    1, GlassColors.Border, circle), null, onClick, 7);
            // A Box measure policy with centre alignment, so the single icon child sits in the
            // middle of the 36 dp circle; the false argument keeps the box from passing its
            // minimum constraints on to the child.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, buttonModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // Node emission follows a fixed sequence used by every layout in this file: start a
            // reusable node, create it from the ComposeUiNode constructor on first composition or
            // reuse the existing one later, push the measure policy, composition locals, key hash
            // and modifier into it, emit the children, and close it with endNode. A missing
            // endNode would leave the slot table and the node tree out of step.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            EnergyBridges.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is written only when the node is new or the remembered hash
            // differs, so an unchanged node is not updated again on each recomposition.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            EnergyBridges.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // `dirty & 0x7e` forwards the icon and description slots (bits 1 to 6) as they are, so
            // the icon call can reuse this function's comparison instead of comparing again; the
            // tint is fixed to primaryText.
            EnergyBridges.icon(icon, description, null, ColorPalette.primaryText, composer, dirty & 0x7e, 4);
            composer.endNode();
        }
        // The re-invocation object receives the caller's original `changed` bits rather than the
        // dirty mask, so a rerun starts from what the caller knew and compares the arguments
        // afresh. The scope is null when Compose has no restart scope to keep for this group.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new Hit(icon, description, onClick, changed, 3));
        }
    }

    /**
     * Draws one full-width layer row: a 30 dp rounded glyph box with a small colour dot, a title
     * taking the remaining width, and an optional count. Slots in `changed` are layerKey, title,
     * count, selected and onClick in bits 1 to 15, three bits each.
     */
    public static final void categoryCard(String layerKey, String title, Integer count, boolean selected, Function0 onClick, Composer composer, int changed) {
        composer.startRestartGroup(1524294322);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(layerKey) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(title) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(count) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(selected) ? 2048 : 1024;
        }
        // The onClick slot is folded in last, giving dirty1 with all five slots; onClick is
        // compared by instance because it is a function object.
        int dirty1 = (changed & 0x6000) == 0 ? dirty | (composer.changedInstance(onClick) ? 16384 : 8192) : dirty;
        // 0x2493 keeps the same-bit of all five slots plus the force bit; 9362 is 2 + 16 + 128 +
        // 1024 + 8192, meaning every argument is unchanged. Any single change, for example
        // selected flipping (2048 instead of 1024), makes the whole row recompose.
        if ((dirty1 & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
            float cornerRadius = 12;
            Modifier clipped = ClipKt.clip(fullWidth, EnergyBridges.roundedShape(cornerRadius));
            Modifier highlight;
            // Selected rows get a horizontal gradient of the gold highColor fading from 16% to 3%
            // alpha and a 28% gold 1 dp border with the same 12 dp corners. Unselected rows add
            // the empty Modifier, which leaves the chain unchanged when combined with then.
            if (selected) {
                androidx.compose.ui.graphics.Color[] colors = new androidx.compose.ui.graphics.Color[2];
                long gold = ColorPalette.highColor;
                long startColor = DrawBridges.copyAlpha(gold, 0.16F);
                colors[0] = DrawBridges.boxColor(startColor);
                long endColor = DrawBridges.copyAlpha(gold, 0.03F);
                colors[1] = DrawBridges.boxColor(endColor);
                highlight = EnergyBridges.border(EnergyBridges.background(emptyModifier, EnergyBridges.horizontalGradient(CollectionsKt.listOf(colors))), 1,
                        DrawBridges.copyAlpha(gold, 0.28F), EnergyBridges.roundedShape(cornerRadius));
            } else {
                highlight = emptyModifier;
            }
            // The highlight is placed after the clip and before clickable and padding, so the
            // gradient and border cover the whole clipped card while the padding only insets the
            // content.
            Modifier rowModifier = EnergyBridges.padding(EnergyBridges.clickable(clipped.then(highlight), null, onClick, 7), 8, 5);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Row with start arrangement and vertically centred children; the 48 passed to
            // rowMeasurePolicy marks the alignment argument as fixed.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            EnergyBridges.set(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            EnergyBridges.set(composer, rowLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                EnergyBridges.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            EnergyBridges.set(composer, rowMaterialized, setModifier);
            // The outer 30 dp box uses top-start alignment and holds two children: the glyph box
            // and the colour dot. Because the dot is a sibling rather than a child of the glyph
            // box, its top-end alignment refers to the outer box and can sit on the glyph's
            // corner.
            float iconBoxSize = 30;
            Modifier iconBox = EnergyBridges.size(emptyModifier, iconBoxSize);
            MeasurePolicy iconBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int iconBoxKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap iconBoxLocals = composer.getCurrentCompositionLocalMap();
            Modifier iconBoxMaterialized = ComposedModifierKt.materializeModifier(composer, iconBox);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, iconBoxPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, iconBoxLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), iconBoxKeyHash)) {
                EnergyBridges.applyKeyHash(iconBoxKeyHash, composer, iconBoxKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, iconBoxMaterialized, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            Modifier glyphBox = EnergyBridges.size(emptyModifier, iconBoxSize);
            float glyphRadius = 10;
            Modifier glyphClipped = ClipKt.clip(glyphBox, EnergyBridges.roundedShape(glyphRadius));
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier glyphBackground;
            // Selected glyph boxes use the solid SelectedFill; unselected ones get the same
            // translucent fill value used by iconItem and periodChip plus a thin light border with
            // the 10 dp radius, and the clip comes before the fill so its corners are rounded too.
            if (selected) {
                glyphBackground = EnergyBridges.background(emptyModifier, GlassColors.SelectedFill);
            } else {
                glyphBackground = EnergyBridges.border(EnergyBridges.background(emptyModifier, ColorKt.Color(184549375), rectangle), 1, ColorKt.Color(285212671),
                        EnergyBridges.roundedShape(glyphRadius));
            }
            Modifier glyphModifier = glyphClipped.then(glyphBackground);
            MeasurePolicy glyphPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int glyphKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap glyphLocals = composer.getCurrentCompositionLocalMap();
            Modifier glyphMaterialized = ComposedModifierKt.materializeModifier(composer, glyphModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, glyphPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, glyphLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), glyphKeyHash)) {
                EnergyBridges.applyKeyHash(glyphKeyHash, composer, glyphKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, glyphMaterialized, setModifier);
            // Selected rows tint the glyph with OnSelected; other rows use primaryText at 70%
            // alpha. The `dirty1 & 0xe` argument forwards only the layerKey slot.
            Glass.LayerGlyph(layerKey, selected ? GlassColors.OnSelected : DrawBridges.copyAlpha(ColorPalette.primaryText, 0.7F), 0.0F, composer, dirty1 & 0xe);
            // Closes the glyph box; the dot below is emitted into the outer icon box, which is
            // still open.
            composer.endNode();
            // colour dot of the layer in the top end corner of the glyph
            BoxKt.Box(EnergyBridges.background(ClipKt.clip(EnergyBridges.size(MapScreenBridges.offset(boxScope.align(emptyModifier,
                    Alignment.Companion.getTopEnd()), 2, -1), 6), RoundedCornerShapeKt.getCircleShape()), ColorPalette.colorForTerrain(layerKey), rectangle), composer, 0);
            // Closes the outer icon box; the Row opened above stays open and receives the spacer,
            // title and count that follow.
            composer.endNode();
            SpacerKt.Spacer(EnergyBridges.width(emptyModifier, 10), composer, 0);
            // Selected titles use full primaryText and semibold weight; unselected ones drop to
            // secondaryText at 78% alpha and medium weight. The title gets weight 1 with fill, so
            // it takes all the space left between the icon box and the count.
            long titleColor = selected ? ColorPalette.primaryText : DrawBridges.copyAlpha(ColorPalette.secondaryText, 0.78F);
            long titleSize = TextUnitKt.getSp(14);
            FontWeight weight = selected ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getMedium();
            // `dirty1 >> 3` moves the title slot (bits 4 to 6) down into Text's first slot. For
            // example, title unchanged (16) becomes 2.
            EnergyBridges.text(title, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), titleColor, titleSize, null, weight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer,
                    0xe & dirty1 >> 3 | 0xc00, 3072, 122832);
            // The count text sits in its own replace group, so the slot table keeps the same shape
            // whether the count is shown in one composition and hidden in the next.
            composer.startReplaceGroup(1362478501);
            // Null, zero and negative counts show nothing. Example: 12345 formats as 12,345 under
            // '%,d' when the default locale groups with commas, and the replace turns that into 12
            // 345; with another grouping character the replace leaves the text as it is. Selected
            // rows show the count in gold, others in 40% secondaryText.
            if (count != null && count.intValue() > 0) {
                String formatted = String.format("%,d", Arrays.copyOf(new Object[]{count}, 1)).replace(',', ' ');
                EnergyBridges.text(formatted, null, selected ? ColorPalette.highColor : DrawBridges.copyAlpha(ColorPalette.secondaryText, 0.4F), TextUnitKt.getSp(11.5), null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CategoryCardUpdater(layerKey, title, count, selected, onClick, changed));
        }
    }

    /**
     * Builds the whole map screen. viewModel occupies bits 1 to 3 of `changed` and askLocation
     * bits 4 to 6; `(dirty1 & 0x13) == 18` holds only when both read same (2 and 16) and the force
     * bit is clear, and then nothing below runs.
     */
    public static final void mapScreen(ExploreViewModel viewModel, Function0 askLocation, Composer composer, int changed) {
        composer.startRestartGroup(1761129966);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dirty1 = (changed & 0x30) == 0 ? dirty | (composer.changedInstance(askLocation) ? 32 : 16) : dirty;
        if ((dirty1 & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Context and density come from composition locals. The density value is passed only
            // into the RouteOverlay constructor inside a remember, so an overlay that already
            // exists keeps the density of the first composition.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            float composeDensity = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getDensity();
            composer.startReplaceGroup(-1892831238);
            Object cachedOverlay = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Each rememberedValue, compare with the empty marker, updateRememberedValue sequence
            // acts as remember: the slot holds Composer's empty marker only on the first pass, so
            // the object inside is built once and returned on every later pass. Blocks without a
            // changedInstance check, like this one, are never rebuilt, even if a different
            // viewModel is passed later.
            if (cachedOverlay == empty) {
                // The overlay is built before the MapView because the MapView block adds this very
                // instance to its overlays. Its long-press, marker and pick handlers are filled
                // with view-model action objects before it is stored, so the overlay is fully
                // wired the first time the map uses it.
                RouteOverlay createdOverlay = new RouteOverlay(composeDensity, new PointFilter(viewModel, 4));
                cachedOverlay = createdOverlay;
                createdOverlay.longPressHandler = new DispatchFunction2(0, viewModel);
                createdOverlay.markerHandler = new PointFilter(viewModel, 5);
                createdOverlay.pickHandler = new DispatchFunction2(1, viewModel);
                composer.updateRememberedValue(cachedOverlay);
            }
            RouteOverlay routeOverlay = (RouteOverlay) cachedOverlay;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1892820744);
            Object cachedView = composer.rememberedValue();
            if (cachedView == empty) {
                // Builds the MapView once: standard street tiles, multi-touch zoom, zoom buttons
                // hidden, tiles scaled to screen density, zoom kept between 3 and 18, and a dark
                // loading pattern and background of the same rgb(9, 10, 28) so areas without tiles
                // do not flash light.
                MapView createdView = new MapView(context);
                cachedView = createdView;
                createdView.setTileSource(TileSourceFactory.MAPNIK);
                createdView.setMultiTouchControls(true);
                createdView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
                createdView.setTilesScaledToDpi(true);
                createdView.setMinZoomLevel(3.0);
                createdView.setMaxZoomLevel(18.0);
                createdView.getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(Color.rgb(9, 10, 28));
                createdView.getOverlayManager().getTilesOverlay().setLoadingLineColor(Color.rgb(26, 28, 61));
                createdView.setBackgroundColor(Color.rgb(9, 10, 28));
                // Scale bar sizes are multiplied by display density. Example at density 2.0:
                // stroke 3 px, text 20 px and offset (32, 192) px; at density 2.2 the offset 16 ×
                // 2.2 = 35.2 and 96 × 2.2 = 211.2 are truncated by the int casts to 35 and 211.
                // Text is primaryText at 80% alpha and the bar at 55%.
                DisplayMetrics displayMetrics = createdView.getResources().getDisplayMetrics();
                ScaleBarOverlay scaleBar = new ScaleBarOverlay(createdView);
                scaleBar.setCentred(false);
                scaleBar.setAlignBottom(false);
                scaleBar.setAlignRight(true);
                long primaryText = ColorPalette.primaryText;
                scaleBar.getTextPaint().setColor(DrawBridges.toArgb(DrawBridges.copyAlpha(primaryText, 0.8F)));
                scaleBar.getBarPaint().setColor(DrawBridges.toArgb(DrawBridges.copyAlpha(primaryText, 0.55F)));
                scaleBar.getBarPaint().setStrokeWidth(displayMetrics.density * 1.5F);
                scaleBar.getTextPaint().setTextSize(10 * displayMetrics.density);
                scaleBar.setScaleBarOffset((int) (16 * displayMetrics.density), (int) (96 * displayMetrics.density));
                // osmdroid draws overlays in list order, so the scale bar is added first and the
                // route overlay on top of it. The labels overlay is not added here; it is passed
                // to the AndroidView update callback instead.
                createdView.getOverlays().add(scaleBar);
                createdView.getOverlays().add(routeOverlay);
                // Initial camera only: zoom 5 centred at latitude 56.5 and longitude 45.0. Later
                // camera moves arrive through the pending-place and camera effects launched below.
                createdView.getController().setZoom(5.0);
                createdView.getController().setCenter(new GeoPoint(56.5, 45.0));
                composer.updateRememberedValue(cachedView);
            }
            MapView view = (MapView) cachedView;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1892780640);
            Object cachedLabels = composer.rememberedValue();
            if (cachedLabels == empty) {
                // A second tile provider, built on the application context rather than the
                // composition's context, serves the labels layer. Loading colours of 0 are fully
                // transparent, so label tiles that have not loaded yet leave the base map visible.
                TilesOverlay createdLabels = new TilesOverlay(new MapTileProviderBasic(context.getApplicationContext(), esriLabels),
                        context);
                cachedLabels = createdLabels;
                createdLabels.setLoadingBackgroundColor(0);
                createdLabels.setLoadingLineColor(0);
                composer.updateRememberedValue(cachedLabels);
            }
            TilesOverlay labelsOverlay = (TilesOverlay) cachedLabels;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1892773250);
            Object cachedFilter = composer.rememberedValue();
            if (cachedFilter == empty) {
                // invert, desaturate and tint the base tiles into a dark theme
                ColorMatrix matrix = new ColorMatrix(new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, -1.0F, 0.0F,
                        0.0F, 255.0F, 0.0F, 0.0F, -1.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                // Per channel the first matrix gives 255 − c with alpha unchanged; postConcat then
                // applies 20% saturation and finally scales red and green by 0.5 and blue by 0.64
                // before adding 4, 5 and 14. Trace: a white pixel becomes 0, stays 0 after
                // desaturation and ends as (4, 5, 14); a black pixel becomes 255 and ends near
                // (131, 132, 177).
                ColorMatrix saturation = new ColorMatrix();
                saturation.setSaturation(0.2F);
                matrix.postConcat(saturation);
                matrix.postConcat(new ColorMatrix(new float[]{0.5F, 0.0F, 0.0F, 0.0F, 4.0F, 0.0F, 0.5F, 0.0F, 0.0F,
                        5.0F, 0.0F, 0.0F, 0.64F, 0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                // The filter is remembered so the matrices are computed once per composition and
                // the same instance reaches the update callback, which is keyed on it by identity.
                ColorMatrixColorFilter createdFilter = new ColorMatrixColorFilter(matrix);
                composer.updateRememberedValue(createdFilter);
                cachedFilter = createdFilter;
            }
            ColorMatrixColorFilter darkFilter = (ColorMatrixColorFilter) cachedFilter;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1892771808);
            Object cachedFlags = composer.rememberedValue();
            if (cachedFlags == empty) {
                // Two plain booleans rather than snapshot state, so writing them never triggers
                // recomposition. The array is remembered and passed to the update callback, so
                // whatever the callback writes into it is still there on its next run.
                cachedFlags = new boolean[2];
                composer.updateRememberedValue(cachedFlags);
            }
            boolean[] overlayFlags = (boolean[]) cachedFlags;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1892769402);
            Object cachedExportState = composer.rememberedValue();
            // Both sheet flags use structural equality, so writing FALSE while the value is
            // already FALSE schedules nothing. They start closed; in this function they change
            // through the remembered FlagAction objects and the export reset below.
            SnapshotMutationPolicy structural = SnapshotStateKt.structuralEqualityPolicy();
            if (cachedExportState == empty) {
                cachedExportState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, structural);
                composer.updateRememberedValue(cachedExportState);
            }
            MutableState exportOpen = (MutableState) cachedExportState;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1892767706);
            Object cachedEnergyState = composer.rememberedValue();
            if (cachedEnergyState == empty) {
                cachedEnergyState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, structural);
                composer.updateRememberedValue(cachedEnergyState);
            }
            MutableState energyOpen = (MutableState) cachedEnergyState;
            composer.endReplaceGroup();
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            composer.startReplaceGroup(-1892763959);
            // The lifecycle effect object is rebuilt when the MapView or lifecycle owner instance
            // changes. DisposableEffect is keyed on the owner, so switching owners disposes the
            // previous effect before the new one starts.
            boolean lifecycleChanged = composer.changedInstance(view) | composer.changedInstance(lifecycleOwner);
            Object cachedLifecycleEffect = composer.rememberedValue();
            if (lifecycleChanged || cachedLifecycleEffect == empty) {
                cachedLifecycleEffect = new DispatchingLambda(lifecycleOwner, 4, view);
                composer.updateRememberedValue(cachedLifecycleEffect);
            }
            Function1 lifecycleEffect = (Function1) cachedLifecycleEffect;
            composer.endReplaceGroup();
            EffectsKt.DisposableEffect(lifecycleOwner, lifecycleEffect, composer, 0);
            // Reading pendingFocus gives the key for the next LaunchedEffect: a value not equal to
            // the previous one cancels the running PendingPlaceEffect coroutine and starts a new
            // one, while an equal value leaves the current coroutine running.
            FitBounds pendingPlace = viewModel.pendingFocus.getValue();
            composer.startReplaceGroup(-1892751842);
            boolean placeChanged = composer.changedInstance(viewModel) | composer.changedInstance(view);
            Object cachedPlaceEffect = composer.rememberedValue();
            if (placeChanged || cachedPlaceEffect == empty) {
                cachedPlaceEffect = new PendingPlaceEffect(viewModel, view, null);
                composer.updateRememberedValue(cachedPlaceEffect);
            }
            Function2 placeEffect = (Function2) cachedPlaceEffect;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(pendingPlace, placeEffect, composer, 0);
            // Same pattern for the camera target: each new MapFocus value restarts
            // MapCenterAnimation against the remembered MapView; the effect object itself is
            // rebuilt only for a new view model or view.
            MapFocus mapCamera = viewModel.mapCamera.getValue();
            composer.startReplaceGroup(-1892746003);
            boolean cameraChanged = composer.changedInstance(viewModel) | composer.changedInstance(view);
            Object cachedCameraEffect = composer.rememberedValue();
            if (cameraChanged || cachedCameraEffect == empty) {
                cachedCameraEffect = new MapCenterAnimation(viewModel, view, null);
                composer.updateRememberedValue(cachedCameraEffect);
            }
            Function2 cameraEffect = (Function2) cachedCameraEffect;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(mapCamera, cameraEffect, composer, 0);
            Modifier.Companion emptyModifier = Modifier.Companion;
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int rootKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
            // Root Box filling the screen with top-start alignment. Its children stack in emission
            // order, so the map comes first, then the drawing spacer, then the panels and menu on
            // top.
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Modifier rootModifier = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            EnergyBridges.set(composer, rootPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            EnergyBridges.set(composer, rootLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rootKeyHash)) {
                EnergyBridges.applyKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            EnergyBridges.set(composer, rootModifier, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            composer.startReplaceGroup(-1860276754);
            boolean viewChanged = composer.changedInstance(view);
            Object cachedFactory = composer.rememberedValue();
            if (viewChanged || cachedFactory == empty) {
                // The factory object is built around the remembered MapView and rebuilt only if
                // that instance changes. AndroidView calls its factory once, when its node is
                // first created.
                cachedFactory = new MapStateMapper(1, view);
                composer.updateRememberedValue(cachedFactory);
            }
            Function1 viewFactory = (Function1) cachedFactory;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1860273687);
            boolean updateChanged = composer.changedInstance(viewModel) | composer.changedInstance(overlayFlags) | composer.changedInstance(labelsOverlay)
                    | composer.changedInstance(darkFilter) | composer.changedInstance(routeOverlay);
            Object cachedUpdate = composer.rememberedValue();
            if (updateChanged || cachedUpdate == empty) {
                // The update callback captures the view model, the flag array, the labels overlay,
                // the dark filter and the route overlay, and is rebuilt if any of those instances
                // changes. AndroidView runs it after the view is created and again whenever
                // snapshot state read inside it changes.
                MapOrShareCallback createdUpdate = new MapOrShareCallback(viewModel, overlayFlags, labelsOverlay, darkFilter, routeOverlay, 1);
                composer.updateRememberedValue(createdUpdate);
                cachedUpdate = createdUpdate;
            }
            Function1 viewUpdate = (Function1) cachedUpdate;
            composer.endReplaceGroup();
            // 48 marks the shared fillMaxSize modifier as fixed; the same modifier object also
            // sizes the spacer below.
            AndroidView_androidKt.AndroidView(viewFactory, fillMaxSize, viewUpdate, composer, 48, 0);
            // This full-size spacer is emitted after the map, so its drawBehind callback paints
            // above the map tiles and below every panel and the menu that follow.
            SpacerKt.Spacer(DrawModifierKt.drawBehind(fillMaxSize, new DrawCallback(7)), composer, 0);
            // In pick mode (outlining an area on the map) the side panel replaces both the date
            // navigator and the menu. The summary panel and the sheets are still shown.
            boolean pickMode = viewModel.isPickMode();
            Alignment bottomCenter = Alignment.Companion.getBottomCenter();
            // Pick mode shows the outline panel at the bottom centre with 12 dp padding, passing
            // only the viewModel slot of dirty1.
            if (pickMode) {
                composer.startReplaceGroup(-1860232219);
                UiHelpers.OutlinePanel(viewModel, EnergyBridges.padding(boxScope.align(emptyModifier, bottomCenter), 12), composer, dirty1 & 0xe);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1832503318);
                HeritageType layer = viewModel.getLayer();
                // A layer counts as static when it exists and its enabled flag is false; a null
                // layer is not static. Static layers hide the date navigator, and the fourth
                // padding value of the menu drops from 156 to 14.
                boolean staticLayer = layer != null && !layer.enabled;
                composer.startReplaceGroup(-1860227631);
                if (!staticLayer) {
                    dateNavigator(viewModel, EnergyBridges.padding(boxScope.align(emptyModifier, bottomCenter), 10), composer, dirty1 & 0xe);
                }
                composer.endReplaceGroup();
                Modifier menuModifier = EnergyBridges.padding(Glass.glassPanel(EnergyBridges.padding(boxScope.align(emptyModifier,
                        Alignment.Companion.getBottomEnd()), 0.0F, 0.0F, 10, !staticLayer ? 156 : 14, 3), 20, GlassColors.Panel), 5);
                // The menu is a column with 2 dp spacing and centred items, on a glass panel with
                // 20 dp corners and 5 dp inner padding; items appear top to bottom in emission
                // order.
                MeasurePolicy menuPolicy = ColumnKt.columnMeasurePolicy(MapScreenBridges.spacedBy(2), Alignment.Companion.getCenterHorizontally(), composer, 54);
                int menuKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap menuLocals = composer.getCurrentCompositionLocalMap();
                Modifier menuMaterialized = ComposedModifierKt.materializeModifier(composer, menuModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                EnergyBridges.set(composer, menuPolicy, setMeasurePolicy);
                EnergyBridges.set(composer, menuLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), menuKeyHash)) {
                    EnergyBridges.applyKeyHash(menuKeyHash, composer, menuKeyHash, setKeyHash);
                }
                EnergyBridges.set(composer, menuMaterialized, setModifier);
                composer.startReplaceGroup(1281474771);
                Object cachedOpenEnergy = composer.rememberedValue();
                if (cachedOpenEnergy == empty) {
                    // FlagAction objects bound to the sheet states need no keys, because the
                    // MutableState instances they capture are created once and never replaced.
                    cachedOpenEnergy = new FlagAction(energyOpen, 4);
                    composer.updateRememberedValue(cachedOpenEnergy);
                }
                Function0 openEnergy = (Function0) cachedOpenEnergy;
                composer.endReplaceGroup();
                // Text-glyph item: icon is null, so menuItem draws the glyph. 25014 is 0x61B6,
                // which marks icon, glyph, label and onClick as fixed, and defaults 8 lets
                // selected fall back to false.
                menuItem(null, "\u262f", "\u042d\u043d\u0435\u0440\u0433\u0438\u044f \u043c\u0435\u0441\u0442\u0430", false,
                        openEnergy, composer, 25014, 8);
                ImageVector bestPlacesIcon = StarKt.getStar(Icons.Filled.INSTANCE);
                composer.startReplaceGroup(1281477949);
                boolean bestChanged = composer.changedInstance(view) | composer.changedInstance(viewModel);
                Object cachedBest = composer.rememberedValue();
                if (bestChanged || cachedBest == empty) {
                    // The viewport action captures both the MapView and the view model, so it is
                    // rebuilt when either instance changes.
                    cachedBest = new MapViewportUpdater(view, viewModel, 0);
                    composer.updateRememberedValue(cachedBest);
                }
                Function0 showBestPlaces = (Function0) cachedBest;
                composer.endReplaceGroup();
                // 432 (0x1B0) marks glyph and label as fixed and leaves the icon and onClick slots
                // to be compared by menuItem.
                menuItem(bestPlacesIcon, null,
                        "\u041b\u0443\u0447\u0448\u0438\u0435 \u043c\u0435\u0441\u0442\u0430 \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435",
                        false, showBestPlaces, composer, 432, 8);
                // The draw icon is built from path commands once and stored in
                // MapScreenBridges.draw; later compositions find it non-null and reuse the same
                // ImageVector. The satellite and arrow icons below are cached the same way.
                ImageVector drawIcon = MapScreenBridges.draw;
                if (drawIcon == null) {
                    ImageVector.Builder builder = EnergyBridges.imageVectorBuilder("Filled.Draw", false);
                    SolidColor fill = EnergyBridges.solidColor(EnergyBridges.black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(18.85F, 10.39F);
                    path.lineToRelative(1.06F, -1.06F);
                    path.curveToRelative(0.78F, -0.78F, 0.78F, -2.05F, 0.0F, -2.83F);
                    path.lineTo(18.5F, 5.09F);
                    path.curveToRelative(-0.78F, -0.78F, -2.05F, -0.78F, -2.83F, 0.0F);
                    path.lineToRelative(-1.06F, 1.06F);
                    path.lineTo(18.85F, 10.39F);
                    path.close();
                    path.moveTo(13.19F, 7.56F);
                    path.lineTo(4.0F, 16.76F);
                    path.verticalLineTo(21.0F);
                    path.horizontalLineToRelative(4.24F);
                    path.lineToRelative(9.19F, -9.19F);
                    path.lineTo(13.19F, 7.56F);
                    path.close();
                    path.moveTo(19.0F, 17.5F);
                    path.curveToRelative(0.0F, 2.19F, -2.54F, 3.5F, -5.0F, 3.5F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                    path.curveToRelative(1.54F, 0.0F, 3.0F, -0.73F, 3.0F, -1.5F);
                    path.curveToRelative(0.0F, -0.47F, -0.48F, -0.87F, -1.23F, -1.2F);
                    path.lineToRelative(1.48F, -1.48F);
                    path.curveTo(18.32F, 15.45F, 19.0F, 16.29F, 19.0F, 17.5F);
                    path.close();
                    path.moveTo(4.58F, 13.35F);
                    path.curveTo(3.61F, 12.79F, 3.0F, 12.06F, 3.0F, 11.0F);
                    path.curveToRelative(0.0F, -1.8F, 1.89F, -2.63F, 3.56F, -3.36F);
                    path.curveTo(7.59F, 7.18F, 9.0F, 6.56F, 9.0F, 6.0F);
                    path.curveToRelative(0.0F, -0.41F, -0.78F, -1.0F, -2.0F, -1.0F);
                    path.curveTo(5.74F, 5.0F, 5.2F, 5.61F, 5.17F, 5.64F);
                    path.curveTo(4.82F, 6.05F, 4.19F, 6.1F, 3.77F, 5.76F);
                    path.curveTo(3.36F, 5.42F, 3.28F, 4.81F, 3.62F, 4.38F);
                    path.curveTo(3.73F, 4.24F, 4.76F, 3.0F, 7.0F, 3.0F);
                    path.curveToRelative(2.24F, 0.0F, 4.0F, 1.32F, 4.0F, 3.0F);
                    path.curveToRelative(0.0F, 1.87F, -1.93F, 2.72F, -3.64F, 3.47F);
                    path.curveTo(6.42F, 9.88F, 5.0F, 10.5F, 5.0F, 11.0F);
                    path.curveToRelative(0.0F, 0.31F, 0.43F, 0.6F, 1.07F, 0.86F);
                    path.lineTo(4.58F, 13.35F);
                    path.close();
                    EnergyBridges.addPath(builder, path.getNodes(), fill);
                    drawIcon = builder.build();
                    MapScreenBridges.draw = drawIcon;
                }
                composer.startReplaceGroup(1281482836);
                boolean outlineChanged = composer.changedInstance(viewModel);
                Object cachedOutline = composer.rememberedValue();
                if (outlineChanged || cachedOutline == empty) {
                    // The outline action captures only the view model, so it is keyed on that
                    // alone.
                    cachedOutline = new MapSwitchAction(viewModel, 10);
                    composer.updateRememberedValue(cachedOutline);
                }
                Function0 outlineArea = (Function0) cachedOutline;
                composer.endReplaceGroup();
                menuItem(drawIcon, null, "\u041e\u0431\u0432\u0435\u0441\u0442\u0438 \u0440\u0430\u0439\u043e\u043d", false, outlineArea, composer,
                        432, 8);
                ImageVector exportIcon = ShareKt.getShare(Icons.Filled.INSTANCE);
                composer.startReplaceGroup(1281485811);
                Object cachedOpenExport = composer.rememberedValue();
                if (cachedOpenExport == empty) {
                    cachedOpenExport = new FlagAction(exportOpen, 3);
                    composer.updateRememberedValue(cachedOpenExport);
                }
                Function0 openExport = (Function0) cachedOpenExport;
                composer.endReplaceGroup();
                // 25008 is 0x61B0: glyph, label and onClick are fixed and only the icon slot is
                // compared.
                menuItem(exportIcon, null, "\u0412\u044b\u0433\u0440\u0443\u0437\u043a\u0430 KMZ/KML", false, openExport, composer, 25008, 8);
                // A 22 dp by 1 dp divider whose horizontal gradient runs transparent, 45% gold,
                // transparent, separating the items above from the map-type and location items
                // below.
                Modifier dividerModifier = EnergyBridges.height(EnergyBridges.width(EnergyBridges.padding(emptyModifier,
                        0.0F, 3, 1), 22), 1);
                androidx.compose.ui.graphics.Color[] dividerColors = new androidx.compose.ui.graphics.Color[3];
                long transparent = DrawBridges.transparent();
                dividerColors[0] = DrawBridges.boxColor(transparent);
                long fadedGold = DrawBridges.copyAlpha(ColorPalette.highColor, 0.45F);
                dividerColors[1] = DrawBridges.boxColor(fadedGold);
                dividerColors[2] = DrawBridges.boxColor(transparent);
                BoxKt.Box(EnergyBridges.background(dividerModifier, EnergyBridges.horizontalGradient(CollectionsKt.listOf(dividerColors))), composer, 0);
                ImageVector mapTypeIcon;
                // isSatellite is read three times: for the icon, the label and the selected flag.
                // In satellite mode the item shows the cached satellite vector and appears
                // selected; otherwise it shows the standard map icon unselected.
                if (viewModel.isSatellite()) {
                    mapTypeIcon = MapScreenBridges.satellite;
                    if (mapTypeIcon == null) {
                        ImageVector.Builder builder = EnergyBridges.imageVectorBuilder("Filled.Satellite", false);
                        SolidColor fill = EnergyBridges.solidColor(EnergyBridges.black);
                        PathBuilder path = new PathBuilder();
                        path.moveTo(19.0F, 3.0F);
                        path.lineTo(5.0F, 3.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.verticalLineToRelative(14.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(14.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.lineTo(21.0F, 5.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.close();
                        path.moveTo(5.0F, 4.99F);
                        path.horizontalLineToRelative(3.0F);
                        path.curveTo(8.0F, 6.65F, 6.66F, 8.0F, 5.0F, 8.0F);
                        path.lineTo(5.0F, 4.99F);
                        path.close();
                        path.moveTo(5.0F, 12.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.curveToRelative(2.76F, 0.0F, 5.0F, -2.25F, 5.0F, -5.01F);
                        path.horizontalLineToRelative(2.0F);
                        path.curveTo(12.0F, 8.86F, 8.87F, 12.0F, 5.0F, 12.0F);
                        path.close();
                        path.moveTo(5.0F, 18.0F);
                        path.lineToRelative(3.5F, -4.5F);
                        path.lineToRelative(2.5F, 3.01F);
                        path.lineTo(14.5F, 12.0F);
                        path.lineToRelative(4.5F, 6.0F);
                        path.lineTo(5.0F, 18.0F);
                        path.close();
                        EnergyBridges.addPath(builder, path.getNodes(), fill);
                        mapTypeIcon = builder.build();
                        MapScreenBridges.satellite = mapTypeIcon;
                    }
                } else {
                    mapTypeIcon = MapKt.getMap(Icons.Filled.INSTANCE);
                }
                String mapTypeLabel = viewModel.isSatellite() ? "\u0421\u043f\u0443\u0442\u043d\u0438\u043a" : "\u0421\u0445\u0435\u043c\u0430";
                boolean satellite = viewModel.isSatellite();
                composer.startReplaceGroup(1281497434);
                boolean mapTypeChanged = composer.changedInstance(viewModel);
                Object cachedMapType = composer.rememberedValue();
                if (mapTypeChanged || cachedMapType == empty) {
                    cachedMapType = new MapSwitchAction(viewModel, 15);
                    composer.updateRememberedValue(cachedMapType);
                }
                Function0 toggleMapType = (Function0) cachedMapType;
                composer.endReplaceGroup();
                // 48 marks the glyph as fixed. defaults is 0 here, so the selected value passed in
                // is used rather than the default false.
                menuItem(mapTypeIcon, null, mapTypeLabel, satellite, toggleMapType, composer, 48, 0);
                // `dirty1 << 9 & 0xe000` moves askLocation's slot (bits 4 to 6) into menuItem's
                // onClick slot (bits 13 to 15), so menuItem reuses this function's comparison:
                // askLocation same (16) becomes 8192. 0x1b0 marks glyph and label as fixed.
                menuItem(MyLocationKt.getMyLocation(Icons.Filled.INSTANCE), null, "\u0413\u0434\u0435 \u044f", false, askLocation, composer, dirty1 << 9 & 0xe000 | 0x1b0, 8);
                composer.endNode();
                composer.endReplaceGroup();
            }
            // The summary panel is emitted in both modes, aligned top-start below the status bar.
            // Its modifier slot is left at 0, so placesSummary compares the modifier itself.
            Modifier summaryModifier = EnergyBridges.padding(WindowInsetsPadding_skikoKt.statusBarsPadding(boxScope.align(emptyModifier, topStart)), 10, 8);
            int viewModelBits = dirty1 & 0xe;
            placesSummary(viewModel, summaryModifier, composer, viewModelBits);
            // Closes the root Box; the sheets below are emitted as its siblings, not as its
            // children.
            composer.endNode();
            composer.startReplaceGroup(-1892644194);
            // Reading energyOpen subscribes this function to it, so opening or closing the sheet
            // recomposes the screen. The four sheet actions are remembered separately and each is
            // keyed on the instances it captures.
            if ((Boolean) energyOpen.getValue()) {
                composer.startReplaceGroup(-1892643018);
                Object cachedCloseEnergy = composer.rememberedValue();
                if (cachedCloseEnergy == empty) {
                    cachedCloseEnergy = new FlagAction(energyOpen, 5);
                    composer.updateRememberedValue(cachedCloseEnergy);
                }
                Function0 closeEnergy = (Function0) cachedCloseEnergy;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892641594);
                boolean centerPointChanged = composer.changedInstance(view) | composer.changedInstance(viewModel);
                Object cachedCenterPoint = composer.rememberedValue();
                if (centerPointChanged || cachedCenterPoint == empty) {
                    cachedCenterPoint = new MapViewportUpdater(view, viewModel, 1);
                    composer.updateRememberedValue(cachedCenterPoint);
                }
                Function0 centerPointAction = (Function0) cachedCenterPoint;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892638747);
                // `(dirty1 & 0x70) == 32` is true when askLocation's slot reads different, so the
                // location action is rebuilt for a new callback as well as for a new view model.
                boolean locationChanged = composer.changedInstance(viewModel) | (dirty1 & 0x70) == 32;
                Object cachedLocation = composer.rememberedValue();
                if (locationChanged || cachedLocation == empty) {
                    cachedLocation = new ConditionalAction2(viewModel, askLocation, 1);
                    composer.updateRememberedValue(cachedLocation);
                }
                Function0 locationAction = (Function0) cachedLocation;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892635841);
                boolean visibleAreaChanged = composer.changedInstance(view) | composer.changedInstance(viewModel);
                Object cachedVisibleArea = composer.rememberedValue();
                if (visibleAreaChanged || cachedVisibleArea == empty) {
                    cachedVisibleArea = new MapViewportUpdater(view, viewModel, 2);
                    composer.updateRememberedValue(cachedVisibleArea);
                }
                Function0 visibleAreaAction = (Function0) cachedVisibleArea;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892632266);
                boolean drawAreaChanged = composer.changedInstance(viewModel);
                Object cachedDrawArea = composer.rememberedValue();
                if (drawAreaChanged || cachedDrawArea == empty) {
                    cachedDrawArea = new MapSwitchAction(viewModel, 17);
                    composer.updateRememberedValue(cachedDrawArea);
                }
                Function0 drawAreaAction = (Function0) cachedDrawArea;
                composer.endReplaceGroup();
                // viewModelBits | 0x30 forwards the viewModel slot and marks closeEnergy, a
                // keyless remembered object, as fixed; the other actions are compared by
                // EnergySheet itself.
                UiHelpers.EnergySheet(viewModel, closeEnergy, centerPointAction, locationAction, visibleAreaAction, drawAreaAction, composer, viewModelBits | 0x30);
            }
            composer.endReplaceGroup();
            if ((Boolean) exportOpen.getValue()) {
                HeritageType layer = viewModel.getLayer();
                if (layer != null) {
                    // The dialog offers lists built from the same filteredIds, all limited to
                    // places whose power is at least minPower: those inside the current map
                    // bounds, those anywhere, and for enabled layers every place of the layer
                    // sorted by KeyComparator(5). Each id in filteredIds must be a valid index
                    // into layer.markers.
                    int minPower = viewModel.minPower.getIntValue();
                    BoundingBox boundingBox = view.getBoundingBox();
                    int[] visible = viewModel.filteredIds.getValue();
                    ArrayList onScreen = new ArrayList<>();
                    int length = visible.length;
                    int index = 0;
                    Node[] layerPlaces;
                    // layerPlaces is assigned at the top of each pass, before the exit test, so it
                    // is set even when filteredIds is empty and the loops after this one can use
                    // it.
                    while (true) {
                        layerPlaces = layer.markers;
                        if (index >= length) {
                            break;
                        }
                        int placeIndex = visible[index];
                        Node place = layerPlaces[placeIndex];
                        if (place.power >= minPower) {
                            // The bounds test is inclusive on every edge. Example: with north 60
                            // and south 50, a place at latitude 60.0 passes and one at 60.01 is
                            // dropped; longitude is tested the same way against west and east.
                            if (place.lat <= boundingBox.getLatNorth() && place.lat >= boundingBox.getLatSouth()) {
                                if (place.lon >= boundingBox.getLonWest()) {
                                    if (place.lon <= boundingBox.getLonEast()) {
                                        onScreen.add(placeIndex);
                                    }
                                }
                            }
                        }
                        index++;
                    }
                    int[] allVisible = viewModel.filteredIds.getValue();
                    ArrayList strongEnough = new ArrayList<>();
                    // Same power test without the bounds check, so every id kept on screen is also
                    // kept here.
                    for (int placeIndex : allVisible) {
                        if (layerPlaces[placeIndex].power >= minPower) {
                            strongEnough.add(placeIndex);
                        }
                    }
                    // Date caption built the same way as in dateNavigator, from the view model's
                    // current day index; it appears in the day set title and in the dialog title.
                    LocalDate date = viewModel.getYearData().dateOfDay(viewModel.dayIndex.getIntValue());
                    String dateText = date.getDayOfMonth() + " " + YearCalendar.monthNames[date.getMonthValue() - 1] + " " + date.getYear();
                    composer.startReplaceGroup(-1892610902);
                    // A list builder with capacity 10 collects the two or three PlaceSet entries.
                    // Example: 120 filtered ids, 40 of them at or above minPower and 12 of those
                    // on screen, give a first entry with count 12 and, for an enabled layer, a day
                    // entry with count 40.
                    List sets = CollectionsKt.createListBuilder(10);
                    int onScreenCount = onScreen.size();
                    composer.startReplaceGroup(-1860145021);
                    // changedInstance compares by reference and onScreen is a new ArrayList on
                    // every pass, so this action object is rebuilt each time the dialog
                    // recomposes; the same holds for the other sets.
                    boolean onScreenChanged = composer.changedInstance(onScreen) | composer.changedInstance(layer);
                    Object cachedOnScreen = composer.rememberedValue();
                    if (onScreenChanged || cachedOnScreen == empty) {
                        cachedOnScreen = new IndexedListBuilder(onScreen, layer, 1);
                        composer.updateRememberedValue(cachedOnScreen);
                    }
                    Function0 showOnScreen = (Function0) cachedOnScreen;
                    composer.endReplaceGroup();
                    sets.add(new PlaceSet("\u0412\u0438\u0434\u0438\u043c\u044b\u0435 \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435",
                            onScreenCount, showOnScreen));
                    // Enabled layers get two more sets: the filtered places of the shown day, and
                    // every place of the layer at or above minPower regardless of filteredIds,
                    // sorted with KeyComparator(5).
                    if (layer.enabled) {
                        composer.startReplaceGroup(-1829849780);
                        String dayTitle = "\u0412\u0441\u0435 \u043c\u0435\u0441\u0442\u0430 \u0434\u043d\u044f \u00b7 " + dateText;
                        int dayCount = strongEnough.size();
                        composer.startReplaceGroup(-1860140609);
                        boolean dayChanged = composer.changedInstance(strongEnough) | composer.changedInstance(layer);
                        Object cachedDay = composer.rememberedValue();
                        if (dayChanged || cachedDay == empty) {
                            cachedDay = new IndexedListBuilder(strongEnough, layer, 2);
                            composer.updateRememberedValue(cachedDay);
                        }
                        Function0 showDay = (Function0) cachedDay;
                        composer.endReplaceGroup();
                        sets.add(new PlaceSet(dayTitle, dayCount, showDay));
                        ArrayList yearPlaces = new ArrayList<>();
                        for (Node place : layerPlaces) {
                            if (place.power >= minPower) {
                                yearPlaces.add(place);
                            }
                        }
                        List sortedPlaces = CollectionsKt.sortedWith(yearPlaces, new KeyComparator(5));
                        int yearCount = sortedPlaces.size();
                        composer.startReplaceGroup(-1860134069);
                        boolean yearChanged = composer.changedInstance(sortedPlaces);
                        Object cachedYear = composer.rememberedValue();
                        if (yearChanged || cachedYear == empty) {
                            cachedYear = new ListSupplier(0, sortedPlaces);
                            composer.updateRememberedValue(cachedYear);
                        }
                        Function0 showYear = (Function0) cachedYear;
                        composer.endReplaceGroup();
                        sets.add(new PlaceSet("\u0412\u0441\u0435 \u043c\u0435\u0441\u0442\u0430 \u0445\u0440\u0430\u043c\u043e\u0432 \u0437\u0430 \u0433\u043e\u0434",
                                yearCount, showYear));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1860132940);
                        String layerTitle = "\u0412\u0435\u0441\u044c \u0441\u043b\u043e\u0439 \u00ab" + layer.category + "\u00bb";
                        int layerCount = strongEnough.size();
                        composer.startReplaceGroup(-1860131329);
                        boolean layerChanged = composer.changedInstance(strongEnough) | composer.changedInstance(layer);
                        Object cachedLayer = composer.rememberedValue();
                        if (layerChanged || cachedLayer == empty) {
                            cachedLayer = new IndexedListBuilder(strongEnough, layer, 0);
                            composer.updateRememberedValue(cachedLayer);
                        }
                        Function0 showLayer = (Function0) cachedLayer;
                        composer.endReplaceGroup();
                        sets.add(new PlaceSet(layerTitle, layerCount, showLayer));
                        composer.endReplaceGroup();
                    }
                    List exportSets = CollectionsKt.build(sets);
                    composer.endReplaceGroup();
                    // The dialog title joins a fixed prefix and the layer category, adding the
                    // date text only for enabled layers.
                    String exportTitle = "\u041c\u0435\u0441\u0442\u0430 \u0441\u0438\u043b\u044b \u00b7 " + layer.category
                            + (layer.enabled ? " \u00b7 " + dateText : "");
                    composer.startReplaceGroup(-1892590602);
                    Object cachedCloseExport = composer.rememberedValue();
                    if (cachedCloseExport == empty) {
                        cachedCloseExport = new FlagAction(exportOpen, 2);
                        composer.updateRememberedValue(cachedCloseExport);
                    }
                    Function0 closeExport = (Function0) cachedCloseExport;
                    composer.endReplaceGroup();
                    // viewModelBits | 0xc00 forwards the viewModel slot and marks closeExport, in
                    // the fourth slot, as fixed.
                    SolarScreens.ScopesDialog(viewModel, exportTitle, exportSets, closeExport, composer, viewModelBits | 0xc00);
                } else {
                    // Without a layer there is nothing to export, so the flag is reset; because it
                    // is snapshot state, the write schedules another pass in which this branch is
                    // not entered.
                    exportOpen.setValue(Boolean.FALSE);
                }
            }
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenContentWrapper(viewModel, askLocation, changed, 3));
        }
    }

    /**
     * Draws a 34 dp tall chip with 12 dp corners: SelectedFill when selected, otherwise a
     * translucent fill with a 1 dp Border outline. The label, selected and onClick slots sit in
     * the same bit positions as the three slots of iconItem, and the skip test is the same.
     */
    public static final void periodChip(String label, boolean selected, Function0 onClick, Composer composer, int changed) {
        composer.startRestartGroup(-1386168994);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(selected) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier heightModifier = EnergyBridges.height(emptyModifier, 34);
            float cornerRadius = 12;
            Modifier chipModifier = EnergyBridges.padding(EnergyBridges.clickable(ClipKt.clip(heightModifier, EnergyBridges.roundedShape(cornerRadius))
                    .then(selected ? EnergyBridges.background(emptyModifier, GlassColors.SelectedFill)
                    : EnergyBridges.border(EnergyBridges.background(emptyModifier, ColorKt.Color(184549375), RectangleShapeKt.getRectangleShape()), 1, GlassColors.Border,
                            EnergyBridges.roundedShape(cornerRadius))),
                    null, onClick, 7), 11, 0.0F, 2);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, chipModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            EnergyBridges.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            EnergyBridges.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // 0x30c00 marks the size and weight arguments as known, so Text doesn't
            // compare them.
            EnergyBridges.text(label, null, selected ? GlassColors.OnSelected : DrawBridges.copyAlpha(ColorPalette.secondaryText, 0.85F), TextUnitKt.getSp(12.5), null, FontWeight.Companion.getSemiBold(),
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, dirty & 0xe | 0x30c00, 0, 131026);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PeriodChipUpdater(label, selected, onClick, changed));
        }
    }

    public static final void powerFilterRow(ExploreViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-1970566289);
        // With one parameter the skip test is inline: `& 3 == 2` means the viewModel slot reads
        // same and the force bit is clear.
        if ((((changed & 6) == 0 ? (composer.changedInstance(viewModel) ? 4 : 2) | changed : changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
            float cornerRadius = 12;
            Modifier clipped = ClipKt.clip(fullWidth, EnergyBridges.roundedShape(cornerRadius));
            long background = ColorKt.Color(1191182336);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The row is a dark rounded strip with a faint 1 dp border and 3 dp padding; its
            // children are spaced 2 dp apart and top-aligned.
            Modifier rowModifier = EnergyBridges.padding(EnergyBridges.border(EnergyBridges.background(clipped, background, rectangle),
                    1, ColorKt.Color(268435455), EnergyBridges.roundedShape(cornerRadius)), 3);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(MapScreenBridges.spacedBy(2), Alignment.Companion.getTop(), composer, 6);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            EnergyBridges.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                EnergyBridges.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(-1009333437);
            // Four fixed levels pair a threshold with a label, thresholds 0, 30, 55 and 80 in that
            // order. The replace group around the loop keeps the chips in stable slots; each
            // chip's remember sits in its own nested group at its position in the loop.
            Pair[] levels = new Pair[4];
            Integer all = 0;
            levels[0] = new Pair(all, "\u0432\u0441\u0435");
            Integer noticeable = 30;
            levels[1] = new Pair(noticeable, "\u0437\u0430\u043c\u0435\u0442\u043d\u044b\u0435");
            Integer strong = 55;
            levels[2] = new Pair(strong, "\u0441\u0438\u043b\u044c\u043d\u044b\u0435");
            Integer mighty = 80;
            levels[3] = new Pair(mighty, "\u043c\u043e\u0449\u043d\u044b\u0435");
            for (Pair level : CollectionsKt.listOf(levels)) {
                int threshold = ((Number) level.getFirst()).intValue();
                String label = (String) level.getSecond();
                // A chip is active only when minPower equals its threshold exactly. Example:
                // minPower 55 highlights the third chip, while a minPower of 40 set elsewhere
                // highlights none. Threshold 0 uses textHint for its dot; the others use
                // colorForLevel of their threshold.
                boolean active = viewModel.minPower.getIntValue() == threshold;
                long dotColor = threshold == 0 ? ColorPalette.textHint : ColorPalette.colorForLevel(threshold);
                Modifier chipClip = ClipKt.clip(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), EnergyBridges.roundedShape(9));
                Modifier chipBackground;
                if (active) {
                    androidx.compose.ui.graphics.Color[] colors = new androidx.compose.ui.graphics.Color[2];
                    long topColor = ColorKt.Color(620756991);
                    colors[0] = DrawBridges.boxColor(topColor);
                    long bottomColor = ColorKt.Color(234881023);
                    colors[1] = DrawBridges.boxColor(bottomColor);
                    // Active chips get a vertical gradient between two translucent light colours;
                    // inactive chips add nothing to the clipped weighted modifier.
                    chipBackground = EnergyBridges.background(emptyModifier, DrawBridges.verticalGradient(CollectionsKt.listOf(colors)));
                } else {
                    chipBackground = emptyModifier;
                }
                Modifier chipModifier = chipClip.then(chipBackground);
                composer.startReplaceGroup(386114826);
                // changed(threshold) is part of the key so each remembered action stays bound to
                // its own threshold even though the nested groups share one key value.
                boolean chipChanged = composer.changedInstance(viewModel) | composer.changed(threshold);
                Object cachedSelect = composer.rememberedValue();
                if (chipChanged || cachedSelect == Composer.Companion.getEmpty()) {
                    cachedSelect = new IndexAction(viewModel, threshold, 1);
                    composer.updateRememberedValue(cachedSelect);
                }
                Function0 select = (Function0) cachedSelect;
                composer.endReplaceGroup();
                Modifier clickableChip = EnergyBridges.clickable(chipModifier, null, select, 7);
                float dotSize = 6;
                Modifier paddedChip = EnergyBridges.padding(clickableChip, 0.0F, 6, 1);
                MeasurePolicy chipPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterVertically(), composer, 54);
                int chipKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap chipLocals = composer.getCurrentCompositionLocalMap();
                Modifier chipMaterialized = ComposedModifierKt.materializeModifier(composer, paddedChip);
                Function0 chipFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(chipFactory);
                } else {
                    composer.useNode();
                }
                EnergyBridges.set(composer, chipPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                EnergyBridges.set(composer, chipLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 chipSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), chipKeyHash)) {
                    EnergyBridges.applyKeyHash(chipKeyHash, composer, chipKeyHash, chipSetKeyHash);
                }
                EnergyBridges.set(composer, chipMaterialized, ComposeUiNode.Companion.getSetModifier());
                // Each chip shows a 6 dp round colour dot, a 4 dp gap and the label, centred in a
                // row; active labels use primaryText, others 60% secondaryText.
                BoxKt.Box(EnergyBridges.background(ClipKt.clip(EnergyBridges.size(emptyModifier, dotSize),
                        RoundedCornerShapeKt.getCircleShape()), dotColor, rectangle), composer, 0);
                SpacerKt.Spacer(EnergyBridges.width(emptyModifier, 4), composer, 0);
                EnergyBridges.text(label, null, active ? ColorPalette.primaryText : DrawBridges.copyAlpha(ColorPalette.secondaryText, 0.6F), TextUnitKt.getSp(11.5), null, FontWeight.Companion.getSemiBold(), null, 0L,
                        null, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834);
                composer.endNode();
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenUpdater(viewModel, changed, 10));
        }
    }

    /**
     * Draws a small section caption: the title uppercased with Locale.ROOT, so casing does not
     * depend on the device language, in 10 sp semibold gold at 80% alpha with 2.4 sp letter
     * spacing.
     */
    public static final void sectionHeader(String title, Composer composer, int changed) {
        composer.startRestartGroup(-1206189056);
        if ((((changed & 6) == 0 ? (composer.changed(title) ? 4 : 2) | changed : changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String upperCase = title.toUpperCase(Locale.ROOT);
            long color = DrawBridges.copyAlpha(ColorPalette.highColor, 0.8F);
            long fontSize = TextUnitKt.getSp(10);
            FontWeight weight = FontWeight.Companion.getSemiBold();
            long letterSpacing = TextUnitKt.getSp(2.4);
            EnergyBridges.text(upperCase, EnergyBridges.padding(Modifier.Companion, 4, 10, 0.0F, 6, 4), color, fontSize, null, weight, null,
                    letterSpacing, null, null, 0L, 0, false, 0, 0, null, null, composer, 12782640, 0, 130896);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StringUpdater(changed, 1, title));
        }
    }

    /**
     * Draws the bottom date panel: a glass column holding a row of day controls, the legend strip
     * and a row of twelve month labels. viewModel sits in bits 1 to 3 of `changed` and modifier in
     * bits 4 to 6.
     */
    public static final void dateNavigator(ExploreViewModel viewModel, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1189316574);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dirty1 = (changed & 0x30) == 0 ? dirty | (composer.changed(modifier) ? 32 : 16) : dirty;
        if ((dirty1 & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            YearCalendar calendar = viewModel.getYearData();
            MutableIntState dayIndex = viewModel.dayIndex;
            // The shown date is computed from the day index through the year calendar; isToday
            // compares that same index with todayIndex and selects the caption text and colour
            // further down.
            LocalDate date = calendar.dateOfDay(dayIndex.getIntValue());
            boolean isToday = dayIndex.getIntValue() == viewModel.todayIndex();
            Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
            // The panel fills the given modifier's width with a 20 dp glass background and inner
            // padding of 8 and 7.
            Modifier panel = EnergyBridges.padding(Glass.glassPanel(fullWidth, 20, GlassColors.Panel), 8, 7);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, panel);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            EnergyBridges.set(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            EnergyBridges.set(composer, columnLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                EnergyBridges.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            EnergyBridges.set(composer, columnMaterialized, setModifier);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Modifier.Companion emptyModifier = Modifier.Companion;
            Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
            // The control row centres its children vertically: back arrow, date column, forward
            // arrow, a 6 dp gap, the Today chip, a 4 dp gap and the year chip.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, rowPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                EnergyBridges.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, rowMaterialized, setModifier);
            // The left arrow is built from PathNode commands once and stored in
            // MapScreenBridges.keyboardArrowLeft; the right and down arrows follow the same
            // pattern with their own fields.
            ImageVector leftArrow = MapScreenBridges.keyboardArrowLeft;
            if (leftArrow == null) {
                ImageVector.Builder builder = EnergyBridges.imageVectorBuilder("AutoMirrored.Filled.KeyboardArrowLeft", true);
                SolidColor fill = EnergyBridges.solidColor(EnergyBridges.black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new PathNode.MoveTo(15.41F, 16.59F));
                nodes.add(new PathNode.LineTo(10.83F, 12.0F));
                nodes.add(new PathNode.RelativeLineTo(4.58F, -4.59F));
                nodes.add(new PathNode.LineTo(14.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(-6.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(6.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(1.41F, -1.41F));
                nodes.add(PathNode.Close.INSTANCE);
                EnergyBridges.addPath(builder, nodes, fill);
                leftArrow = builder.build();
                MapScreenBridges.keyboardArrowLeft = leftArrow;
            }
            composer.startReplaceGroup(-349568037);
            boolean backChanged = composer.changedInstance(viewModel);
            Object cachedBack = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (backChanged || cachedBack == empty) {
                cachedBack = new MapSwitchAction(viewModel, 11);
                composer.updateRememberedValue(cachedBack);
            }
            Function0 goBack = (Function0) cachedBack;
            composer.endReplaceGroup();
            // 48 marks the description as fixed; iconItem compares the icon and the back action
            // itself.
            iconItem(leftArrow, "\u041d\u0430\u0437\u0430\u0434", goBack, composer, 48);
            Modifier dateClip = ClipKt.clip(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), EnergyBridges.roundedShape(12));
            composer.startReplaceGroup(-349563951);
            // The date-picker action is keyed on context, view model and date, so a new object is
            // built whenever the shown day changes.
            boolean pickChanged = composer.changedInstance(context) | composer.changedInstance(viewModel) | composer.changedInstance(date);
            Object cachedPick = composer.rememberedValue();
            if (pickChanged || cachedPick == empty) {
                cachedPick = new MapTask(context, date, viewModel);
                composer.updateRememberedValue(cachedPick);
            }
            Function0 pickDate = (Function0) cachedPick;
            composer.endReplaceGroup();
            // The date column takes weight 1 between the two arrows and is clipped to 12 dp
            // corners before clickable, so the whole middle area runs the picker action.
            Modifier dateModifier = EnergyBridges.clickable(dateClip, null, pickDate, 7);
            MeasurePolicy dateColumnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getCenterHorizontally(), composer, 48);
            int dateKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap dateLocals = composer.getCurrentCompositionLocalMap();
            Modifier dateMaterialized = ComposedModifierKt.materializeModifier(composer, dateModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, dateColumnPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, dateLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), dateKeyHash)) {
                EnergyBridges.applyKeyHash(dateKeyHash, composer, dateKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, dateMaterialized, setModifier);
            // Day, month name from the genitive table, and year. For example, day 5 of month 3
            // uses monthNames[2].
            String dateText = date.getDayOfMonth() + " " + YearCalendar.monthNames[date.getMonthValue() - 1] + " " + date.getYear();
            long titleColor = ColorPalette.primaryText;
            FontWeight bold = FontWeight.Companion.getBold();
            // The date line is bold serif at 16 sp; the caption below it is gold when isToday
            // holds and muted otherwise.
            EnergyBridges.text(dateText, null, titleColor, TextUnitKt.getSp(16), null, bold, FontFamily.Companion.getSerif(), 0L, null, null, 0L, 0, false, 1, 0, null, null, composer,
                    199680, 3456, 118674);
            EnergyBridges.text(isToday
                    ? "\u0441\u0435\u0433\u043e\u0434\u043d\u044f \u00b7 \u0434\u0435\u043d\u044c \u0441\u0438\u043b\u044b"
                    : "\u0434\u0435\u043d\u044c \u0441\u0438\u043b\u044b \u0445\u0440\u0430\u043c\u043e\u0432", null,
                    isToday ? ColorPalette.highColor : ColorPalette.mutedText, TextUnitKt.getSp(10.5), null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                    null, null, composer, 3072, 3072, 122866);
            composer.endNode();
            ImageVector rightArrow = MapScreenBridges.keyboardArrowRight;
            if (rightArrow == null) {
                ImageVector.Builder builder = EnergyBridges.imageVectorBuilder("AutoMirrored.Filled.KeyboardArrowRight", true);
                SolidColor fill = EnergyBridges.solidColor(EnergyBridges.black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new PathNode.MoveTo(8.59F, 16.59F));
                nodes.add(new PathNode.LineTo(13.17F, 12.0F));
                nodes.add(new PathNode.LineTo(8.59F, 7.41F));
                nodes.add(new PathNode.LineTo(10.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(6.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(-6.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(-1.41F, -1.41F));
                nodes.add(PathNode.Close.INSTANCE);
                EnergyBridges.addPath(builder, nodes, fill);
                rightArrow = builder.build();
                MapScreenBridges.keyboardArrowRight = rightArrow;
            }
            composer.startReplaceGroup(-349540741);
            boolean forwardChanged = composer.changedInstance(viewModel);
            Object cachedForward = composer.rememberedValue();
            if (forwardChanged || cachedForward == empty) {
                cachedForward = new MapSwitchAction(viewModel, 12);
                composer.updateRememberedValue(cachedForward);
            }
            Function0 goForward = (Function0) cachedForward;
            composer.endReplaceGroup();
            iconItem(rightArrow, "\u0412\u043f\u0435\u0440\u0451\u0434", goForward, composer, 48);
            SpacerKt.Spacer(EnergyBridges.width(emptyModifier, 6), composer, 0);
            composer.startReplaceGroup(-349537502);
            boolean todayChanged = composer.changedInstance(viewModel);
            Object cachedToday = composer.rememberedValue();
            if (todayChanged || cachedToday == empty) {
                cachedToday = new MapSwitchAction(viewModel, 13);
                composer.updateRememberedValue(cachedToday);
            }
            Function0 goToday = (Function0) cachedToday;
            composer.endReplaceGroup();
            // The Today chip is always drawn unselected; 54 marks both its label and the false
            // selected value as fixed, leaving only the action to compare.
            periodChip("\u0421\u0435\u0433\u043e\u0434\u043d\u044f", false, goToday, composer, 54);
            float gap = 4;
            SpacerKt.Spacer(EnergyBridges.width(emptyModifier, gap), composer, 0);
            boolean yearMode = viewModel.yearMode.getValue();
            composer.startReplaceGroup(-349534017);
            boolean yearChanged = composer.changedInstance(viewModel);
            Object cachedYear = composer.rememberedValue();
            if (yearChanged || cachedYear == empty) {
                cachedYear = new MapSwitchAction(viewModel, 14);
                composer.updateRememberedValue(cachedYear);
            }
            Function0 toggleYear = (Function0) cachedYear;
            composer.endReplaceGroup();
            // The year chip's selected state mirrors yearMode; 6 marks only its label as fixed, so
            // selected and the toggle are compared inside periodChip.
            periodChip("\u0413\u043e\u0434", yearMode, toggleYear, composer, 6);
            composer.endNode();
            // The legend strip is 34 dp tall and inset by the same 4 dp gap; only the viewModel
            // slot is forwarded, so legendRow compares the modifier itself.
            legendRow(viewModel, EnergyBridges.height(EnergyBridges.padding(SizeKt.fillMaxWidth(emptyModifier,
                    1.0F), gap, gap, gap, 0.0F, 8), 34), composer, dirty1 & 0xe);
            Modifier monthsModifier = EnergyBridges.padding(SizeKt.fillMaxWidth(emptyModifier, 1.0F), gap,
                    0.0F, 2);
            MeasurePolicy monthsPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getTop(), composer, 0);
            int monthsKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap monthsLocals = composer.getCurrentCompositionLocalMap();
            Modifier monthsMaterialized = ComposedModifierKt.materializeModifier(composer, monthsModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, monthsPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, monthsLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), monthsKeyHash)) {
                EnergyBridges.applyKeyHash(monthsKeyHash, composer, monthsKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, monthsMaterialized, setModifier);
            composer.startReplaceGroup(-349526237);
            // monthShortNames is read directly, so the labels come from that static table rather
            // than from the locale.
            String[] monthNames = YearCalendar.monthShortNames;
            int monthIndex = 0;
            // Always composes twelve labels, so monthShortNames must hold at least twelve entries.
            while (monthIndex < 12) {
                String monthName = monthNames[monthIndex];
                String upperCase = monthName.toUpperCase(Locale.ROOT);
                // Only the month of the current date is shown in gold; the others use dimmed
                // primaryText.
                long monthColor = monthIndex == date.getMonthValue() - 1 ? ColorPalette.highColor : DrawBridges.copyAlpha(ColorPalette.primaryText, 0.4F);
                long monthSize = TextUnitKt.getSp(8.5);
                FontWeight weight = FontWeight.Companion.getSemiBold();
                long letterSpacing = TextUnitKt.getSp(0.6);
                // Each month label takes weight 1, so the twelve split the row width evenly, and
                // is uppercased with Locale.ROOT.
                EnergyBridges.text(upperCase, EnergyBridges.padding(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 2, 0.0F, 0.0F, 0.0F, 14), monthColor, monthSize, null,
                        weight, null, letterSpacing, null, null, 0L, 0, false, 1, 0, null, null, composer, 12782592, 3072, 122704);
                monthIndex++;
            }
            composer.endReplaceGroup();
            // Closes the months row, then the outer column.
            composer.endNode();
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ParamUpdater(viewModel, modifier, changed, 1));
        }
    }

    /**
     * Square menu button showing either a vector icon or a text glyph. Bit 3 (value 8) of
     * `defaults` means `selected` was not supplied.
     */
    public static final void menuItem(ImageVector icon, String glyph, String label, boolean selected, Function0 onClick, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(1302525908);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(glyph) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(label) ? 256 : 128;
        }
        // A defaulted selected forces its slot to 0xc00 (fixed), so the composer is not asked to
        // compare it, and the body below replaces it with false.
        int selectedDefaulted = defaults & 8;
        if (selectedDefaulted != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(selected) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onClick) ? 16384 : 8192;
        }
        // Same five-slot skip test as categoryCard: 9362 means icon, glyph, label, selected and
        // onClick all read same.
        if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (selectedDefaulted != 0) {
                selected = false;
            }
            Modifier.Companion emptyModifier = Modifier.Companion;
            // A 44 dp square with 14 dp corners, filled with SelectedFill when selected; the label
            // goes to the clickable helper as well as to the icon as its description.
            Modifier itemModifier = EnergyBridges.clickable(ClipKt.clip(EnergyBridges.size(emptyModifier, 44), EnergyBridges.roundedShape(14))
                    .then(selected ? EnergyBridges.background(emptyModifier, GlassColors.SelectedFill) : emptyModifier), label, onClick, 5);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, itemModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            EnergyBridges.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            EnergyBridges.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // Selected items draw their icon or glyph with OnSelected; others use primaryText at
            // 85% alpha.
            long tint = selected ? GlassColors.OnSelected : DrawBridges.copyAlpha(ColorPalette.primaryText, 0.85F);
            if (icon != null) {
                composer.startReplaceGroup(2010798856);
                // `dirty & 0xe | 0x180 | dirty >> 3 & 0x70` keeps the icon slot, marks the 21 dp
                // modifier as fixed, and moves the label slot (bits 7 to 9) down into the
                // description slot (bits 4 to 6): label same (128) becomes 16.
                EnergyBridges.icon(icon, label, EnergyBridges.size(emptyModifier, 21), tint, composer,
                        dirty & 0xe | 0x180 | dirty >> 3 & 0x70, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1182059060);
                // Without an icon a null glyph becomes an empty text, so the item keeps its size
                // and stays clickable but shows nothing.
                EnergyBridges.text(glyph == null ? "" : glyph, null, tint, TextUnitKt.getSp(20), null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 131058);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MenuItemUpdater(icon, glyph, label, selected, onClick, changed, defaults));
        }
    }

    /**
     * Draws the top summary panel: a tappable header with logo, gradient title, place count and a
     * rotating chevron, and below it an animated body shown while the panel is open. viewModel
     * sits in bits 1 to 3 of `changed`, modifier in bits 4 to 6.
     */
    public static final void placesSummary(ExploreViewModel viewModel, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-759129296);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composer.changed(modifier) ? 32 : 16) : dirty) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // filteredIds is read on every composition, so a new filter result recounts the shown
            // places.
            int[] visible = viewModel.filteredIds.getValue();
            int shownCount = 0;
            // Counts filtered places whose power is at least minPower; a place that findNode
            // cannot resolve counts as power 0. Example: ids with powers 10, 40 and 70 and
            // minPower 30 give 2; with minPower 0 every id counts, unresolved ones included.
            for (int index : visible) {
                Node place = viewModel.findNode(index);
                if ((place != null ? place.power : 0) >= viewModel.minPower.getIntValue()) {
                    shownCount++;
                }
            }
            HeritageType layer = viewModel.getLayer();
            composer.startReplaceGroup(-2038425825);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceGroup(-2066714911);
            Object cachedCounts = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Loaded once, with no key: the map is built on the first composition and reused for
            // as long as this slot exists, so later changes to the asset are not read again.
            if (cachedCounts == empty) {
                // place counts per layer key from the bundled asset, empty on any failure
                Object parsed;
                try {
                    InputStream stream = context.getAssets().open("layers.json");
                    InputStreamReader streamReader = new InputStreamReader(stream, Charsets.UTF_8);
                    BufferedReader reader = new BufferedReader(streamReader, 8192);
                    String json;
                    try {
                        // A read error closes the reader through closeFinally and is rethrown to
                        // the outer catch; after a successful read the reader is closed before
                        // parsing, so a later JSON error does not leave the stream open.
                        json = TextStreamsKt.readText(reader);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(reader, error);
                        throw error;
                    }
                    reader.close();
                    JSONArray array = new JSONArray(json);
                    // The initial capacity is mapCapacity of the size collectionSizeOrDefault
                    // reports for the range, raised to at least 16; for example a size of 10 gives
                    // mapCapacity 14, which becomes 16. The map still grows when more layers are
                    // read.
                    IntRange range = RangesKt.until(0, array.length());
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(range, 10));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    LinkedHashMap counts = new LinkedHashMap<>(initialCapacity);
                    IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        JSONObject layerJson = array.getJSONObject(iterator.nextInt());
                        // getString throws when an entry has no key, which turns the whole parse
                        // into a failure; optInt gives 0 when places is missing or not convertible
                        // to a number. A repeated key keeps the last count while staying at its
                        // first position in the LinkedHashMap.
                        counts.put(layerJson.getString("key"), layerJson.optInt("places"));
                    }
                    parsed = counts;
                } catch (Throwable error) {
                    parsed = ResultKt.createFailure(error);
                }
                // Any failure, whether a missing asset, a read error or bad JSON, yields an empty
                // map, so every layer lookup in it finds nothing.
                cachedCounts = parsed instanceof Result.Failure ? MapsKt.emptyMap() : parsed;
                composer.updateRememberedValue(cachedCounts);
            }
            // The header does not use this map; it is handed to LayerSliderContent for the
            // expanded body.
            Map layerCounts = (Map) cachedCounts;
            composer.endReplaceGroup();
            composer.endReplaceGroup();
            boolean expanded = viewModel.isPanelOpen();
            Modifier.Companion emptyModifier = Modifier.Companion;
            // When the panel is open it fills the width and uses the PanelExpanded colour; closed,
            // it wraps its content and uses the normal Panel colour, both with 22 dp corners.
            Modifier sized = modifier.then(expanded ? SizeKt.fillMaxWidth(emptyModifier, 1.0F) : emptyModifier);
            float cornerRadius = 22;
            Modifier panel = Glass.glassPanel(sized, cornerRadius, viewModel.isPanelOpen() ? GlassColors.PanelExpanded : GlassColors.Panel);
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, panel);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            EnergyBridges.set(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            EnergyBridges.set(composer, columnLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                EnergyBridges.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            EnergyBridges.set(composer, columnMaterialized, setModifier);
            Modifier headerClip = ClipKt.clip(emptyModifier, EnergyBridges.roundedShape(cornerRadius));
            composer.startReplaceGroup(1255698278);
            boolean toggleChanged = composer.changedInstance(viewModel);
            Object cachedToggle = composer.rememberedValue();
            if (toggleChanged || cachedToggle == empty) {
                cachedToggle = new MapSwitchAction(viewModel, 16);
                composer.updateRememberedValue(cachedToggle);
            }
            Function0 toggleExpanded = (Function0) cachedToggle;
            composer.endReplaceGroup();
            // Only the header row is clickable: it is clipped to the panel's 22 dp corners and
            // runs the toggle action, and the padding helper receives startPadding 12 followed by
            // 8 three times.
            Modifier header = EnergyBridges.clickable(headerClip, null, toggleExpanded, 7);
            float startPadding = 12;
            float padding = 8;
            Modifier headerPadded = MapScreenBridges.padding(header, startPadding, padding, padding, padding);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, headerPadded);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, rowPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                EnergyBridges.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, rowMaterialized, setModifier);
            float logoSize = 30;
            long gold = ColorPalette.highColor;
            // A 30 dp gold logo, then a 9 dp gap and a centred column with the title over a
            // smaller, widely spaced subtitle.
            UiHelpers.Logo(logoSize, gold, null, composer, 6);
            SpacerKt.Spacer(EnergyBridges.width(emptyModifier, 9), composer, 0);
            MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getCenterHorizontally(), composer, 48);
            int titleKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, titlePolicy, setMeasurePolicy);
            EnergyBridges.set(composer, titleLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), titleKeyHash)) {
                EnergyBridges.applyKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, titleMaterialized, setModifier);
            long titleSize = TextUnitKt.getSp(16);
            FontWeight bold = FontWeight.Companion.getBold();
            long letterSpacing = TextUnitKt.getSp(2.6);
            FontFamily family = FontFamily.Companion.getSerif();
            androidx.compose.ui.graphics.Color[] titleColors = new androidx.compose.ui.graphics.Color[4];
            long lightest = ColorKt.Color(4294965736L);
            titleColors[0] = DrawBridges.boxColor(lightest);
            long light = ColorKt.Color(4294697894L);
            titleColors[1] = DrawBridges.boxColor(light);
            titleColors[2] = DrawBridges.boxColor(gold);
            titleColors[3] = DrawBridges.boxColor(ColorPalette.lowColor);
            // The title is painted with a vertical gradient through four colours, two light tones
            // then gold and lowColor, passed in as a TextStyle brush.
            Brush titleBrush = DrawBridges.verticalGradient(CollectionsKt.listOf(titleColors));
            EnergyBridges.text("\u041c\u0415\u0421\u0422\u0410 \u0421\u0418\u041b\u042b", null, 0L, titleSize, null, bold, family, letterSpacing, null,
                    null, 0L, 0, false, 0, 0, null, MapScreenBridges.TextStyle(titleBrush), composer, 12782598, 0, 65302);
            EnergyBridges.text("\u0420 \u041e \u0421 \u0421 \u0418 \u0418", null, gold, TextUnitKt.getSp(8), null, FontWeight.Companion.getSemiBold(), null,
                    TextUnitKt.getSp(2), null, null, 0L, 0, false, 0, 0, null, null, composer, 12782598, 0, 130898);
            composer.endNode();
            // When open, a weighted spacer pushes the count and chevron to the right edge of the
            // full-width panel; when closed, the fixed 12 dp gap keeps the panel compact.
            if (viewModel.isPanelOpen()) {
                composer.startReplaceGroup(-1599052916);
                SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1599051858);
                SpacerKt.Spacer(EnergyBridges.width(emptyModifier, startPadding), composer, 0);
                composer.endReplaceGroup();
            }
            String countText;
            // The count is shown only when sky data exists and no layer is loading; otherwise a
            // waiting message is shown.
            if (viewModel.getChart() != null && !viewModel.layerLoading.getValue()) {
                // shownCount only counts up from 0, so pluralForm always receives a non-negative
                // count here.
                countText = shownCount + " " + pluralForm(shownCount, "\u043c\u0435\u0441\u0442\u043e", "\u043c\u0435\u0441\u0442\u0430",
                        "\u043c\u0435\u0441\u0442");
            } else {
                countText = "\u0441\u0447\u0438\u0442\u0430\u044e \u043d\u0435\u0431\u043e\u2026";
            }
            long primaryText = ColorPalette.primaryText;
            EnergyBridges.text(countText, null, primaryText, TextUnitKt.getSp(12.5), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199680, 0, 131026);
            // animateFloatAsState returns a State between 0 and 180 degrees under the label
            // chevron; reading its value below during composition makes this function recompose on
            // each animation frame until the angle settles.
            State chevronRotation = AnimateAsStateKt.animateFloatAsState(viewModel.isPanelOpen() ? 180.0F : 0.0F, null, 0.0F, "chevron", null, composer, 3072, 22);
            Modifier chevronBox = EnergyBridges.size(EnergyBridges.padding(emptyModifier, 6, 0.0F,
                    0.0F, 0.0F, 14), logoSize);
            MeasurePolicy chevronPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int chevronKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap chevronLocals = composer.getCurrentCompositionLocalMap();
            Modifier chevronMaterialized = ComposedModifierKt.materializeModifier(composer, chevronBox);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, chevronPolicy, setMeasurePolicy);
            EnergyBridges.set(composer, chevronLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), chevronKeyHash)) {
                EnergyBridges.applyKeyHash(chevronKeyHash, composer, chevronKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, chevronMaterialized, setModifier);
            ImageVector arrowDown = MapScreenBridges.keyboardArrowDown;
            if (arrowDown == null) {
                ImageVector.Builder builder = EnergyBridges.imageVectorBuilder("Filled.KeyboardArrowDown", false);
                SolidColor fill = EnergyBridges.solidColor(EnergyBridges.black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new PathNode.MoveTo(7.41F, 8.59F));
                nodes.add(new PathNode.LineTo(12.0F, 13.17F));
                nodes.add(new PathNode.RelativeLineTo(4.59F, -4.58F));
                nodes.add(new PathNode.LineTo(18.0F, 10.0F));
                nodes.add(new PathNode.RelativeLineTo(-6.0F, 6.0F));
                nodes.add(new PathNode.RelativeLineTo(-6.0F, -6.0F));
                nodes.add(new PathNode.RelativeLineTo(1.41F, -1.41F));
                nodes.add(PathNode.Close.INSTANCE);
                EnergyBridges.addPath(builder, nodes, fill);
                arrowDown = builder.build();
                MapScreenBridges.keyboardArrowDown = arrowDown;
            }
            String chevronLabel = viewModel.isPanelOpen() ? "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c"
                    : "\u0420\u0430\u0437\u0432\u0435\u0440\u043d\u0443\u0442\u044c";
            long chevronTint = DrawBridges.copyAlpha(primaryText, 0.8F);
            Modifier chevronSize = EnergyBridges.size(emptyModifier, 20);
            float rotation = ((Number) chevronRotation.getValue()).floatValue();
            // rotate is added only for a non-zero angle, so a closed panel at rest draws the arrow
            // without a rotation layer.
            EnergyBridges.icon(arrowDown, chevronLabel,
                    rotation == 0.0F ? chevronSize
                    : RotateKt.rotate(chevronSize, rotation), chevronTint, composer, 0, 0);
            composer.endNode();
            composer.endNode();
            boolean expandedNow = viewModel.isPanelOpen();
            // Enter combines expandVertically with a fade-in, and exit combines the
            // bottom-anchored shrink with a fade-out.
            EnterTransition expand = MapScreenBridges.expandVertically();
            SpringSpec fadeInSpec = AnimationSpecKt.spring(1.0F, 400.0F, null);
            EnterTransition enter = expand.plus(EnterExitTransitionKt.fadeIn(fadeInSpec, 0.0F));
            long threshold = IntSizeKt.IntSize(1, 1);
            // The shrink spring stops within 1 px (IntSize 1 by 1) of its target; all springs here
            // use damping ratio 1 and stiffness 400, so none of them overshoots.
            SpringSpec shrinkSpec = AnimationSpecKt.spring(1.0F, 400.0F, MapScreenBridges.IntSize(threshold));
            Alignment.Vertical bottom = Alignment.Companion.getBottom();
            // The shrink anchors at the bottom and clips, down to a height of zero.
            ExitTransition shrinkExit = MapScreenBridges.shrinkVertically(shrinkSpec, bottom);
            SpringSpec fadeOutSpec = AnimationSpecKt.spring(1.0F, 400.0F, null);
            // The body is a remembered composable lambda over the view model, the layer and the
            // layer counts; AnimatedVisibility keeps composing it while the exit animation runs
            // even though expandedNow is already false.
            AnimatedVisibilityKt.AnimatedVisibility(ColumnScopeInstance.INSTANCE, expandedNow, null, enter, shrinkExit.plus(EnterExitTransitionKt.fadeOut(fadeOutSpec, 0.0F)), null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1797321598, true, new LayerSliderContent(viewModel, layer, layerCounts), composer, 54), composer, 1600518, 18);
            composer.endNode();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ParamUpdater(viewModel, modifier, changed, 2));
        }
    }

    /**
     * Draws the legend strip on a Canvas from the view model's dayCounts array, with tap and drag
     * handling from DayTapHandler and DayDragHandler.
     */
    public static final void legendRow(ExploreViewModel viewModel, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1679568288);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composer.changed(modifier) ? 32 : 16) : dirty) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int[] dayPowers = viewModel.dayCounts.getValue();
            int year = viewModel.getYearData().year;
            composer.startReplaceGroup(-183156463);
            // The tap and drag handler objects are remembered with keys on viewModel and year,
            // matching the pointerInput key, so a new year gives fresh handler objects as well as
            // a restarted gesture loop.
            boolean tapChanged = composer.changedInstance(viewModel) | composer.changed(year);
            Object cachedTap = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (tapChanged || cachedTap == empty) {
                cachedTap = new DayTapHandler(viewModel, year, null);
                composer.updateRememberedValue(cachedTap);
            }
            Function2 tapHandler = (Function2) cachedTap;
            composer.endReplaceGroup();
            // Both gesture handlers are installed with pointerInput keyed on year, so their
            // coroutines restart when the year changes; the tap handler comes first in the chain
            // and the drag handler after it.
            Modifier tappable = SuspendingPointerInputFilterKt.pointerInput(modifier, year, tapHandler);
            composer.startReplaceGroup(-183153522);
            boolean dragChanged = composer.changedInstance(viewModel) | composer.changed(year);
            Object cachedDrag = composer.rememberedValue();
            if (dragChanged || cachedDrag == empty) {
                cachedDrag = new DayDragHandler(viewModel, year, null);
                composer.updateRememberedValue(cachedDrag);
            }
            Function2 dragHandler = (Function2) cachedDrag;
            composer.endReplaceGroup();
            Modifier draggable = SuspendingPointerInputFilterKt.pointerInput(tappable, year, dragHandler);
            composer.startReplaceGroup(-183148955);
            // The draw lambda is rebuilt when a new dayCounts array instance arrives, since
            // changedInstance compares by reference; an array changed in place would keep the old
            // lambda.
            boolean drawChanged = composer.changedInstance(dayPowers) | composer.changedInstance(viewModel);
            Object cachedDraw = composer.rememberedValue();
            if (drawChanged || cachedDraw == empty) {
                cachedDraw = new DispatchingLambda(dayPowers, 5, viewModel);
                composer.updateRememberedValue(cachedDraw);
            }
            Function1 draw = (Function1) cachedDraw;
            composer.endReplaceGroup();
            // The Canvas takes whatever size the caller's modifier gives, here 34 dp tall from
            // dateNavigator; gestures and drawing share that area.
            CanvasKt.Canvas(draggable, draw, composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ParamUpdater(viewModel, modifier, changed, 3));
        }
    }

    /**
     * Builds a TileUrlSource with one base URL made of the fixed service root, the given path and
     * the tile suffix, plus the numbers 1, 19 and 256 and an attribution line. Example: the path
     * used for esriLabels yields a single URL ending in
     * Reference/World_Boundaries_and_Places/MapServer/tile/.
     */
    public static final TileUrlSource createTileSource(String name, String servicePath) {
        String[] urls = {"https://server.arcgisonline.com/ArcGIS/rest/services/" + servicePath + "/MapServer/tile/"};
        return new TileUrlSource(name, 1, 19, 256, "", urls, "Esri, Maxar, Earthstar Geographics");
    }

    // Russian plural form: one / few / many
    public static final String pluralForm(int count, String one, String few, String many) {
        // Chooses one, few or many from the last two digits and the last digit. Counts whose last
        // two digits are 11 to 19 take many; otherwise a last digit of 1 takes one and 2 to 4
        // takes few. Example: 1, 21 and 101 give one; 3 and 42 give few; 0, 5, 11, 12 and 111 give
        // many; negative counts give many because Java's remainder keeps the sign.
        int lastTwoDigits = count % 100;
        int lastDigit = count % 10;
        if (11 > lastTwoDigits || lastTwoDigits >= 20) {
            if (lastDigit == 1) {
                return one;
            }
            if (2 <= lastDigit && lastDigit < 5) {
                return few;
            }
        }
        return many;
    }
}
