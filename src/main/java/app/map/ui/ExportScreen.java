/*
 * Composes the export sheet as one centered column: an emblem and heading, the title passed in, an
 * optional list of segments to pick from, a two-chip KMZ/KML format toggle with a hint line, and
 * then either a progress row or the share and save buttons. The selected segment, the chosen
 * format and the busy flag live in the state holders passed to the constructor, so each
 * composition reads their current values. The share and save callbacks are kept in the composer's
 * slot table and rebuilt only when the inputs they are keyed on change. Every layout node uses the
 * same steps: start a reusable node, create or reuse it, set the measure policy, locals, key hash
 * and modifier, emit the children, then end the node.
 */
package app.map.ui;

import android.content.Context;

import app.map.ExploreViewModel;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SaveKt;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import bridges.MapScreenBridges;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;

/**
 * invoke receives only the composer and the change flags, so every other input is captured here at
 * construction, and values that change while the sheet is open are read from the state holders on
 * each call.
 */
public final class ExportScreen implements Function2 {
    public final long accentColor;
    public final String title;
    public final List segments;
    /**
     * Holds the index into segments of the selected entry. It marks the selected row, picks the
     * segment checked for the warning, and is passed to each row's click callback and to both
     * actions.
     */
    public final MutableIntState selectionState;
    /**
     * Holds a Boolean that is compared against each format chip's flag. True makes the KMZ chip
     * active and false the KML chip, and the same value picks the hint text below the toggle.
     */
    public final MutableState compressed;
    /**
     * Holds a Boolean that decides which branch is composed at the bottom of the sheet, and it is
     * passed to both actions.
     */
    public final MutableState busy;
    public final ExploreViewModel viewModel;
    public final CoroutineScope scope;
    public final Context context;
    public final Function0 onDismiss;
    public final ActivityResultLauncher kmzLauncher;
    public final ActivityResultLauncher kmlLauncher;
    /**
     * Passed only to the save action, together with the two launchers.
     */
    public final MutableState pendingFile;

    public ExportScreen(long accentColor, String title, List segments, MutableIntState selectionState, MutableState compressed,
            MutableState busy, ExploreViewModel viewModel, CoroutineScope scope, Context context, Function0 onDismiss,
            ActivityResultLauncher kmzLauncher, ActivityResultLauncher kmlLauncher, MutableState pendingFile) {
        this.accentColor = accentColor;
        this.title = title;
        this.segments = segments;
        this.selectionState = selectionState;
        this.compressed = compressed;
        this.busy = busy;
        this.viewModel = viewModel;
        this.scope = scope;
        this.context = context;
        this.onDismiss = onDismiss;
        this.kmzLauncher = kmzLauncher;
        this.kmlLauncher = kmlLauncher;
        this.pendingFile = pendingFile;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        // Composes when the low two flag bits are not 2 or the composer cannot skip. For example,
        // flags 2 with skipping allowed jump to the end of the group and emit nothing, while flags
        // 0 always compose the whole sheet.
        if ((((Number) flagsObject).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier.Companion modifier = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
            long surfaceColor = ColorPalette.surface;
            Modifier sheet = UiHelpers.filigreeFrame(fullWidth, this.accentColor, surfaceColor, 22, 8);
            // The 20 used as sheet padding here is reused later as the size of the progress
            // indicator.
            float outerPadding = 20;
            Modifier paddedSheet = EnergyBridges.padding(sheet, outerPadding, 18);
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            // Children are centered horizontally and stacked from the top. The node opened below
            // stays open until the final endNode, so everything emitted before that call is
            // content of this column.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnKey = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedSheet);
            Function0 columnFactory = ComposeUiNode.Companion.getConstructor();
            // While inserting on the first composition a new layout node is made from the
            // constructor factory. On later compositions the existing node is reused, so the
            // setters below only refresh its properties.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            EnergyBridges.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 columnKeySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only while inserting or when the remembered value differs
            // from the current compound key, so a recomposition with an unchanged key skips this
            // setter.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                EnergyBridges.applyKeyHash(columnKey, composer, columnKey, columnKeySetter);
            }
            EnergyBridges.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            // The accent is kept in a local because it is used for the emblem, the divider, the
            // selected rows, the progress indicator and the share button, and it is also passed to
            // both actions.
            long accent = this.accentColor;
            UiHelpers.emblem(40, accent, null, composer, 6);
            float smallGap = 6;
            SpacerKt.Spacer(EnergyBridges.height(modifier, smallGap), composer, 0);
            EnergyBridges.text("\u0412\u044b\u0433\u0440\u0443\u0437\u043a\u0430 \u0432 Google Earth", null, ColorPalette.titleText,
                    TextUnitKt.getSp(18), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686,
                    0, 131026);
            long secondaryColor = ColorPalette.secondaryText;
            long subtitleSize = TextUnitKt.getSp(13);
            TextAlign centerAlign = EnergyBridges.textAlign(3);
            // Besides being shown centered at 13 sp, the title is passed to both actions and is
            // part of the checks that decide when they are rebuilt.
            String subtitle = this.title;
            EnergyBridges.text(subtitle, null, secondaryColor, subtitleSize, null, null, null, 0L, null, centerAlign, 0L, 0, false,
                    0, 0, null, null, composer, 3072, 0, 130546);
            UiHelpers.divider(EnergyBridges.padding(modifier, 0.0F, 8, 1), accent, 0L, composer, 6, 4);
            // Each startReplaceGroup needs a matching endReplaceGroup on every path. This
            // one closes after the segment block, whether or not that block ran.
            composer.startReplaceGroup(1364730987);
            List segmentList = this.segments;
            int size = segmentList.size();
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // rememberedValue returns this sentinel when a slot holds nothing yet, so comparing
            // against it detects the first composition of each remembered callback.
            Object empty = Composer.Companion.getEmpty();
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            MutableIntState selection = this.selectionState;
            // Segment choice is only offered when there is more than one segment
            if (size > 1) {
                // The rows sit in their own replace group, so a change in the number of segments
                // is confined to that group.
                composer.startReplaceGroup(1364732137);
                Iterator iterator = segmentList.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // The index can only turn negative after an int overflow, and
                    // throwIndexOverflow throws in that case, so counting never silently wraps
                    // around.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    PlaceSet segment = (PlaceSet) next;
                    boolean selected = index == selection.getIntValue();
                    Modifier rowBase = EnergyBridges.padding(SizeKt.fillMaxWidth(
                            modifier, 1.0F), 0.0F, 3, 1);
                    float rowRadius = 12;
                    // A selected row gets the accent at 16% alpha as its background and an accent
                    // border of width 1. Other rows use cardBackground and keep a border of the
                    // same width drawn in a transparent color.
                    Modifier rowBackground = EnergyBridges.background(ClipKt.clip(rowBase, EnergyBridges.roundedShape(rowRadius)),
                            selected ? DrawBridges.copyAlpha(accent, 0.16F) : ColorPalette.cardBackground, rectangle);
                    float borderWidth = 1;
                    long borderColor;
                    if (selected) {
                        borderColor = accent;
                    } else {
                        borderColor = DrawBridges.transparent();
                    }
                    Modifier rowBorder = EnergyBridges.border(rowBackground, borderWidth, borderColor, EnergyBridges.roundedShape(rowRadius));
                    // The click callback is remembered per row and keyed only on the index. A new
                    // IndexCallback is built on the first composition or when the index stored in
                    // this slot changes, and later passes reuse the same instance.
                    composer.startReplaceGroup(982683784);
                    boolean indexChanged = composer.changed(index);
                    Object rememberedClick = composer.rememberedValue();
                    if (indexChanged || rememberedClick == empty) {
                        rememberedClick = new IndexCallback(index, selection, 2);
                        composer.updateRememberedValue(rememberedClick);
                    }
                    Function0 onRowClick = (Function0) rememberedClick;
                    composer.endReplaceGroup();
                    Modifier clickableRow = EnergyBridges.clickable(rowBorder, null, onRowClick, 7);
                    float rowPadding = 10;
                    // rowRadius 12 is reused as the first padding value and 10 as the second. The
                    // 10 also sizes the leading dot and the spacer after it, while the dot's
                    // corners use radius 5.
                    Modifier paddedRow = EnergyBridges.padding(clickableRow, rowRadius, rowPadding);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    int rowKey = composer.getCompoundKeyHash();
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, paddedRow);
                    Function0 rowFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowFactory);
                    } else {
                        composer.useNode();
                    }
                    EnergyBridges.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    EnergyBridges.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 rowKeySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                        EnergyBridges.applyKeyHash(rowKey, composer, rowKey, rowKeySetter);
                    }
                    EnergyBridges.set(composer, rowModifier, ComposeUiNode.Companion.getSetModifier());
                    // The dot is drawn in the accent when its row is selected and in inactiveDot
                    // otherwise.
                    BoxKt.Box(EnergyBridges.background(ClipKt.clip(EnergyBridges.size(modifier,
                            rowPadding), EnergyBridges.roundedShape(5)), selected ? accent : ColorPalette.inactiveDot, rectangle), composer,
                            0);
                    SpacerKt.Spacer(EnergyBridges.width(modifier, rowPadding), composer, 0);
                    String segmentName = segment.label;
                    long nameColor = selected ? ColorPalette.primaryText : ColorPalette.secondaryText;
                    long nameSize = TextUnitKt.getSp(14);
                    // Weight 1 with fill set to true gives the name all remaining width in the
                    // row, which pushes the count to the row's end.
                    EnergyBridges.text(segmentName, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), nameColor, nameSize, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 3072, 0, 131056);
                    // Shown count is capped at 5000
                    EnergyBridges.text(String.valueOf(Math.min(segment.index, 5000)), null,
                            selected ? accent : ColorPalette.secondaryText, TextUnitKt.getSp(14), null, FontWeight.Companion.getBold(), null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
                    composer.endNode();
                    index = nextIndex;
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(1364766948);
                // The check uses only the selected segment and is strictly greater than 5000. A
                // value of 5001 shows the warning line, while exactly 5000 shows none. Because it
                // sits inside the size check, a single segment is never checked.
                if (((PlaceSet) segmentList.get(selection.getIntValue())).index > 5000) {
                    long warningColor = ColorPalette.warning;
                    long warningSize = TextUnitKt.getSp(12);
                    EnergyBridges.text("\u0411\u0443\u0434\u0443\u0442 \u0432\u044b\u0433\u0440\u0443\u0436\u0435\u043d\u044b 5000 \u0441\u0430\u043c\u044b\u0445 \u0441\u0438\u043b\u044c\u043d\u044b\u0445 \u043c\u0435\u0441\u0442",
                            EnergyBridges.padding(modifier, 0.0F, 4, 0.0F, 0.0F, 13), warningColor,
                            warningSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120,
                            0, 131056);
                }
                composer.endReplaceGroup();
                // This 10 spacer separates the segment list from the format toggle and is emitted
                // only together with the list.
                SpacerKt.Spacer(EnergyBridges.height(modifier, 10), composer, 0);
            }
            composer.endReplaceGroup();
            float toggleRadius = 14;
            // The toggle track is clipped to radius 14, filled with cardBackground and padded by
            // 3. The 14 is reused below as the height of the spacer before the buttons.
            Modifier toggleBox = EnergyBridges.padding(EnergyBridges.background(ClipKt.clip(modifier,
                    EnergyBridges.roundedShape(toggleRadius)), ColorPalette.cardBackground, rectangle), 3);
            Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
            Alignment.Vertical topAlignment = Alignment.Companion.getTop();
            MeasurePolicy togglePolicy = RowKt.rowMeasurePolicy(startArrangement, topAlignment, composer, 0);
            int toggleKey = composer.getCompoundKeyHash();
            CompositionLocalMap toggleLocals = composer.getCurrentCompositionLocalMap();
            Modifier toggleModifier = ComposedModifierKt.materializeModifier(composer, toggleBox);
            Function0 toggleFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(toggleFactory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, togglePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            EnergyBridges.set(composer, toggleLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 toggleKeySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), toggleKey)) {
                EnergyBridges.applyKeyHash(toggleKey, composer, toggleKey, toggleKeySetter);
            }
            EnergyBridges.set(composer, toggleModifier, ComposeUiNode.Companion.getSetModifier());
            composer.startReplaceGroup(982721491);
            // Each format pairs the "compressed" flag with its label
            Pair[] formats = new Pair[2];
            // The flag paired with KMZ is true and the one paired with KML is false. These values
            // are what the compressed holder is compared against.
            formats[0] = new Pair(Boolean.TRUE, "KMZ");
            formats[1] = new Pair(Boolean.FALSE, "KML");
            Iterator formatIterator = CollectionsKt.listOf(formats).iterator();
            MutableState compressedState;
            while (true) {
                boolean hasNext = formatIterator.hasNext();
                // compressedState is assigned before the break test on every pass, so it is set
                // when the loop ends and is reused afterwards for the hint and both actions.
                compressedState = this.compressed;
                if (!hasNext) {
                    break;
                }
                Pair format = (Pair) formatIterator.next();
                boolean isCompressed = (Boolean) format.getFirst();
                String formatLabel = (String) format.getSecond();
                // A chip is active when the holder's value equals its flag. With the value true,
                // KMZ gets the onAccent label and the palette brush, while KML gets secondaryText
                // on a transparent fill.
                boolean active = (Boolean) compressedState.getValue() == isCompressed;
                long labelColor = active ? ColorPalette.onAccent : ColorPalette.secondaryText;
                FontWeight bold = FontWeight.Companion.getBold();
                long labelSize = TextUnitKt.getSp(14);
                Modifier chip = EnergyBridges.background(ClipKt.clip(modifier, EnergyBridges.roundedShape(11)),
                        active ? ColorPalette.createBrush() : EnergyBridges.solidColor(DrawBridges.transparent()));
                // Each chip's callback is keyed only on its flag. SearchAnyToggle receives the
                // flag and the holder, and it is rebuilt only on the first composition or when the
                // flag in this slot changes.
                composer.startReplaceGroup(1319306695);
                boolean formatChanged = composer.changed(isCompressed);
                Object rememberedFormat = composer.rememberedValue();
                if (formatChanged || rememberedFormat == empty) {
                    rememberedFormat = new SearchAnyToggle(isCompressed, compressedState);
                    composer.updateRememberedValue(rememberedFormat);
                }
                Function0 onFormatClick = (Function0) rememberedFormat;
                composer.endReplaceGroup();
                EnergyBridges.text(formatLabel, EnergyBridges.padding(EnergyBridges.clickable(chip, null, onFormatClick, 7), 26,
                        7), labelColor, labelSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131024);
            }
            composer.endReplaceGroup();
            // Ends the toggle row. It comes after the chip group has closed, so the group nesting
            // and the node nesting stay aligned.
            composer.endNode();
            // The first string is used when the holder is true and the second when it is false.
            // The hint is centered at 12 sp with a top padding of smallGap, which is 6.
            String formatHint = (Boolean) compressedState.getValue()
                    ? "\u0441\u0436\u0430\u0442\u044b\u0439 \u0444\u0430\u0439\u043b \u2014 \u0434\u043b\u044f Google Earth, OsmAnd, Locus"
                    : "\u0442\u0435\u043a\u0441\u0442\u043e\u0432\u044b\u0439 \u0444\u0430\u0439\u043b \u2014 \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u0432\u0435\u0437\u0434\u0435, \u043a\u0440\u0443\u043f\u043d\u0435\u0435";
            long hintColor = ColorPalette.secondaryText;
            long hintSize = TextUnitKt.getSp(12);
            EnergyBridges.text(formatHint, EnergyBridges.padding(modifier, 0.0F, smallGap, 0.0F, 0.0F, 13),
                    hintColor, hintSize, null, null, null, 0L, null, EnergyBridges.textAlign(3), 0L, 0, false, 0, 0, null, null,
                    composer, 3120, 0, 130544);
            SpacerKt.Spacer(EnergyBridges.height(modifier, toggleRadius), composer, 0);
            MutableState busyState = this.busy;
            // While the file is being prepared a progress row replaces the buttons
            if ((Boolean) busyState.getValue()) {
                // The two branches use different group keys. When busy flips, the subtree of one
                // branch is replaced by the other's instead of having its slots reused.
                composer.startReplaceGroup(-640587324);
                MeasurePolicy progressPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                int progressKey = composer.getCompoundKeyHash();
                CompositionLocalMap progressLocals = composer.getCurrentCompositionLocalMap();
                Modifier progressModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                Function0 progressFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(progressFactory);
                } else {
                    composer.useNode();
                }
                EnergyBridges.set(composer, progressPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                EnergyBridges.set(composer, progressLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 progressKeySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), progressKey)) {
                    EnergyBridges.applyKeyHash(progressKey, composer, progressKey, progressKeySetter);
                }
                EnergyBridges.set(composer, progressModifier, ComposeUiNode.Companion.getSetModifier());
                // The indicator is sized by outerPadding, which is 20, and drawn in the accent,
                // followed by a 10 spacer and a text line in the hint color.
                EnergyBridges.circularProgressIndicator(EnergyBridges.size(modifier, outerPadding), accent, 2, 0L, 0, composer,
                        390, 24);
                SpacerKt.Spacer(EnergyBridges.width(modifier, 10), composer, 0);
                EnergyBridges.text("\u0413\u043e\u0442\u043e\u0432\u043b\u044e \u0444\u0430\u0439\u043b\u2026", null, hintColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1364819863);
                Modifier buttonsBox = SizeKt.fillMaxWidth(modifier, 1.0F);
                Arrangement.Horizontal buttonsStart = Arrangement.INSTANCE.getStart();
                // The buttons are spaced 10 apart, and each has weight 1 with fill, so the two
                // split the row width equally.
                MeasurePolicy buttonsPolicy = RowKt.rowMeasurePolicy(MapScreenBridges.spacedBy(10), topAlignment, composer, 6);
                int buttonsKey = composer.getCompoundKeyHash();
                CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
                Modifier buttonsModifier = ComposedModifierKt.materializeModifier(composer, buttonsBox);
                Function0 buttonsFactory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(buttonsFactory);
                } else {
                    composer.useNode();
                }
                EnergyBridges.set(composer, buttonsPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                EnergyBridges.set(composer, buttonsLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 buttonsKeySetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKey)) {
                    EnergyBridges.applyKeyHash(buttonsKey, composer, buttonsKey, buttonsKeySetter);
                }
                EnergyBridges.set(composer, buttonsModifier, ComposeUiNode.Companion.getSetModifier());
                ImageVector shareIcon = ShareKt.getShare(Icons.Filled.INSTANCE);
                Modifier shareWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
                composer.startReplaceGroup(982763835);
                ExploreViewModel model = this.viewModel;
                // The non-short-circuit | makes every comparison run on every pass. The share
                // action is rebuilt when the model, segments, scope, subtitle, accent, context
                // or callback changes. The state holders it also receives are not part of this
                // check.
                boolean shareChanged = composer.changedInstance(model) | composer.changedInstance(segmentList);
                CoroutineScope scope = this.scope;
                boolean shareChanged2 = shareChanged | composer.changedInstance(scope) | composer.changed(subtitle) | composer.changed(accent);
                Context appContext = this.context;
                boolean shareChanged3 = shareChanged2 | composer.changedInstance(appContext);
                Function0 onDismiss = this.onDismiss;
                boolean shareChanged4 = shareChanged3 | composer.changed(onDismiss);
                Object rememberedShare = composer.rememberedValue();
                // The share action receives the context, the dismiss callback, the format,
                // selection and busy holders, the model, the segments, the scope, the title and
                // the accent. It is stored in the slot so that later passes reuse it.
                if (shareChanged4 || rememberedShare == empty) {
                    rememberedShare = new MapScreenAction(appContext, onDismiss, compressedState, model,
                            segmentList, scope, selection, busyState, subtitle, accent);
                    composer.updateRememberedValue(rememberedShare);
                }
                Function0 onShare = (Function0) rememberedShare;
                composer.endReplaceGroup();
                SolarScreens.actionButton("\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f", shareIcon, accent, shareWeight,
                        onShare, composer, 6);
                ImageVector saveIcon = SaveKt.getSave(Icons.Filled.INSTANCE);
                long saveColor = ColorPalette.saveButton;
                Modifier saveWeight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
                composer.startReplaceGroup(982770781);
                // The save check covers the model, segments, scope, title and accent, plus the two
                // launchers through the lines below. The context and onDismiss are not part of it,
                // and neither are pendingFile or the state holders.
                boolean saveChanged = composer.changedInstance(model) | composer.changedInstance(segmentList) | composer.changedInstance(scope)
                        | composer.changed(subtitle) | composer.changed(accent);
                ActivityResultLauncher kmzLauncher = this.kmzLauncher;
                boolean saveChanged2 = saveChanged | composer.changedInstance(kmzLauncher);
                ActivityResultLauncher kmlLauncher = this.kmlLauncher;
                boolean saveChanged3 = saveChanged2 | composer.changedInstance(kmlLauncher);
                Object rememberedSave = composer.rememberedValue();
                if (saveChanged3 || rememberedSave == empty) {
                    // The save action receives both launchers and pendingFile in addition to the
                    // holders, model, segments, scope, title and accent that the share action also
                    // gets.
                    rememberedSave = new MapScreenSaveAction(kmzLauncher, kmlLauncher, pendingFile, compressedState,
                            model, segmentList, scope, selection, busyState, subtitle, accent);
                    composer.updateRememberedValue(rememberedSave);
                }
                Function0 onSave = (Function0) rememberedSave;
                composer.endReplaceGroup();
                // The save button uses saveButton as its color instead of the accent.
                SolarScreens.actionButton("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", saveIcon, saveColor, saveWeight,
                        onSave, composer, 6);
                composer.endNode();
                composer.endReplaceGroup();
            }
            // Ends the outer column after either branch has closed its own node and group, so it
            // runs whichever bottom section was composed.
            composer.endNode();
        } else {
            // Reached only when the flags' low bits are 2 and the composer allows skipping, which
            // leaves the previous output in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
