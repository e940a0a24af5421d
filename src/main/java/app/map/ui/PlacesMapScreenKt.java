package app.map.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;

import animation.AnimateAsState;
import animation.AnimationSpecs;
import animation.SpringSpec;
import base.Failure;
import base.Pair;
import builders.ListBuilder;
import charsets.Charsets;
import collections.EmptyMap;
import collections.Iterables;
import collections.Lists;
import collections.Maps;
import collections.Sorting;
import common.ModifierFunctions;
import common.UiFunctions;
import composable.ComposableLambdas;
import drawing.DrawCallback;
import effects.DispatchLambda;
import app.map.ExploreViewModel;
import app.map.FitBounds;
import app.map.MapFocus;
import app.map.MapSwitchAction;
import app.map.MapTask;
import explore.PlaceOrder;
import explore.ViewModelCallback;
import explore.ViewModelIntAction;
import explore.ViewModelUpdater;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import graphics.Brush;
import graphics.ColorValue;
import graphics.Colors;
import graphics.SolidColor;
import iconcache.MoreIcons;
import icons.FilledIcons;
import input.PointerInputs;
import internal.Intrinsics;
import layout.Arrangements;
import layout.Boxes;
import layout.ColumnMeasurePolicy;
import layout.Columns;
import layout.HorizontalArrangement;
import layout.InsetsElement;
import layout.RowMeasurePolicy;
import layout.Rows;
import layout.SpacedArrangement;
import layout.Spacers;
import layout.VerticalArrangement;
import layout.Weights;
import material.IconKt;
import material.TextKt;
import measure.MeasurePolicy;
import node.NodeFactory;
import node.NodeSetter;
import node.NodeUpdaters;
import places.Layer;
import places.Place;
import app.calendar.YearCalendar;
import platform.CompositionLocals;
import ranges.IntRange;
import ranges.IntRangeIterator;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.CompositeKeys;
import runtime.CompositionLocalMap;
import runtime.Effects;
import runtime.Marker;
import runtime.MutableIntState;
import runtime.MutableState;
import runtime.ObjectState;
import runtime.PathBuilder;
import runtime.RecomposeScope;
import runtime.State;
import shape.CornerShape;
import shape.Shapes;
import app.ui.UiHelpers;
import sizing.SizeMapper;
import style.BrushStyle;
import text.Fills;
import text.FontFamilies;
import text.FontFamilyRef;
import text.FontWeights;
import textstyle.ParagraphStyle;
import textstyle.SpanStyle;
import textstyle.TextStyle;
import transitions.ChangeSize;
import transitions.EnterTransition;
import transitions.ExitTransition;
import transitions.Expansions;
import transitions.Fade;
import transitions.ShrinkTargets;
import transitions.TransitionData;
import ui.Alignment;
import ui.Alignments;
import ui.ComposedModifiers;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.VerticalAlignment;
import geometry.Density;
import unit.IntSize;
import unit.TextUnits;
import units.UiKit;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.LineTo;
import vector.MoveTo;
import vector.PathClose;
import vector.RelativeLineTo;

/**
 * Composable screens for the places map: the map view with its overlays, the side menu, the
 * summary panel, the date navigator and the sheets and dialogs opened from the menu. Every
 * composable here follows the same restart pattern. It compares an argument only when the caller
 * left that argument's bits in `changed` at zero. It skips its body only when every argument
 * reported unchanged and the composer allows skipping. On exit it stores an updater so the scope
 * can rerun itself with the same arguments.
 */
public abstract class PlacesMapScreenKt {

    /**
     * Tile sources shared by the whole process and built once when the class loads. Both use the
     * same ArcGIS tile endpoint and differ only in name and service path.
     */
    public static final TileUrlSource esriImagery = createTileSource("EsriImagery", "World_Imagery");

    /**
     * This source backs the labels overlay created in mapScreen. That overlay is drawn over the
     * base map, so it must stay transparent wherever no label tile has arrived yet.
     */
    public static final TileUrlSource esriLabels = createTileSource("EsriLabels", "Reference/World_Boundaries_and_Places");

    /**
     * Circular icon button with a faint fill and a border. The three arguments occupy the flag
     * slots 2/4, 16/32 and 128/256: the lower value in each pair means unchanged, the higher one
     * means changed.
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
        // 0x93 keeps bit 0 and the three "unchanged" bits; 146 = 2 + 16 + 128. So the body is
        // skipped only when icon, description and onClick all compared equal and bit 0 is clear.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The clip comes before the fill, the border and the click handling, so all three
            // follow the circle rather than a square.
            Modifier sized = androidx.compose.foundation.layout.a_2.l(ModifierCompanion.INSTANCE, 36);
            CornerShape circle = Shapes.Circle;
            Modifier buttonModifier = UiFunctions.clickable(ModifierFunctions.border(androidx.compose.foundation.a_2.b(UiHelpers.clip(sized, circle), Colors.argb(184549375), Colors.RectangleShape),
                    1, GlassColors.Border, circle), null, onClick, 7);
            MeasurePolicy measurePolicy = Boxes.boxMeasurePolicy(Alignments.Center, false);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize(composer, buttonModifier);
            NodeFactory factory = NodeUpdaters.Constructor;
            // Creates the layout node on first insertion and reuses the existing one afterwards.
            // The updates that follow then only touch properties whose values differ.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, measurePolicy, NodeUpdaters.SetMeasurePolicy);
            Effects.update(composer, localMap, NodeUpdaters.SetCompositionLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            // The composite key hash is written only on insertion or when the stored value
            // differs, so an unchanged node isn't written to again.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                CompositeKeys.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Effects.update(composer, materialized, NodeUpdaters.SetModifier);
            // 0x7e passes on the icon and description slots (bits 1 to 6) so Icon can skip
            // comparing those two arguments itself.
            IconKt.Icon(icon, description, null, Palette.TitlePrimary, composer, dirty & 0x7e, 4);
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The updater gets the caller's original `changed`, not `dirty`, so a restarted call
            // works out its own comparisons again.
            scope.block = new Hit(icon, description, onClick, changed, 3);
        }
    }

    /**
     * Selectable row for one layer: a glyph tile with a coloured layer dot, the title, and an
     * optional count badge. There are five arguments, so flags run up to the 8192/16384 slot used
     * by onClick.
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
            dirty |= composer.changedBoolean(selected) ? 2048 : 1024;
        }
        int dirty1 = (changed & 0x6000) == 0 ? dirty | (composer.changedInstance(onClick) ? 16384 : 8192) : dirty;
        // 0x2493 = 1 + 2 + 16 + 128 + 1024 + 8192 and 9362 is the same sum without bit 0. Skipping
        // therefore needs all five arguments unchanged.
        if ((dirty1 & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            Modifier fullWidth = androidx.compose.foundation.layout.a_2.c(emptyModifier, 1.0F);
            float cornerRadius = 12;
            Modifier clipped = UiHelpers.clip(fullWidth, Shapes.rounded(cornerRadius));
            Modifier highlight;
            // A selected row gets a horizontal gold gradient from 16% to 3% alpha plus a gold
            // border at 28% alpha. An unselected row adds no styling at all.
            if (selected) {
                ColorValue[] colors = new ColorValue[2];
                long gold = Palette.Gold;
                long startColor = ColorValue.withAlpha(gold, 0.16F);
                colors[0] = new ColorValue(startColor);
                long endColor = ColorValue.withAlpha(gold, 0.03F);
                colors[1] = new ColorValue(endColor);
                highlight = ModifierFunctions.border(androidx.compose.foundation.a_2.a(emptyModifier, Fills.horizontalGradient(Lists.listOf(colors), 0.0F, 0.0F, 14)), 1,
                        ColorValue.withAlpha(gold, 0.28F), Shapes.rounded(cornerRadius));
            } else {
                highlight = emptyModifier;
            }
            // The highlight is chained after the rounded clip, so the gradient and the border both
            // follow the 12-unit corners.
            Modifier rowModifier = androidx.compose.foundation.layout.a_2.h(UiFunctions.clickable(clipped.then(highlight), null, onClick, 7), 8, 5);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(Arrangements.Start, centerVertically, composer, 48);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifiers.materialize(composer, rowModifier);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.SetMeasurePolicy;
            Effects.update(composer, rowPolicy, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.SetCompositionLocals;
            Effects.update(composer, rowLocals, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                CompositeKeys.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeUpdaters.SetModifier;
            Effects.update(composer, rowMaterialized, setModifier);
            float iconBoxSize = 30;
            Modifier iconBox = androidx.compose.foundation.layout.a_2.l(emptyModifier, iconBoxSize);
            MeasurePolicy iconBoxPolicy = Boxes.boxMeasurePolicy(Alignments.TopStart, false);
            int iconBoxKeyHash = composer.compoundKeyHash;
            CompositionLocalMap iconBoxLocals = composer.currentCompositionLocalMap();
            Modifier iconBoxMaterialized = ComposedModifiers.materialize(composer, iconBox);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, iconBoxPolicy, setMeasurePolicy);
            Effects.update(composer, iconBoxLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), iconBoxKeyHash)) {
                CompositeKeys.setCompositeKeyHash(iconBoxKeyHash, composer, iconBoxKeyHash, setKeyHash);
            }
            Effects.update(composer, iconBoxMaterialized, setModifier);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            Modifier glyphBox = androidx.compose.foundation.layout.a_2.l(emptyModifier, iconBoxSize);
            float glyphRadius = 10;
            Modifier glyphClipped = UiHelpers.clip(glyphBox, Shapes.rounded(glyphRadius));
            Fills rectangle = Colors.RectangleShape;
            Modifier glyphBackground;
            if (selected) {
                glyphBackground = androidx.compose.foundation.a_2.a(emptyModifier, GlassColors.SelectedFill);
            } else {
                glyphBackground = ModifierFunctions.border(androidx.compose.foundation.a_2.b(emptyModifier, Colors.argb(184549375), rectangle), 1, Colors.argb(285212671),
                        Shapes.rounded(glyphRadius));
            }
            Modifier glyphModifier = glyphClipped.then(glyphBackground);
            MeasurePolicy glyphPolicy = Boxes.boxMeasurePolicy(Alignments.Center, false);
            int glyphKeyHash = composer.compoundKeyHash;
            CompositionLocalMap glyphLocals = composer.currentCompositionLocalMap();
            Modifier glyphMaterialized = ComposedModifiers.materialize(composer, glyphModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, glyphPolicy, setMeasurePolicy);
            Effects.update(composer, glyphLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), glyphKeyHash)) {
                CompositeKeys.setCompositeKeyHash(glyphKeyHash, composer, glyphKeyHash, setKeyHash);
            }
            Effects.update(composer, glyphMaterialized, setModifier);
            // Selected rows tint the glyph with OnSelected; other rows use TitlePrimary at 70%
            // alpha. The `dirty1 & 0xe` argument forwards only the layerKey slot.
            Glass.LayerGlyph(layerKey, selected ? GlassColors.OnSelected : ColorValue.withAlpha(Palette.TitlePrimary, 0.7F), 0.0F, composer, dirty1 & 0xe);
            composer.end(true);
            // colour dot of the layer in the top end corner of the glyph
            Boxes.Box(androidx.compose.foundation.a_2.b(UiHelpers.clip(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.a_2.f(boxScope.a(emptyModifier,
                    Alignments.TopEnd), 2, -1), 6), Shapes.Circle), Palette.layerColor(layerKey), rectangle), composer, 0);
            // This closes the icon box opened before the glyph box. The colour dot above is
            // therefore drawn inside the icon box, over the glyph.
            composer.end(true);
            Spacers.Spacer(composer, androidx.compose.foundation.layout.a_2.n(emptyModifier, glyphRadius));
            // Selection changes both colour and weight of the title, so the two states stay
            // distinct even for readers who can't see the colour.
            long titleColor = selected ? Palette.TitlePrimary : ColorValue.withAlpha(Palette.TitleSecondary, 0.78F);
            long titleSize = UiKit.sp(14);
            FontWeights weight = selected ? FontWeights.SemiBold : FontWeights.Medium;
            // `dirty1 >> 3` moves the title slot (bits 3 to 5) down into Text's first slot. For
            // example, title unchanged (16) becomes 2.
            TextKt.Text(title, Weights.weightOne(), titleColor, titleSize, null, weight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer,
                    0xe & dirty1 >> 3 | 0xc00, 3072, 122832);
            composer.startReplaceGroup(1362478501);
            // Both null and zero hide the badge. The replace group keeps the slot layout
            // consistent whether or not the badge is composed.
            if (count != null && count.intValue() > 0) {
                // The grouping separator comes from the default locale. Where that separator is a
                // comma, 12345 becomes "12,345" and then "12 345".
                String formatted = String.format("%,d", Arrays.copyOf(new Object[]{count}, 1)).replace(',', ' ');
                TextKt.Text(formatted, null, selected ? Palette.Gold : ColorValue.withAlpha(Palette.TitleSecondary, 0.4F), UiKit.spDecimal(11.5), null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            }
            composer.end(false);
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CategoryCardUpdater(layerKey, title, count, selected, onClick, changed);
        }
    }

    /**
     * Full-screen map. A single osmdroid MapView, its overlays and the dark tile filter are
     * remembered for the lifetime of this composition. Above the map sit the menu, the summary
     * panel, and the energy and export sheets.
     */
    public static final void mapScreen(ExploreViewModel viewModel, Function0 askLocation, Composer composer, int changed) {
        composer.startRestartGroup(1761129966);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Only two arguments here: 0x13 = 1 + 2 + 16 and 18 = 2 + 16. Skipping needs both
        // viewModel and askLocation unchanged.
        int dirty1 = (changed & 0x30) == 0 ? dirty | (composer.changedInstance(askLocation) ? 32 : 16) : dirty;
        if ((dirty1 & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Context and density are read on every pass but used only when the remembered objects
            // below are first created.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            float composeDensity = ((Density) composer.consume(CompositionLocals.LocalDensity)).getDensity();
            composer.startReplaceGroup(-1892831238);
            Object cachedOverlay = composer.rememberedValue();
            Marker empty = ComposerCompanion.EMPTY;
            // Not keyed, so the overlay is created once. All of its handlers are attached before
            // it is stored, which means the remembered overlay is never seen without them. The
            // overlay and its handlers keep the viewModel from the first composition.
            if (cachedOverlay == empty) {
                RouteOverlay createdOverlay = new RouteOverlay(composeDensity, new ViewModelCallback(viewModel, 4));
                cachedOverlay = createdOverlay;
                createdOverlay.longPressHandler = new DispatchFunction2(0, viewModel);
                createdOverlay.markerHandler = new ViewModelCallback(viewModel, 5);
                createdOverlay.pickHandler = new DispatchFunction2(1, viewModel);
                composer.updateRememberedValue(cachedOverlay);
            }
            RouteOverlay routeOverlay = (RouteOverlay) cachedOverlay;
            composer.end(false);
            composer.startReplaceGroup(-1892820744);
            Object cachedView = composer.rememberedValue();
            // Not keyed either: the MapView is built once with the first context. Every later pass
            // reuses it, and so do the view factory and the effects below.
            if (cachedView == empty) {
                MapView createdView = new MapView(context);
                cachedView = createdView;
                createdView.setTileSource(TileSourceFactory.MAPNIK);
                createdView.setMultiTouchControls(true);
                createdView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
                // osmdroid scales tiles by screen density, so map text keeps a readable size on
                // dense screens.
                createdView.setTilesScaledToDpi(true);
                // Zoom is limited to levels 3 to 18 even though the tile sources are declared up
                // to 19.
                createdView.setMinZoomLevel(3.0);
                createdView.setMaxZoomLevel(18.0);
                // The loading background matches the view background rgb(9, 10, 28), so tiles that
                // haven't arrived blend into the dark map. Only the slightly lighter grid lines
                // show through.
                createdView.getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(Color.rgb(9, 10, 28));
                createdView.getOverlayManager().getTilesOverlay().setLoadingLineColor(Color.rgb(26, 28, 61));
                createdView.setBackgroundColor(Color.rgb(9, 10, 28));
                DisplayMetrics displayMetrics = createdView.getResources().getDisplayMetrics();
                List<Overlay> overlays = createdView.getOverlays();
                ScaleBarOverlay scaleBar = new ScaleBarOverlay(createdView);
                // With alignBottom false and alignRight true, the offsets set below are measured
                // from the top and right edges.
                scaleBar.setCentred(false);
                scaleBar.setAlignBottom(false);
                scaleBar.setAlignRight(true);
                Paint textPaint = scaleBar.getTextPaint();
                long titlePrimary = Palette.TitlePrimary;
                textPaint.setColor(Colors.toArgb(ColorValue.withAlpha(titlePrimary, 0.8F)));
                scaleBar.getBarPaint().setColor(Colors.toArgb(ColorValue.withAlpha(titlePrimary, 0.55F)));
                // Stroke width, text size and offsets are all multiplied by the display density.
                // With a density of 2.625, the offset becomes (42, 252) pixels once truncated to
                // int.
                scaleBar.getBarPaint().setStrokeWidth(displayMetrics.density * 1.5F);
                scaleBar.getTextPaint().setTextSize(10 * displayMetrics.density);
                float density = displayMetrics.density;
                scaleBar.setScaleBarOffset((int) (16 * density), (int) (96 * density));
                overlays.add(scaleBar);
                // The scale bar is added first and the route overlay last. osmdroid draws overlays
                // in list order, so routes appear above the scale bar.
                createdView.getOverlays().add(routeOverlay);
                createdView.getController().setZoom(5.0);
                createdView.getController().setCenter(new GeoPoint(56.5, 45.0));
                composer.updateRememberedValue(cachedView);
            }
            MapView view = (MapView) cachedView;
            composer.end(false);
            composer.startReplaceGroup(-1892780640);
            Object cachedLabels = composer.rememberedValue();
            if (cachedLabels == empty) {
                // The tile provider gets the application context so that it doesn't hold on to the
                // activity. The overlay itself still uses the composition's context.
                TilesOverlay createdLabels = new TilesOverlay(new MapTileProviderBasic(context.getApplicationContext(), esriLabels),
                        context);
                cachedLabels = createdLabels;
                // Loading colours of 0 are fully transparent, so label tiles that are still
                // pending don't cover the base map.
                createdLabels.setLoadingBackgroundColor(0);
                createdLabels.setLoadingLineColor(0);
                composer.updateRememberedValue(cachedLabels);
            }
            TilesOverlay labelsOverlay = (TilesOverlay) cachedLabels;
            composer.end(false);
            composer.startReplaceGroup(-1892773250);
            Object cachedFilter = composer.rememberedValue();
            if (cachedFilter == empty) {
                // invert, desaturate and tint the base tiles into a dark theme
                ColorMatrix matrix = new ColorMatrix(new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, -1.0F, 0.0F,
                        0.0F, 255.0F, 0.0F, 0.0F, -1.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                // The inversion matrix maps each channel c to 255 - c and keeps alpha, so white
                // (255, 255, 255) becomes (0, 0, 0).
                ColorMatrix saturation = new ColorMatrix();
                saturation.setSaturation(0.2F);
                // postConcat applies the saturation after the inversion. Reversing the order would
                // desaturate the original colours instead of the inverted ones.
                matrix.postConcat(saturation);
                // Final tint. Black input is inverted to (255, 255, 255), stays grey through the
                // saturation step, and ends near (131, 132, 177). White input ends at (4, 5, 14).
                matrix.postConcat(new ColorMatrix(new float[]{0.5F, 0.0F, 0.0F, 0.0F, 4.0F, 0.0F, 0.5F, 0.0F, 0.0F,
                        5.0F, 0.0F, 0.0F, 0.64F, 0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                ColorMatrixColorFilter createdFilter = new ColorMatrixColorFilter(matrix);
                composer.updateRememberedValue(createdFilter);
                cachedFilter = createdFilter;
            }
            ColorMatrixColorFilter darkFilter = (ColorMatrixColorFilter) cachedFilter;
            composer.end(false);
            composer.startReplaceGroup(-1892771808);
            Object cachedFlags = composer.rememberedValue();
            // A plain array mutated in place by the update callback. Writing to it never triggers
            // recomposition, and it survives every update of the map view.
            if (cachedFlags == empty) {
                cachedFlags = new boolean[2];
                composer.updateRememberedValue(cachedFlags);
            }
            boolean[] overlayFlags = (boolean[]) cachedFlags;
            composer.end(false);
            composer.startReplaceGroup(-1892769402);
            Object cachedExportState = composer.rememberedValue();
            Marker structural = Marker.STRUCTURAL;
            if (cachedExportState == empty) {
                // Structural state, so setting the flag to the value it already holds doesn't
                // recompose.
                cachedExportState = Effects.mutableStateOf(Boolean.FALSE, structural);
                composer.updateRememberedValue(cachedExportState);
            }
            MutableState exportOpen = (MutableState) cachedExportState;
            composer.end(false);
            composer.startReplaceGroup(-1892767706);
            Object cachedEnergyState = composer.rememberedValue();
            if (cachedEnergyState == empty) {
                cachedEnergyState = Effects.mutableStateOf(Boolean.FALSE, structural);
                composer.updateRememberedValue(cachedEnergyState);
            }
            MutableState energyOpen = (MutableState) cachedEnergyState;
            composer.end(false);
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            composer.startReplaceGroup(-1892763959);
            // The non-short-circuit `|` makes both changed calls run on every pass. Each call
            // consumes a slot, so skipping one would shift the slots that follow.
            boolean lifecycleChanged = composer.changedInstance(view) | composer.changedInstance(lifecycleOwner);
            Object cachedLifecycleEffect = composer.rememberedValue();
            // The lambda is rebuilt when the view or the owner changes. DisposableEffect, however,
            // restarts only when lifecycleOwner changes.
            if (lifecycleChanged || cachedLifecycleEffect == empty) {
                cachedLifecycleEffect = new DispatchLambda(lifecycleOwner, 4, view);
                composer.updateRememberedValue(cachedLifecycleEffect);
            }
            Function1 lifecycleEffect = (Function1) cachedLifecycleEffect;
            composer.end(false);
            Effects.DisposableEffect(lifecycleOwner, lifecycleEffect, composer);
            // Reading the value here subscribes this scope. The effect is keyed by the value, so a
            // new pending place cancels the running block and starts a fresh one.
            FitBounds pendingPlace = (FitBounds) viewModel.pendingPlace.getValue();
            composer.startReplaceGroup(-1892751842);
            boolean placeChanged = composer.changedInstance(viewModel) | composer.changedInstance(view);
            Object cachedPlaceEffect = composer.rememberedValue();
            if (placeChanged || cachedPlaceEffect == empty) {
                cachedPlaceEffect = new PendingPlaceEffect(viewModel, view, null);
                composer.updateRememberedValue(cachedPlaceEffect);
            }
            Function2 placeEffect = (Function2) cachedPlaceEffect;
            composer.end(false);
            Effects.LaunchedEffect(composer, pendingPlace, placeEffect);
            MapFocus mapCamera = (MapFocus) viewModel.mapCamera.getValue();
            composer.startReplaceGroup(-1892746003);
            boolean cameraChanged = composer.changedInstance(viewModel) | composer.changedInstance(view);
            Object cachedCameraEffect = composer.rememberedValue();
            if (cameraChanged || cachedCameraEffect == empty) {
                cachedCameraEffect = new CameraEffect(viewModel, view, null);
                composer.updateRememberedValue(cachedCameraEffect);
            }
            Function2 cameraEffect = (Function2) cachedCameraEffect;
            composer.end(false);
            // Same pattern for the camera: each new MapFocus value restarts the camera effect with
            // that value.
            Effects.LaunchedEffect(composer, mapCamera, cameraEffect);
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            Alignment topStart = Alignments.TopStart;
            MeasurePolicy rootPolicy = Boxes.boxMeasurePolicy(topStart, false);
            int rootKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rootLocals = composer.currentCompositionLocalMap();
            FillElement fillMaxSize = androidx.compose.foundation.layout.a_2.c;
            Modifier rootModifier = ComposedModifiers.materialize(composer, fillMaxSize);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.SetMeasurePolicy;
            Effects.update(composer, rootPolicy, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.SetCompositionLocals;
            Effects.update(composer, rootLocals, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rootKeyHash)) {
                CompositeKeys.setCompositeKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeUpdaters.SetModifier;
            Effects.update(composer, rootModifier, setModifier);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            composer.startReplaceGroup(-1860276754);
            boolean viewChanged = composer.changedInstance(view);
            Object cachedFactory = composer.rememberedValue();
            // The factory captures the single remembered MapView, so the same view is handed out
            // whenever a view is requested.
            if (viewChanged || cachedFactory == empty) {
                cachedFactory = new MapViewFactory(1, view);
                composer.updateRememberedValue(cachedFactory);
            }
            Function1 viewFactory = (Function1) cachedFactory;
            composer.end(false);
            composer.startReplaceGroup(-1860273687);
            // The update callback captures all five remembered objects and is rebuilt only when
            // one of their identities changes.
            boolean updateChanged = composer.changedInstance(viewModel) | composer.changedInstance(overlayFlags) | composer.changedInstance(labelsOverlay)
                    | composer.changedInstance(darkFilter) | composer.changedInstance(routeOverlay);
            Object cachedUpdate = composer.rememberedValue();
            if (updateChanged || cachedUpdate == empty) {
                MapOrShareCallback createdUpdate = new MapOrShareCallback(viewModel, overlayFlags, labelsOverlay, darkFilter, routeOverlay, 1);
                composer.updateRememberedValue(createdUpdate);
                cachedUpdate = createdUpdate;
            }
            Function1 viewUpdate = (Function1) cachedUpdate;
            composer.end(false);
            androidx.compose.ui.viewinterop.a_2.a(viewFactory, fillMaxSize, viewUpdate, composer, 48);
            Spacers.Spacer(composer, androidx.compose.ui.draw.a_2.b(fillMaxSize, new DrawCallback(7)));
            // In panel mode the side panel replaces both the date navigator and the menu. The
            // summary panel and the sheets are still shown.
            boolean panelMode = viewModel.isPanelMode();
            Alignment bottomCenter = Alignments.BottomCenter;
            if (panelMode) {
                composer.startReplaceGroup(-1860232219);
                UiHelpers.SidePanel(viewModel, androidx.compose.foundation.layout.a_2.g(boxScope.a(emptyModifier, bottomCenter), 12), composer, dirty1 & 0xe);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1832503318);
                Layer layer = viewModel.currentLayer();
                // A missing layer counts as non-static, so the date navigator is also shown when
                // no layer is selected.
                boolean staticLayer = layer != null && !layer.daily;
                composer.startReplaceGroup(-1860227631);
                if (!staticLayer) {
                    dateNavigator(viewModel, androidx.compose.foundation.layout.a_2.g(boxScope.a(emptyModifier, bottomCenter), 10), composer, dirty1 & 0xe);
                }
                composer.end(false);
                // The value 156 replaces 14 only while the date navigator is composed.
                Modifier menuModifier = androidx.compose.foundation.layout.a_2.g(Glass.glassPanel(androidx.compose.foundation.layout.a_2.k(boxScope.a(emptyModifier,
                        Alignments.BottomEnd), 0.0F, 0.0F, 10, !staticLayer ? (float) 156 : 14, 3), 20, GlassColors.Panel), 5);
                ColumnMeasurePolicy menuPolicy = Columns.columnMeasurePolicy(new SpacedArrangement(2), Alignments.CenterHorizontally, composer, 54);
                int menuKeyHash = composer.compoundKeyHash;
                CompositionLocalMap menuLocals = composer.currentCompositionLocalMap();
                Modifier menuMaterialized = ComposedModifiers.materialize(composer, menuModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Effects.update(composer, menuPolicy, setMeasurePolicy);
                Effects.update(composer, menuLocals, setLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), menuKeyHash)) {
                    CompositeKeys.setCompositeKeyHash(menuKeyHash, composer, menuKeyHash, setKeyHash);
                }
                Effects.update(composer, menuMaterialized, setModifier);
                composer.startReplaceGroup(1281474771);
                Object cachedOpenEnergy = composer.rememberedValue();
                // These actions capture only remembered state, so they are remembered without
                // keys.
                if (cachedOpenEnergy == empty) {
                    cachedOpenEnergy = new FlagAction(energyOpen, 4);
                    composer.updateRememberedValue(cachedOpenEnergy);
                }
                Function0 openEnergy = (Function0) cachedOpenEnergy;
                composer.end(false);
                // In 25014 the icon, glyph, label and onClick slots hold 6, so menuItem skips
                // comparing them. Defaults of 8 make `selected` fall back to false.
                menuItem(null, "\u262f", "\u042d\u043d\u0435\u0440\u0433\u0438\u044f \u043c\u0435\u0441\u0442\u0430", false,
                        openEnergy, composer, 25014, 8);
                ImageVector bestPlacesIcon = MoreIcons.bestPlacesIcon();
                composer.startReplaceGroup(1281477949);
                boolean bestChanged = composer.changedInstance(view) | composer.changedInstance(viewModel);
                Object cachedBest = composer.rememberedValue();
                if (bestChanged || cachedBest == empty) {
                    cachedBest = new MapViewAction(view, viewModel, 0);
                    composer.updateRememberedValue(cachedBest);
                }
                Function0 showBestPlaces = (Function0) cachedBest;
                composer.end(false);
                // 432 sets the glyph and label slots to 6 and leaves the icon slot at 0, so
                // menuItem still compares the icon.
                menuItem(bestPlacesIcon, null,
                        "\u041b\u0443\u0447\u0448\u0438\u0435 \u043c\u0435\u0441\u0442\u0430 \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435",
                        false, showBestPlaces, composer, 432, 8);
                ImageVector drawIcon = FilledIcons.draw;
                // Built at most once per static cache entry and reused on every later composition.
                // The satellite and arrow icons below follow the same pattern.
                if (drawIcon == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Draw", false);
                    SolidColor fill = new SolidColor(ColorValue.Black);
                    PathBuilder path = new PathBuilder(1);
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
                    ImageVectorBuilder.addPath(builder, path.nodes, fill);
                    drawIcon = builder.build();
                    FilledIcons.draw = drawIcon;
                }
                composer.startReplaceGroup(1281482836);
                boolean outlineChanged = composer.changedInstance(viewModel);
                Object cachedOutline = composer.rememberedValue();
                if (outlineChanged || cachedOutline == empty) {
                    cachedOutline = new MapSwitchAction(viewModel, 10);
                    composer.updateRememberedValue(cachedOutline);
                }
                Function0 outlineArea = (Function0) cachedOutline;
                composer.end(false);
                menuItem(drawIcon, null, "\u041e\u0431\u0432\u0435\u0441\u0442\u0438 \u0440\u0430\u0439\u043e\u043d", false, outlineArea, composer,
                        432, 8);
                ImageVector exportIcon = FilledIcons.exportIcon();
                composer.startReplaceGroup(1281485811);
                Object cachedOpenExport = composer.rememberedValue();
                if (cachedOpenExport == empty) {
                    cachedOpenExport = new FlagAction(exportOpen, 3);
                    composer.updateRememberedValue(cachedOpenExport);
                }
                Function0 openExport = (Function0) cachedOpenExport;
                composer.end(false);
                // 25008 leaves the icon slot at 0 and marks the glyph, label and onClick slots
                // with 6.
                menuItem(exportIcon, null, "\u0412\u044b\u0433\u0440\u0443\u0437\u043a\u0430 KMZ/KML", false, openExport, composer, 25008, 8);
                Modifier dividerModifier = androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.i(emptyModifier,
                        0.0F, 3, 1), 22), 1);
                ColorValue[] dividerColors = new ColorValue[3];
                long transparent = ColorValue.Transparent;
                dividerColors[0] = new ColorValue(transparent);
                long fadedGold = ColorValue.withAlpha(Palette.Gold, 0.45F);
                dividerColors[1] = new ColorValue(fadedGold);
                dividerColors[2] = new ColorValue(transparent);
                Boxes.Box(androidx.compose.foundation.a_2.a(dividerModifier, Fills.horizontalGradient(Lists.listOf(dividerColors), 0.0F, 0.0F, 14)), composer, 0);
                ImageVector mapTypeIcon;
                if (viewModel.isSatellite()) {
                    mapTypeIcon = MoreIcons.satellite;
                    if (mapTypeIcon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Satellite", false);
                        SolidColor fill = new SolidColor(ColorValue.Black);
                        PathBuilder path = new PathBuilder(1);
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
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        mapTypeIcon = builder.build();
                        MoreIcons.satellite = mapTypeIcon;
                    }
                } else {
                    mapTypeIcon = FilledIcons.schemeIcon();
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
                composer.end(false);
                // Defaults of 0 here, so this is the only menu item that can show as selected,
                // namely while satellite mode is on.
                menuItem(mapTypeIcon, null, mapTypeLabel, satellite, toggleMapType, composer, 48, 0);
                // `<< 9` moves askLocation's slot (bits 4 to 6, mask 0x70) into onClick's slot
                // (bits 13 to 15, mask 0xe000). 0x1b0 marks the glyph and label slots.
                menuItem(MoreIcons.myLocationIcon(), null, "\u0413\u0434\u0435 \u044f", false, askLocation, composer, dirty1 << 9 & 0xe000 | 0x1b0, 8);
                composer.end(true);
                composer.end(false);
            }
            Modifier summaryModifier = androidx.compose.foundation.layout.a_2.h(ComposedModifiers.composed(boxScope.a(emptyModifier, topStart), new InsetsElement(3, 5)), 10, 8);
            // The viewModel slot is reused for the summary panel, the energy sheet and the export
            // dialog.
            int viewModelBits = dirty1 & 0xe;
            placesSummary(viewModel, summaryModifier, composer, viewModelBits);
            composer.end(true);
            composer.startReplaceGroup(-1892644194);
            // The sheet is composed only while its flag is true. Clearing the flag through
            // closeEnergy removes it on the next pass.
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
                boolean firstViewChanged = composer.changedInstance(view) | composer.changedInstance(viewModel);
                Object cachedFirstViewAction = composer.rememberedValue();
                if (firstViewChanged || cachedFirstViewAction == empty) {
                    cachedFirstViewAction = new MapViewAction(view, viewModel, 1);
                    composer.updateRememberedValue(cachedFirstViewAction);
                }
                Function0 firstViewAction = (Function0) cachedFirstViewAction;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892638747);
                // `(dirty1 & 0x70) == 32` is true when askLocation reported changed, so the action
                // is rebuilt around the new callback.
                boolean locationChanged = composer.changedInstance(viewModel) | (dirty1 & 0x70) == 32;
                Object cachedLocation = composer.rememberedValue();
                if (locationChanged || cachedLocation == empty) {
                    cachedLocation = new AskLocationAction(viewModel, askLocation, 1);
                    composer.updateRememberedValue(cachedLocation);
                }
                Function0 locationAction = (Function0) cachedLocation;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892635841);
                boolean secondViewChanged = composer.changedInstance(view) | composer.changedInstance(viewModel);
                Object cachedSecondViewAction = composer.rememberedValue();
                if (secondViewChanged || cachedSecondViewAction == empty) {
                    cachedSecondViewAction = new MapViewAction(view, viewModel, 2);
                    composer.updateRememberedValue(cachedSecondViewAction);
                }
                Function0 secondViewAction = (Function0) cachedSecondViewAction;
                composer.endReplaceGroup();
                composer.startReplaceGroup(-1892632266);
                boolean switchChanged = composer.changedInstance(viewModel);
                Object cachedSwitch = composer.rememberedValue();
                if (switchChanged || cachedSwitch == empty) {
                    cachedSwitch = new MapSwitchAction(viewModel, 17);
                    composer.updateRememberedValue(cachedSwitch);
                }
                Function0 switchAction = (Function0) cachedSwitch;
                composer.endReplaceGroup();
                // 0x30 marks the close action slot, since that action captures only remembered
                // state.
                UiHelpers.EnergySheet(viewModel, closeEnergy, firstViewAction, locationAction, secondViewAction, switchAction, composer, viewModelBits | 0x30);
            }
            composer.endReplaceGroup();
            // The export sets are recomputed on every pass while the dialog is open, using the
            // current viewport, filter and day.
            if ((Boolean) exportOpen.getValue()) {
                Layer layer = viewModel.currentLayer();
                // With no layer selected the flag is reset to false. This closes the dialog, and
                // it won't reappear when a layer is selected later.
                if (layer != null) {
                    int minPower = viewModel.minPower.getIntValue();
                    BoundingBox boundingBox = view.getBoundingBox();
                    ObjectState visibleState = viewModel.visibleIndices;
                    int[] visible = (int[]) visibleState.getValue();
                    ArrayList onScreen = new ArrayList<>();
                    int length = visible.length;
                    int index = 0;
                    Place[] layerPlaces;
                    // layerPlaces is assigned before the exit check, so it is set even when
                    // `visible` is empty. The loop below relies on it.
                    while (true) {
                        layerPlaces = layer.places;
                        if (index >= length) {
                            break;
                        }
                        int placeIndex = visible[index];
                        Place place = layerPlaces[placeIndex];
                        // A place is counted as on screen only if it passes the power filter and
                        // lies inside the bounding box, with all four bounds inclusive.
                        if (place.power >= minPower) {
                            double latNorth = boundingBox.getLatNorth();
                            double latitude = place.latitude;
                            if (latitude <= latNorth && latitude >= boundingBox.getLatSouth()) {
                                double lonWest = boundingBox.getLonWest();
                                if (place.longitude >= lonWest) {
                                    double lonEast = boundingBox.getLonEast();
                                    if (place.longitude <= lonEast) {
                                        onScreen.add(Integer.valueOf(placeIndex));
                                    }
                                }
                            }
                        }
                        index++;
                    }
                    // The second pass applies only the power filter and ignores the viewport. The
                    // on-screen set is always a subset of it.
                    int[] allVisible = (int[]) visibleState.getValue();
                    ArrayList strongEnough = new ArrayList<>();
                    for (int placeIndex : allVisible) {
                        if (layerPlaces[placeIndex].power >= minPower) {
                            strongEnough.add(Integer.valueOf(placeIndex));
                        }
                    }
                    LocalDate date = viewModel.calendar().dateOf(viewModel.dayIndex.getIntValue());
                    // LocalDate months run from 1 to 12 while the array is 0-based, so March uses
                    // index 2.
                    String dateText = date.getDayOfMonth() + " " + YearCalendar.MONTHS_GENITIVE[date.getMonthValue() - 1] + " " + date.getYear();
                    composer.startReplaceGroup(-1892610902);
                    ListBuilder sets = new ListBuilder(10);
                    int onScreenCount = onScreen.size();
                    composer.startReplaceGroup(-1860145021);
                    // onScreen is a new list on every pass, so this action is rebuilt on each
                    // recomposition while the dialog is open.
                    boolean onScreenChanged = composer.changedInstance(onScreen) | composer.changedInstance(layer);
                    Object cachedOnScreen = composer.rememberedValue();
                    if (onScreenChanged || cachedOnScreen == empty) {
                        cachedOnScreen = new ShowPlacesAction(onScreen, layer, 1);
                        composer.updateRememberedValue(cachedOnScreen);
                    }
                    Function0 showOnScreen = (Function0) cachedOnScreen;
                    composer.endReplaceGroup();
                    sets.add(new PlaceSet("\u0412\u0438\u0434\u0438\u043c\u044b\u0435 \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435",
                            onScreenCount, showOnScreen));
                    // Daily layers offer three sets: on screen, the whole day, and the whole year.
                    // Other layers offer two: on screen and the whole layer.
                    if (layer.daily) {
                        composer.startReplaceGroup(-1829849780);
                        String dayTitle = "\u0412\u0441\u0435 \u043c\u0435\u0441\u0442\u0430 \u0434\u043d\u044f \u00b7 " + dateText;
                        int dayCount = strongEnough.size();
                        composer.startReplaceGroup(-1860140609);
                        boolean dayChanged = composer.changedInstance(strongEnough) | composer.changedInstance(layer);
                        Object cachedDay = composer.rememberedValue();
                        if (dayChanged || cachedDay == empty) {
                            cachedDay = new ShowPlacesAction(strongEnough, layer, 2);
                            composer.updateRememberedValue(cachedDay);
                        }
                        Function0 showDay = (Function0) cachedDay;
                        composer.endReplaceGroup();
                        sets.add(new PlaceSet(dayTitle, dayCount, showDay));
                        // The year set covers every place in the layer that passes the power
                        // filter, not only the visible indices.
                        ArrayList yearPlaces = new ArrayList<>();
                        for (Place place : layerPlaces) {
                            if (place.power >= minPower) {
                                yearPlaces.add(place);
                            }
                        }
                        List sortedPlaces = Sorting.sortedWith(yearPlaces, new PlaceOrder(5));
                        int yearCount = sortedPlaces.size();
                        composer.startReplaceGroup(-1860134069);
                        boolean yearChanged = composer.changedInstance(sortedPlaces);
                        Object cachedYear = composer.rememberedValue();
                        if (yearChanged || cachedYear == empty) {
                            cachedYear = new ShowPlaceListAction(0, sortedPlaces);
                            composer.updateRememberedValue(cachedYear);
                        }
                        Function0 showYear = (Function0) cachedYear;
                        composer.endReplaceGroup();
                        sets.add(new PlaceSet("\u0412\u0441\u0435 \u043c\u0435\u0441\u0442\u0430 \u0445\u0440\u0430\u043c\u043e\u0432 \u0437\u0430 \u0433\u043e\u0434",
                                yearCount, showYear));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1860132940);
                        String layerTitle = "\u0412\u0435\u0441\u044c \u0441\u043b\u043e\u0439 \u00ab" + layer.title + "\u00bb";
                        int layerCount = strongEnough.size();
                        composer.startReplaceGroup(-1860131329);
                        boolean layerChanged = composer.changedInstance(strongEnough) | composer.changedInstance(layer);
                        Object cachedLayer = composer.rememberedValue();
                        if (layerChanged || cachedLayer == empty) {
                            cachedLayer = new ShowPlacesAction(strongEnough, layer, 0);
                            composer.updateRememberedValue(cachedLayer);
                        }
                        Function0 showLayer = (Function0) cachedLayer;
                        composer.endReplaceGroup();
                        sets.add(new PlaceSet(layerTitle, layerCount, showLayer));
                        composer.endReplaceGroup();
                    }
                    // The list is made read-only before it is handed to the dialog.
                    sets.checkIsMutable();
                    sets.isReadOnly = true;
                    ListBuilder exportSets = sets.length > 0 ? sets : ListBuilder.Empty;
                    composer.endReplaceGroup();
                    // The date is appended only for daily layers, matching the set titles above.
                    String exportTitle = "\u041c\u0435\u0441\u0442\u0430 \u0441\u0438\u043b\u044b \u00b7 " + layer.title
                            + (layer.daily ? " \u00b7 " + dateText : "");
                    composer.startReplaceGroup(-1892590602);
                    Object cachedCloseExport = composer.rememberedValue();
                    if (cachedCloseExport == empty) {
                        cachedCloseExport = new FlagAction(exportOpen, 2);
                        composer.updateRememberedValue(cachedCloseExport);
                    }
                    Function0 closeExport = (Function0) cachedCloseExport;
                    composer.endReplaceGroup();
                    UiKit.ExportDialog(viewModel, exportTitle, exportSets, closeExport, composer, viewModelBits | 0xc00);
                } else {
                    exportOpen.setValue(Boolean.FALSE);
                }
            }
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MapScreenUpdater(viewModel, askLocation, changed, 3);
        }
    }

    /**
     * Period chip. A selected chip gets the selected fill, an unselected one a faint fill with a
     * border, and the whole rounded shape is clickable.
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
            dirty |= composer.changedBoolean(selected) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        // The same skip rule as iconItem: label, selected and onClick must all be unchanged.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            Modifier heightModifier = androidx.compose.foundation.layout.a_2.e(emptyModifier, 34);
            float cornerRadius = 12;
            Modifier chipModifier = androidx.compose.foundation.layout.a_2.i(UiFunctions.clickable(UiHelpers.clip(heightModifier, Shapes.rounded(cornerRadius))
                    .then(selected ? androidx.compose.foundation.a_2.a(emptyModifier, GlassColors.SelectedFill)
                    : ModifierFunctions.border(androidx.compose.foundation.a_2.b(emptyModifier, Colors.argb(184549375), Colors.RectangleShape), 1, GlassColors.Border,
                            Shapes.rounded(cornerRadius))),
                    null, onClick, 7), 11, 0.0F, 2);
            MeasurePolicy measurePolicy = Boxes.boxMeasurePolicy(Alignments.Center, false);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize(composer, chipModifier);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, measurePolicy, NodeUpdaters.SetMeasurePolicy);
            Effects.update(composer, localMap, NodeUpdaters.SetCompositionLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                CompositeKeys.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Effects.update(composer, materialized, NodeUpdaters.SetModifier);
            // 0x30c00 marks the colour, size and weight arguments as known, so Text doesn't
            // compare them.
            TextKt.Text(label, null, selected ? GlassColors.OnSelected : ColorValue.withAlpha(Palette.TitleSecondary, 0.85F), UiKit.spDecimal(12.5), null, FontWeights.SemiBold,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, dirty & 0xe | 0x30c00, 0, 131026);
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PeriodChipUpdater(label, selected, onClick, changed);
        }
    }

    /**
     * Row of four power filter chips. Only viewModel is an argument, so skipping checks just `& 3
     * == 2`.
     */
    public static final void powerFilterRow(ExploreViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-1970566289);
        // Bit 1 set and bit 0 clear means viewModel compared equal.
        if ((((changed & 6) == 0 ? (composer.changedInstance(viewModel) ? 4 : 2) | changed : changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            Modifier fullWidth = androidx.compose.foundation.layout.a_2.c(emptyModifier, 1.0F);
            float cornerRadius = 12;
            Modifier clipped = UiHelpers.clip(fullWidth, Shapes.rounded(cornerRadius));
            long background = Colors.argb(1191182336);
            Fills rectangle = Colors.RectangleShape;
            Modifier rowModifier = androidx.compose.foundation.layout.a_2.g(ModifierFunctions.border(androidx.compose.foundation.a_2.b(clipped, background, rectangle),
                    1, Colors.argb(268435455), Shapes.rounded(cornerRadius)), 3);
            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(new SpacedArrangement(2), Alignments.Top, composer, 6);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifiers.materialize(composer, rowModifier);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, rowPolicy, NodeUpdaters.SetMeasurePolicy);
            Effects.update(composer, rowLocals, NodeUpdaters.SetCompositionLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                CompositeKeys.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Effects.update(composer, rowMaterialized, NodeUpdaters.SetModifier);
            composer.startReplaceGroup(-1009333437);
            // Thresholds 0, 30, 55 and 80. A chip sets minPower to exactly its threshold.
            Pair[] levels = new Pair[4];
            Integer all = 0;
            levels[0] = new Pair(all, "\u0432\u0441\u0435");
            Integer noticeable = 30;
            levels[1] = new Pair(noticeable, "\u0437\u0430\u043c\u0435\u0442\u043d\u044b\u0435");
            Integer strong = 55;
            levels[2] = new Pair(strong, "\u0441\u0438\u043b\u044c\u043d\u044b\u0435");
            Integer mighty = 80;
            levels[3] = new Pair(mighty, "\u043c\u043e\u0449\u043d\u044b\u0435");
            for (Pair level : (List<Pair>) Lists.listOf(levels)) {
                int threshold = ((Number) level.first).intValue();
                String label = (String) level.second;
                // Exact equality, so a minPower outside these four values leaves every chip
                // unhighlighted.
                boolean active = viewModel.minPower.getIntValue() == threshold;
                // Threshold 0 uses the neutral colour instead of a power colour.
                long dotColor = threshold == 0 ? Palette.Neutral : Palette.powerColor(threshold);
                Modifier chipClip = UiHelpers.clip(Weights.weightOne(), Shapes.rounded(9));
                Modifier chipBackground;
                if (active) {
                    ColorValue[] colors = new ColorValue[2];
                    long topColor = Colors.argb(620756991);
                    colors[0] = new ColorValue(topColor);
                    long bottomColor = Colors.argb(234881023);
                    colors[1] = new ColorValue(bottomColor);
                    chipBackground = androidx.compose.foundation.a_2.a(emptyModifier, Fills.verticalGradient(Lists.listOf(colors), 0.0F, 0.0F, 14));
                } else {
                    chipBackground = emptyModifier;
                }
                Modifier chipModifier = chipClip.then(chipBackground);
                composer.startReplaceGroup(386114826);
                // Keyed on the threshold as well as viewModel, so a chip never keeps another
                // chip's callback when positions shift.
                boolean chipChanged = composer.changedInstance(viewModel) | composer.changedInt(threshold);
                Object cachedSelect = composer.rememberedValue();
                if (chipChanged || cachedSelect == ComposerCompanion.EMPTY) {
                    cachedSelect = new ViewModelIntAction(viewModel, threshold, 1);
                    composer.updateRememberedValue(cachedSelect);
                }
                Function0 select = (Function0) cachedSelect;
                composer.end(false);
                Modifier clickableChip = UiFunctions.clickable(chipModifier, null, select, 7);
                float dotSize = 6;
                Modifier paddedChip = androidx.compose.foundation.layout.a_2.i(clickableChip, 0.0F, dotSize, 1);
                RowMeasurePolicy chipPolicy = Rows.rowMeasurePolicy(Arrangements.Center, Alignments.CenterVertically, composer, 54);
                int chipKeyHash = composer.compoundKeyHash;
                CompositionLocalMap chipLocals = composer.currentCompositionLocalMap();
                Modifier chipMaterialized = ComposedModifiers.materialize(composer, paddedChip);
                NodeFactory chipFactory = NodeUpdaters.Constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(chipFactory);
                } else {
                    composer.useNode();
                }
                Effects.update(composer, chipPolicy, NodeUpdaters.SetMeasurePolicy);
                Effects.update(composer, chipLocals, NodeUpdaters.SetCompositionLocals);
                NodeSetter chipSetKeyHash = NodeUpdaters.SetCompositeKeyHash;
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), chipKeyHash)) {
                    CompositeKeys.setCompositeKeyHash(chipKeyHash, composer, chipKeyHash, chipSetKeyHash);
                }
                Effects.update(composer, chipMaterialized, NodeUpdaters.SetModifier);
                Boxes.Box(androidx.compose.foundation.a_2.b(UiHelpers.clip(androidx.compose.foundation.layout.a_2.l(emptyModifier, dotSize),
                        Shapes.Circle), dotColor, rectangle), composer, 0);
                Spacers.Spacer(composer, androidx.compose.foundation.layout.a_2.n(emptyModifier, 4));
                TextKt.Text(label, null, active ? Palette.TitlePrimary : ColorValue.withAlpha(Palette.TitleSecondary, 0.6F), UiKit.spDecimal(11.5), null, FontWeights.SemiBold, null, 0L,
                        null, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834);
                composer.end(true);
            }
            composer.end(false);
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ViewModelUpdater(viewModel, changed, 10);
        }
    }

    /**
     * Section header in uppercase gold with wide letter spacing.
     */
    public static final void sectionHeader(String title, Composer composer, int changed) {
        composer.startRestartGroup(-1206189056);
        if ((((changed & 6) == 0 ? (composer.changed(title) ? 4 : 2) | changed : changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Locale.ROOT keeps the uppercasing independent of the device language.
            String upperCase = title.toUpperCase(Locale.ROOT);
            long color = ColorValue.withAlpha(Palette.Gold, 0.8F);
            long fontSize = UiKit.sp(10);
            FontWeights weight = FontWeights.SemiBold;
            long letterSpacing = UiKit.spDecimal(2.4);
            TextKt.Text(upperCase, androidx.compose.foundation.layout.a_2.k(ModifierCompanion.INSTANCE, 4, 10, 0.0F, 6, 4), color, fontSize, null, weight, null,
                    letterSpacing, null, null, 0L, 0, false, 0, 0, null, null, composer, 12782640, 0, 130896);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The updater reruns the header with the same title and flags.
            scope.block = new StringUpdater(changed, 1, title);
        }
    }

    /**
     * Day navigator: back and forward arrows around a tappable date, a Today chip, a Year toggle,
     * the day strip, and a row of month names.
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
            YearCalendar calendar = viewModel.calendar();
            MutableIntState dayIndex = viewModel.dayIndex;
            LocalDate date = calendar.dateOf(dayIndex.getIntValue());
            // "Today" is decided by comparing day indices, not dates.
            boolean isToday = dayIndex.getIntValue() == viewModel.todayIndex();
            Modifier fullWidth = androidx.compose.foundation.layout.a_2.c(modifier, 1.0F);
            Modifier panel = androidx.compose.foundation.layout.a_2.h(Glass.glassPanel(fullWidth, 20, GlassColors.Panel), 8, 7);
            VerticalArrangement top = Arrangements.Top;
            ColumnMeasurePolicy columnPolicy = Columns.columnMeasurePolicy(top, Alignments.Start, composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifiers.materialize(composer, panel);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.SetMeasurePolicy;
            Effects.update(composer, columnPolicy, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.SetCompositionLocals;
            Effects.update(composer, columnLocals, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                CompositeKeys.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeUpdaters.SetModifier;
            Effects.update(composer, columnMaterialized, setModifier);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            HorizontalArrangement start = Arrangements.Start;
            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(start, centerVertically, composer, 48);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifiers.materialize(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, rowPolicy, setMeasurePolicy);
            Effects.update(composer, rowLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                CompositeKeys.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Effects.update(composer, rowMaterialized, setModifier);
            ImageVector leftArrow = FilledIcons.keyboardArrowLeft;
            if (leftArrow == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.KeyboardArrowLeft", true);
                SolidColor fill = new SolidColor(ColorValue.Black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new MoveTo(15.41F, 16.59F));
                nodes.add(new LineTo(10.83F, 12.0F));
                nodes.add(new RelativeLineTo(4.58F, -4.59F));
                nodes.add(new LineTo(14.0F, 6.0F));
                nodes.add(new RelativeLineTo(-6.0F, 6.0F));
                nodes.add(new RelativeLineTo(6.0F, 6.0F));
                nodes.add(new RelativeLineTo(1.41F, -1.41F));
                nodes.add(PathClose.INSTANCE);
                ImageVectorBuilder.addPath(builder, nodes, fill);
                leftArrow = builder.build();
                FilledIcons.keyboardArrowLeft = leftArrow;
            }
            composer.startReplaceGroup(-349568037);
            boolean backChanged = composer.changedInstance(viewModel);
            Object cachedBack = composer.rememberedValue();
            Marker empty = ComposerCompanion.EMPTY;
            if (backChanged || cachedBack == empty) {
                cachedBack = new MapSwitchAction(viewModel, 11);
                composer.updateRememberedValue(cachedBack);
            }
            Function0 goBack = (Function0) cachedBack;
            composer.end(false);
            // 48 marks the description slot as known, so iconItem compares only the icon and the
            // callback.
            iconItem(leftArrow, "\u041d\u0430\u0437\u0430\u0434", goBack, composer, 48);
            Modifier dateClip = UiHelpers.clip(Weights.weightOne(), Shapes.rounded(12));
            composer.startReplaceGroup(-349563951);
            // The date picker action captures the current date, so it is rebuilt whenever the day
            // changes.
            boolean pickChanged = composer.changedInstance(context) | composer.changedInstance(viewModel) | composer.changedInstance(date);
            Object cachedPick = composer.rememberedValue();
            if (pickChanged || cachedPick == empty) {
                cachedPick = new MapTask(context, date, viewModel);
                composer.updateRememberedValue(cachedPick);
            }
            Function0 pickDate = (Function0) cachedPick;
            composer.end(false);
            Modifier dateModifier = UiFunctions.clickable(dateClip, null, pickDate, 7);
            ColumnMeasurePolicy dateColumnPolicy = Columns.columnMeasurePolicy(top, Alignments.CenterHorizontally, composer, 48);
            int dateKeyHash = composer.compoundKeyHash;
            CompositionLocalMap dateLocals = composer.currentCompositionLocalMap();
            Modifier dateMaterialized = ComposedModifiers.materialize(composer, dateModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, dateColumnPolicy, setMeasurePolicy);
            Effects.update(composer, dateLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), dateKeyHash)) {
                CompositeKeys.setCompositeKeyHash(dateKeyHash, composer, dateKeyHash, setKeyHash);
            }
            Effects.update(composer, dateMaterialized, setModifier);
            // Day, month name from the genitive table, and year. For example, day 5 of month 3
            // uses MONTHS_GENITIVE[2].
            String dateText = date.getDayOfMonth() + " " + YearCalendar.MONTHS_GENITIVE[date.getMonthValue() - 1] + " " + date.getYear();
            long titleColor = Palette.TitlePrimary;
            FontWeights bold = FontWeights.Bold;
            TextKt.Text(dateText, null, titleColor, UiKit.sp(16), null, bold, FontFamilies.Display, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer,
                    199680, 3456, 118674);
            TextKt.Text(isToday
                    ? "\u0441\u0435\u0433\u043e\u0434\u043d\u044f \u00b7 \u0434\u0435\u043d\u044c \u0441\u0438\u043b\u044b"
                    : "\u0434\u0435\u043d\u044c \u0441\u0438\u043b\u044b \u0445\u0440\u0430\u043c\u043e\u0432", null,
                    isToday ? Palette.Gold : Palette.TitleMuted, UiKit.spDecimal(10.5), null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                    null, null, composer, 3072, 3072, 122866);
            composer.end(true);
            ImageVector rightArrow = MoreIcons.keyboardArrowRight;
            if (rightArrow == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.KeyboardArrowRight", true);
                SolidColor fill = new SolidColor(ColorValue.Black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new MoveTo(8.59F, 16.59F));
                nodes.add(new LineTo(13.17F, 12.0F));
                nodes.add(new LineTo(8.59F, 7.41F));
                nodes.add(new LineTo(10.0F, 6.0F));
                nodes.add(new RelativeLineTo(6.0F, 6.0F));
                nodes.add(new RelativeLineTo(-6.0F, 6.0F));
                nodes.add(new RelativeLineTo(-1.41F, -1.41F));
                nodes.add(PathClose.INSTANCE);
                ImageVectorBuilder.addPath(builder, nodes, fill);
                rightArrow = builder.build();
                MoreIcons.keyboardArrowRight = rightArrow;
            }
            composer.startReplaceGroup(-349540741);
            boolean forwardChanged = composer.changedInstance(viewModel);
            Object cachedForward = composer.rememberedValue();
            if (forwardChanged || cachedForward == empty) {
                cachedForward = new MapSwitchAction(viewModel, 12);
                composer.updateRememberedValue(cachedForward);
            }
            Function0 goForward = (Function0) cachedForward;
            composer.end(false);
            iconItem(rightArrow, "\u0412\u043f\u0435\u0440\u0451\u0434", goForward, composer, 48);
            Spacers.Spacer(composer, androidx.compose.foundation.layout.a_2.n(emptyModifier, 6));
            composer.startReplaceGroup(-349537502);
            boolean todayChanged = composer.changedInstance(viewModel);
            Object cachedToday = composer.rememberedValue();
            if (todayChanged || cachedToday == empty) {
                cachedToday = new MapSwitchAction(viewModel, 13);
                composer.updateRememberedValue(cachedToday);
            }
            Function0 goToday = (Function0) cachedToday;
            composer.end(false);
            // 54 marks both label and selected as known; the Today chip is never shown as
            // selected.
            periodChip("\u0421\u0435\u0433\u043e\u0434\u043d\u044f", false, goToday, composer, 54);
            float gap = 4;
            Spacers.Spacer(composer, androidx.compose.foundation.layout.a_2.n(emptyModifier, gap));
            boolean yearMode = (Boolean) viewModel.yearMode.getValue();
            composer.startReplaceGroup(-349534017);
            boolean yearChanged = composer.changedInstance(viewModel);
            Object cachedYear = composer.rememberedValue();
            if (yearChanged || cachedYear == empty) {
                cachedYear = new MapSwitchAction(viewModel, 14);
                composer.updateRememberedValue(cachedYear);
            }
            Function0 toggleYear = (Function0) cachedYear;
            composer.end(false);
            // 6 marks only the label as known, because yearMode changes over time.
            periodChip("\u0413\u043e\u0434", yearMode, toggleYear, composer, 6);
            composer.end(true);
            legendRow(viewModel, androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.a_2.c(emptyModifier,
                    1.0F), gap, gap, gap, 0.0F, 8), 34), composer, dirty1 & 0xe);
            Modifier monthsModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.a_2.c(emptyModifier, 1.0F), gap,
                    0.0F, 2);
            RowMeasurePolicy monthsPolicy = Rows.rowMeasurePolicy(start, Alignments.Top, composer, 0);
            int monthsKeyHash = composer.compoundKeyHash;
            CompositionLocalMap monthsLocals = composer.currentCompositionLocalMap();
            Modifier monthsMaterialized = ComposedModifiers.materialize(composer, monthsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, monthsPolicy, setMeasurePolicy);
            Effects.update(composer, monthsLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), monthsKeyHash)) {
                CompositeKeys.setCompositeKeyHash(monthsKeyHash, composer, monthsKeyHash, setKeyHash);
            }
            Effects.update(composer, monthsMaterialized, setModifier);
            composer.startReplaceGroup(-349526237);
            String[] monthNames = YearCalendar.MONTHS_SHORT;
            int position = 0;
            int monthIndex = 0;
            // Always composes twelve labels, so MONTHS_SHORT must hold at least twelve entries.
            // position and monthIndex always advance together.
            while (position < 12) {
                String monthName = monthNames[position];
                int nextMonthIndex = monthIndex + 1;
                String upperCase = monthName.toUpperCase(Locale.ROOT);
                // Only the month of the current date is shown in gold; the others use dimmed
                // TitlePrimary.
                long monthColor = monthIndex == date.getMonthValue() - 1 ? Palette.Gold : ColorValue.withAlpha(Palette.TitlePrimary, 0.4F);
                long monthSize = UiKit.spDecimal(8.5);
                FontWeights weight = FontWeights.SemiBold;
                long letterSpacing = UiKit.spDecimal(0.6);
                TextKt.Text(upperCase, androidx.compose.foundation.layout.a_2.k(Weights.weightOne(), 2, 0.0F, 0.0F, 0.0F, 14), monthColor, monthSize, null,
                        weight, null, letterSpacing, null, null, 0L, 0, false, 1, 0, null, null, composer, 12782592, 3072, 122704);
                position++;
                monthIndex = nextMonthIndex;
            }
            composer.end(false);
            composer.end(true);
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ParamUpdater(viewModel, modifier, changed, 1);
        }
    }

    /**
     * Square menu button showing either a vector icon or a text glyph. Bit 8 of `defaults` means
     * `selected` was not supplied.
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
        // A defaulted `selected` is treated as unchanged and never compared.
        int selectedDefaulted = defaults & 8;
        if (selectedDefaulted != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedBoolean(selected) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onClick) ? 16384 : 8192;
        }
        if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The default is applied here, before the fill and tint are chosen.
            if (selectedDefaulted != 0) {
                selected = false;
            }
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            Modifier itemModifier = UiFunctions.clickable(UiHelpers.clip(androidx.compose.foundation.layout.a_2.l(emptyModifier, 44), Shapes.rounded(14))
                    .then(selected ? androidx.compose.foundation.a_2.a(emptyModifier, GlassColors.SelectedFill) : emptyModifier), label, onClick, 5);
            MeasurePolicy measurePolicy = Boxes.boxMeasurePolicy(Alignments.Center, false);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize(composer, itemModifier);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, measurePolicy, NodeUpdaters.SetMeasurePolicy);
            Effects.update(composer, localMap, NodeUpdaters.SetCompositionLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                CompositeKeys.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Effects.update(composer, materialized, NodeUpdaters.SetModifier);
            long tint = selected ? GlassColors.OnSelected : ColorValue.withAlpha(Palette.TitlePrimary, 0.85F);
            // A non-null icon takes priority over the glyph. With no icon and a null glyph, the
            // text is empty.
            if (icon != null) {
                composer.startReplaceGroup(2010798856);
                // Keeps the icon slot as it is, moves label's flags from 128/256 to 16/32 for the
                // description, and marks the size argument as known with 0x180.
                IconKt.Icon(icon, label, androidx.compose.foundation.layout.a_2.l(emptyModifier, 21), tint, composer,
                        dirty & 0xe | 0x180 | dirty >> 3 & 0x70, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1182059060);
                TextKt.Text(glyph == null ? "" : glyph, null, tint, UiKit.sp(20), null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 3072, 0, 131058);
                composer.end(false);
            }
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MenuItemUpdater(icon, glyph, label, selected, onClick, changed, defaults);
        }
    }

    /**
     * Summary panel. A header row with the logo, title, place count and chevron toggles an
     * animated list of layers.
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
            int[] visible = (int[]) viewModel.visibleIndices.getValue();
            int shownCount = 0;
            for (int index : visible) {
                Place place = viewModel.findResult(index);
                // A missing place counts as power 0, so it is counted only when minPower is 0 or
                // below.
                if ((place != null ? place.power : 0) >= viewModel.minPower.getIntValue()) {
                    shownCount++;
                }
            }
            Layer layer = viewModel.currentLayer();
            composer.startReplaceGroup(-2038425825);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceGroup(-2066714911);
            Object cachedCounts = composer.rememberedValue();
            Marker empty = ComposerCompanion.EMPTY;
            // Parsed once per composition and never reloaded, even if the asset changes.
            if (cachedCounts == empty) {
                // place counts per layer key from the bundled asset, empty on any failure
                Object parsed;
                try {
                    InputStream stream = context.getAssets().open("layers.json");
                    Charset charset = Charsets.UTF_8;
                    InputStreamReader streamReader = new InputStreamReader(stream, charset);
                    BufferedReader reader = new BufferedReader(streamReader, 8192);
                    String json;
                    try {
                        json = MoreIcons.readText(reader);
                    } catch (Throwable error) {
                        // The reader is closed before the error is rethrown. The outer catch then
                        // turns the error into an empty map.
                        UiFunctions.closeFinally(reader, error);
                        throw error;
                    }
                    reader.close();
                    JSONArray array = new JSONArray(json);
                    IntRange range = UiHelpers.until(0, array.length());
                    int capacity = Maps.mapCapacity(Iterables.collectionSizeOrDefault(range));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    LinkedHashMap counts = new LinkedHashMap<>(initialCapacity);
                    Iterator iterator = range.iterator();
                    while (((IntRangeIterator) iterator).hasNextValue) {
                        JSONObject layerJson = array.getJSONObject(((IntRangeIterator) iterator).nextInt());
                        // A missing "key" throws and empties the whole map. A missing or
                        // non-numeric "places" gives 0. When a key appears twice, the later entry
                        // wins.
                        counts.put(layerJson.getString("key"), layerJson.optInt("places"));
                    }
                    parsed = counts;
                } catch (Throwable error) {
                    parsed = ModifierFunctions.createFailure(error);
                }
                EmptyMap emptyMap = EmptyMap.INSTANCE;
                // Any failure leaves EmptyMap, so lookups give no count and the list shows no
                // badges.
                cachedCounts = (Map) (parsed instanceof Failure ? emptyMap : parsed);
                composer.updateRememberedValue(cachedCounts);
            }
            Map layerCounts = (Map) cachedCounts;
            composer.end(false);
            composer.end(false);
            // When expanded, the panel takes the expanded fill. The header then pushes the count
            // to the far end using the weighted spacer below.
            boolean expanded = viewModel.isExpanded();
            ModifierCompanion emptyModifier = ModifierCompanion.INSTANCE;
            Modifier sized = modifier.then(expanded ? androidx.compose.foundation.layout.a_2.c(emptyModifier, 1.0F) : emptyModifier);
            float cornerRadius = 22;
            Modifier panel = Glass.glassPanel(sized, cornerRadius, viewModel.isExpanded() ? GlassColors.PanelExpanded : GlassColors.Panel);
            VerticalArrangement top = Arrangements.Top;
            ColumnMeasurePolicy columnPolicy = Columns.columnMeasurePolicy(top, Alignments.Start, composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifiers.materialize(composer, panel);
            NodeFactory factory = NodeUpdaters.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.SetMeasurePolicy;
            Effects.update(composer, columnPolicy, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.SetCompositionLocals;
            Effects.update(composer, columnLocals, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                CompositeKeys.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeUpdaters.SetModifier;
            Effects.update(composer, columnMaterialized, setModifier);
            Modifier headerClip = UiHelpers.clip(emptyModifier, Shapes.rounded(cornerRadius));
            composer.startReplaceGroup(1255698278);
            boolean toggleChanged = composer.changedInstance(viewModel);
            Object cachedToggle = composer.rememberedValue();
            if (toggleChanged || cachedToggle == empty) {
                cachedToggle = new MapSwitchAction(viewModel, 16);
                composer.updateRememberedValue(cachedToggle);
            }
            Function0 toggleExpanded = (Function0) cachedToggle;
            composer.end(false);
            Modifier header = UiFunctions.clickable(headerClip, null, toggleExpanded, 7);
            float startPadding = 12;
            float padding = 8;
            Modifier headerPadded = androidx.compose.foundation.layout.a_2.j(header, startPadding, padding, padding, padding);
            VerticalAlignment centerVertically = Alignments.CenterVertically;
            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(Arrangements.Start, centerVertically, composer, 48);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifiers.materialize(composer, headerPadded);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, rowPolicy, setMeasurePolicy);
            Effects.update(composer, rowLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                CompositeKeys.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Effects.update(composer, rowMaterialized, setModifier);
            float logoSize = 30;
            long gold = Palette.Gold;
            UiHelpers.Logo(logoSize, gold, null, composer, 6);
            Spacers.Spacer(composer, androidx.compose.foundation.layout.a_2.n(emptyModifier, 9));
            ColumnMeasurePolicy titlePolicy = Columns.columnMeasurePolicy(top, Alignments.CenterHorizontally, composer, 48);
            int titleKeyHash = composer.compoundKeyHash;
            CompositionLocalMap titleLocals = composer.currentCompositionLocalMap();
            Modifier titleMaterialized = ComposedModifiers.materialize(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, titlePolicy, setMeasurePolicy);
            Effects.update(composer, titleLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), titleKeyHash)) {
                CompositeKeys.setCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash);
            }
            Effects.update(composer, titleMaterialized, setModifier);
            long titleSize = UiKit.sp(16);
            FontWeights bold = FontWeights.Bold;
            long letterSpacing = UiKit.spDecimal(2.6);
            FontFamilyRef family = FontFamilies.Display;
            ColorValue[] titleColors = new ColorValue[4];
            long lightest = Colors.argbLong(4294965736L);
            titleColors[0] = new ColorValue(lightest);
            long light = Colors.argbLong(4294697894L);
            titleColors[1] = new ColorValue(light);
            titleColors[2] = new ColorValue(gold);
            long mauve = Palette.Mauve;
            titleColors[3] = new ColorValue(mauve);
            Brush titleBrush = Fills.verticalGradient(Lists.listOf(titleColors), 0.0F, 0.0F, 14);
            long unspecifiedSize = TextUnits.Unspecified;
            long unspecifiedColor = ColorValue.Unspecified;
            BrushStyle foreground = new BrushStyle(titleBrush, Float.NaN);
            SpanStyle spanStyle = new SpanStyle(foreground, unspecifiedSize, null, null, null, null, null, unspecifiedSize, null, null, null, unspecifiedColor, null, null, null);
            ParagraphStyle paragraphStyle = new ParagraphStyle(Integer.MIN_VALUE, Integer.MIN_VALUE, unspecifiedSize, null, null, null, 0, Integer.MIN_VALUE,
                    null);
            TextKt.Text("\u041c\u0415\u0421\u0422\u0410 \u0421\u0418\u041b\u042b", null, 0L, titleSize, null, bold, family, letterSpacing, null,
                    null, 0L, 0, false, 0, 0, null, new TextStyle(spanStyle, paragraphStyle, null), composer, 12782598, 0, 65302);
            TextKt.Text("\u0420 \u041e \u0421 \u0421 \u0418 \u0418", null, gold, UiKit.sp(8), null, FontWeights.SemiBold, null,
                    UiKit.sp(2), null, null, 0L, 0, false, 0, 0, null, null, composer, 12782598, 0, 130898);
            composer.end(true);
            if (viewModel.isExpanded()) {
                composer.startReplaceGroup(-1599052916);
                Spacers.Spacer(composer, Weights.weightOne());
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1599051858);
                Spacers.Spacer(composer, androidx.compose.foundation.layout.a_2.n(emptyModifier, startPadding));
                composer.end(false);
            }
            String countText;
            // The count is shown only when sky data exists and no computation is running;
            // otherwise a waiting message is shown.
            if (viewModel.skyData() != null && !(Boolean) viewModel.computing.getValue()) {
                countText = shownCount + " " + pluralForm(shownCount, "\u043c\u0435\u0441\u0442\u043e", "\u043c\u0435\u0441\u0442\u0430",
                        "\u043c\u0435\u0441\u0442");
            } else {
                countText = "\u0441\u0447\u0438\u0442\u0430\u044e \u043d\u0435\u0431\u043e\u2026";
            }
            long titlePrimary = Palette.TitlePrimary;
            TextKt.Text(countText, null, titlePrimary, UiKit.spDecimal(12.5), null, FontWeights.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199680, 0, 131026);
            // The rotation animates between 0 and 180 as the panel expands and collapses.
            State chevronRotation = AnimateAsState.animateFloatAsState(viewModel.isExpanded() ? 180.0F : 0.0F, null, "chevron", composer, 3072, 22);
            Modifier chevronBox = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.a_2.k(emptyModifier, 6, 0.0F,
                    0.0F, 0.0F, 14), logoSize);
            MeasurePolicy chevronPolicy = Boxes.boxMeasurePolicy(Alignments.Center, false);
            int chevronKeyHash = composer.compoundKeyHash;
            CompositionLocalMap chevronLocals = composer.currentCompositionLocalMap();
            Modifier chevronMaterialized = ComposedModifiers.materialize(composer, chevronBox);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Effects.update(composer, chevronPolicy, setMeasurePolicy);
            Effects.update(composer, chevronLocals, setLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), chevronKeyHash)) {
                CompositeKeys.setCompositeKeyHash(chevronKeyHash, composer, chevronKeyHash, setKeyHash);
            }
            Effects.update(composer, chevronMaterialized, setModifier);
            ImageVector arrowDown = MoreIcons.keyboardArrowDown;
            if (arrowDown == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.KeyboardArrowDown", false);
                long black = ColorValue.Black;
                SolidColor fill = new SolidColor(black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new MoveTo(7.41F, 8.59F));
                nodes.add(new LineTo(12.0F, 13.17F));
                nodes.add(new RelativeLineTo(4.59F, -4.58F));
                nodes.add(new LineTo(18.0F, 10.0F));
                nodes.add(new RelativeLineTo(-6.0F, 6.0F));
                nodes.add(new RelativeLineTo(-6.0F, -6.0F));
                nodes.add(new RelativeLineTo(1.41F, -1.41F));
                nodes.add(PathClose.INSTANCE);
                ImageVectorBuilder.addPath(builder, nodes, fill);
                arrowDown = builder.build();
                MoreIcons.keyboardArrowDown = arrowDown;
            }
            String chevronLabel = viewModel.isExpanded() ? "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c"
                    : "\u0420\u0430\u0437\u0432\u0435\u0440\u043d\u0443\u0442\u044c";
            long chevronTint = ColorValue.withAlpha(titlePrimary, 0.8F);
            Modifier chevronSize = androidx.compose.foundation.layout.a_2.l(emptyModifier, 20);
            float rotation = ((Number) chevronRotation.getValue()).floatValue();
            // At a rotation of 0 no graphics layer is added, so the resting chevron keeps the
            // plain size modifier.
            IconKt.Icon(arrowDown, chevronLabel,
                    rotation == 0.0F ? chevronSize
                    : androidx.compose.ui.graphics.a_2.b(chevronSize, 0.0F, rotation, null, false, 130815), chevronTint, composer, 0, 0);
            composer.end(true);
            composer.end(true);
            boolean expandedNow = viewModel.isExpanded();
            EnterTransition expand = Expansions.expandVertically();
            SpringSpec fadeInSpec = AnimationSpecs.spring(400.0F, null, 5);
            Fade fadeIn = new Fade(0.0F, fadeInSpec);
            TransitionData fadeInData = new TransitionData(fadeIn, null, false, null, 62);
            EnterTransition enter = expand.plus(new EnterTransition(fadeInData));
            long threshold = UiHelpers.intSize(1, 1);
            SpringSpec shrinkSpec = AnimationSpecs.spring(400.0F, new IntSize(threshold), 1);
            VerticalAlignment bottom = Alignments.Bottom;
            ShrinkTargets toZero = ShrinkTargets.TO_ZERO;
            // `bottom` always equals itself, so the shrink always anchors at BottomCenter.
            Alignment shrinkAlignment = Intrinsics.areEqual(bottom, Alignments.Top) ? Alignments.TopCenter : Intrinsics.areEqual(bottom, bottom) ? Alignments.BottomCenter : Alignments.Center;
            SizeMapper sizeMapper = new SizeMapper(2, toZero);
            ChangeSize shrink = new ChangeSize(shrinkAlignment, sizeMapper, shrinkSpec, true);
            TransitionData shrinkData = new TransitionData(null, shrink, false, null, 59);
            ExitTransition shrinkExit = new ExitTransition(shrinkData);
            SpringSpec fadeOutSpec = AnimationSpecs.spring(400.0F, null, 5);
            Fade fadeOut = new Fade(0.0F, fadeOutSpec);
            TransitionData fadeOutData = new TransitionData(fadeOut, null, false, null, 62);
            // The list is composed only while expanded. It expands with a fade in, and shrinks to
            // zero with a fade out.
            androidx.compose.animation.a_2.b(expandedNow, null, enter, shrinkExit.plus(new ExitTransition(fadeOutData)), null,
                    ComposableLambdas.rememberComposableLambda(1797321598, new PlacesListContent(viewModel, layer, layerCounts), composer), composer, 1600518);
            composer.end(true);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ParamUpdater(viewModel, modifier, changed, 2);
        }
    }

    /**
     * Canvas strip of the daily power values that accepts taps and drags.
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
            int[] dayPowers = (int[]) viewModel.dayPowers.getValue();
            int year = viewModel.calendar().year;
            Integer tapKey = year;
            composer.startReplaceGroup(-183156463);
            boolean tapChanged = composer.changedInstance(viewModel) | composer.changedInt(year);
            Object cachedTap = composer.rememberedValue();
            Marker empty = ComposerCompanion.EMPTY;
            if (tapChanged || cachedTap == empty) {
                cachedTap = new DayTapHandler(viewModel, year, null);
                composer.updateRememberedValue(cachedTap);
            }
            Function2 tapHandler = (Function2) cachedTap;
            composer.end(false);
            // The gesture handlers are keyed by year, so they restart with the new year's bounds
            // whenever the calendar year changes.
            Modifier tappable = PointerInputs.pointerInput(modifier, tapKey, tapHandler);
            Integer dragKey = year;
            composer.startReplaceGroup(-183153522);
            boolean dragChanged = composer.changedInstance(viewModel) | composer.changedInt(year);
            Object cachedDrag = composer.rememberedValue();
            if (dragChanged || cachedDrag == empty) {
                cachedDrag = new DayDragHandler(viewModel, year, null);
                composer.updateRememberedValue(cachedDrag);
            }
            Function2 dragHandler = (Function2) cachedDrag;
            composer.end(false);
            Modifier draggable = PointerInputs.pointerInput(tappable, dragKey, dragHandler);
            composer.startReplaceGroup(-183148955);
            // The draw lambda is keyed by the identity of the dayPowers array, so a new array
            // triggers a redraw with the new data.
            boolean drawChanged = composer.changedInstance(dayPowers) | composer.changedInstance(viewModel);
            Object cachedDraw = composer.rememberedValue();
            if (drawChanged || cachedDraw == empty) {
                cachedDraw = new DispatchLambda(dayPowers, 5, viewModel);
                composer.updateRememberedValue(cachedDraw);
            }
            Function1 draw = (Function1) cachedDraw;
            composer.end(false);
            UiFunctions.Canvas(draggable, draw, composer, 0);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ParamUpdater(viewModel, modifier, changed, 3);
        }
    }

    /**
     * Builds an ArcGIS tile source whose only URL is the service path under the shared tile
     * endpoint.
     */
    public static final TileUrlSource createTileSource(String name, String servicePath) {
        String[] urls = {"https://server.arcgisonline.com/ArcGIS/rest/services/" + servicePath + "/MapServer/tile/"};
        return new TileUrlSource(name, 1, 19, 256, "", urls, "Esri, Maxar, Earthstar Geographics");
    }

    // Russian plural form: one / few / many
    public static final String pluralForm(int count, String one, String few, String many) {
        // Both remainders keep the sign in Java, so negative counts always fall through to the
        // third form.
        int lastTwoDigits = count % 100;
        int lastDigit = count % 10;
        // Counts ending in 11 to 19 always take the third form, for example 11, 13 and 112.
        if (11 > lastTwoDigits || lastTwoDigits >= 20) {
            if (lastDigit == 1) {
                return one;
            }
            // A last digit of 2 to 4 takes the second form, as in 3 and 24. Other digits take the
            // third form: 0, 5 and 25 all do.
            if (2 <= lastDigit && lastDigit < 5) {
                return few;
            }
        }
        return many;
    }
}
