/*
 * Builds the content of two sheets for the map screen in Compose, chosen by kind: a ranked list of
 * the best places in the searched area or on screen, and a detail sheet for one triangle node with
 * its three vertices. Each branch of invoke opens nested layout nodes by hand with
 * startReusableNode, sets the measure policy, composition locals, key hash and modifier, and must
 * close each one with a matching endNode. Kind 0 reads the search state, spots and spread from the
 * view model and the sort order from the passed state. It keeps its click and export actions in
 * composer slots that are rebuilt only when their inputs change. Kind 1 hands most of its rows to
 * WindScreensKt helpers.
 */
package app.map.ui;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_skikoKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ShareKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.calendar.ChainComparator;
import app.calendar.Geomancy;
import app.calendar.HeritageType;
import app.calendar.HouseType;
import app.calendar.Node;
import app.calendar.PlanSummary;
import app.map.ExploreViewModel;
import app.map.KeyComparator;
import app.map.MapTask;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import bridges.MapScreenBridges;
import bridges.SearchBridges;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import widgets.Widgets;

import java.util.Iterator;
import java.util.List;

/**
 * One Function3 draws two different sheets, picked by kind. Three fields hold different types per
 * kind, as their names say, so the casts in invoke only hold if each constructor stores the types
 * its branch expects.
 */
public final class SheetContent2 implements Function3 {
    /**
     * 0 selects the best-places branch, and any other value falls to the default branch. The
     * constructors only ever set 0 or 1.
     */
    public final int kind;
    /**
     * Packed colour value. Kind 0 uses it for the emblem, the subtitle and the divider; kind 1
     * passes it to the header, the section title, the divider and the triangle card.
     */
    public final long color;
    public final ExploreViewModel viewModel;
    /**
     * For kind 0 a MutableIntState holding the sort order read before the place rows are listed.
     * For kind 1 a MutableState passed to SearchAnyToggle. Only kind 0 casts it to
     * MutableIntState.
     */
    public final MutableState sortModeOrFlag;
    /**
     * For kind 0 a HouseType goal, which may be null. For kind 1 the HeritageType whose enabled
     * field decides whether the wind days section is shown.
     */
    public final Object goalOrLayer;
    /**
     * For kind 0 the Context handed to the export task. For kind 1 the Node whose header,
     * vertices, card and analysis are shown.
     */
    public final Object contextOrNode;

    /**
     * Kind 0, the best-places sheet. A null goal means any goal.
     */
    public SheetContent2(long color, ExploreViewModel viewModel, HouseType goal, Context context, MutableIntState sortMode) {
        // Fixing kind to 0 here is what lets case 0 cast the shared fields to HouseType, Context
        // and MutableIntState.
        this.kind = 0;
        this.color = color;

        this.viewModel = viewModel;
        // A null goal is allowed. invoke then shows the any-goal subtitle and passes null on to
        // the goal comparator, the place rows and the export task.
        this.goalOrLayer = goal;
        this.contextOrNode = context;
        this.sortModeOrFlag = sortMode;
    }
    /**
     * Kind 1, the triangle sheet. The flag state is later handed to the action that sets it.
     */
    public SheetContent2(ExploreViewModel viewModel, HeritageType heritageType, Node node, long color, MutableState flag) {
        // Any non-zero kind takes the default branch, so this value only has to differ from 0.
        this.kind = 1;
        this.color = color;

        this.viewModel = viewModel;
        // Must not be null, because invoke reads heritageType.enabled with no check.
        this.goalOrLayer = heritageType;
        // node.vertices() must return at least three entries, because invoke reads indices 0 to 2.
        this.contextOrNode = node;
        this.sortModeOrFlag = flag;
    }
    /**
     * The first argument is never read. Both branches return Unit.INSTANCE, and each one either
     * skips its group or emits a complete, balanced node tree.
     */
    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        switch (this.kind) {
            // Sheet with the best places of the region or screen
            case 0:
            {
                Composer composer = (Composer) composerObject;
                int flags = ((Number) flagsObject).intValue();
                // If the flag test holds and the composer allows skipping, the whole body is
                // skipped. None of the startReusableNode and endNode calls run on that path, so
                // they stay paired.
                if ((flags & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    Modifier.Companion modifier = Modifier.Companion;
                    // Full width, vertical scrolling with a scroll state remembered in the
                    // composition, then horizontal padding of 18 through the bridge helper.
                    Modifier sheetModifier = EnergyBridges.padding(ScrollKt.verticalScroll(SizeKt.fillMaxWidth(modifier, 1.0f), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 18, 0.0f, 2);
                    // size is both the bottom padding of the column and the emblem size passed
                    // below, so changing it moves both.
                    float size = 40;
                    // Navigation bar insets are applied outermost, on top of the extra bottom
                    // padding of size.
                    Modifier columnModifier = WindowInsetsPadding_skikoKt.navigationBarsPadding(EnergyBridges.padding(sheetModifier, 0.0f, 0.0f, 0.0f, size, 7));
                    long color = this.color;
                    ExploreViewModel viewModel = this.viewModel;
                    // These casts hold only because the kind 0 constructor stored these types. A
                    // null goal still passes the cast.
                    HouseType goal = (HouseType) this.goalOrLayer;
                    Context context = (Context) this.contextOrNode;
                    MutableIntState sortMode = (MutableIntState) this.sortModeOrFlag;
                    Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
                    Alignment.Horizontal start = Alignment.Companion.getStart();
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
                    int keyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    // Every startNode is paired with an endNode further down: this outer column
                    // closes at the last endNode of the branch. On first insertion a node is
                    // created; after that the existing one is reused. The policy, locals, key hash
                    // and modifier are then set in that fixed order.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    // These setter functions are fetched once and reused for every nested node
                    // this branch opens.
                    Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    EnergyBridges.set(composer, columnPolicy, setPolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    EnergyBridges.set(composer, locals, setLocals);
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is only written when inserting or when it changed
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    EnergyBridges.set(composer, materialized, setModifier);
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    Arrangement.Horizontal arrangementStart = Arrangement.INSTANCE.getStart();
                    // Emblem row: items start at the left and are centred vertically. It gets the
                    // plain modifier, so it sizes to its content.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangementStart, centerVertically, composer, 48);
                    int rowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    EnergyBridges.set(composer, rowPolicy, setPolicy);
                    EnergyBridges.set(composer, rowLocals, setLocals);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        EnergyBridges.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    EnergyBridges.set(composer, rowModifier, setModifier);
                    UiHelpers.emblem(size, color, null, composer, 6);
                    // gap is reused as the spacer width after the emblem, as the divider padding,
                    // and as the spacer after the spread row.
                    float gap = 10;
                    SpacerKt.Spacer(EnergyBridges.width(modifier, gap), composer, 0);
                    MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
                    int titleKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
                    Modifier titleModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    EnergyBridges.set(composer, titlePolicy, setPolicy);
                    EnergyBridges.set(composer, titleLocals, setLocals);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), titleKeyHash)) {
                        EnergyBridges.applyKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash);
                    }
                    EnergyBridges.set(composer, titleModifier, setModifier);
                    // Three or more entries in searchArea give the district title. Fewer,
                    // including an empty list, give the on-screen title, so a two-point area is
                    // still labelled as the screen.
                    String text = ((List) viewModel.searchArea.getValue()).size() >= 3 ? "Лучшие места района" : "Лучшие места на экране";
                    long titleColor = ColorPalette.titleColor;
                    FontWeight heavy = FontWeight.Companion.getBold();
                    EnergyBridges.text(text, null, titleColor, TextUnitKt.getSp(19), null, heavy, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
                    // A null goal gives the line saying every point has its own best purpose.
                    // Otherwise the goal title is quoted in guillemets. Both then get the suffix
                    // saying all layers were counted.
                    if (goal == null) {
                        text = "для любой цели — у каждой точки своё лучшее назначение";
                    }
                    else {
                        text = "для цели «" + goal.title + "»";
                    }
                    EnergyBridges.text(text + " · учтены все слои", null, color, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                    // The first endNode closes the title column and the second closes the emblem
                    // row opened above.
                    composer.endNode();
                    composer.endNode();
                    // accent is shared by the divider and the progress indicator.
                    long accent = ColorPalette.accentColor;
                    UiHelpers.divider(EnergyBridges.padding(modifier, 0.0f, gap, 1), color, accent, composer, 6, 0);
                    // While a search runs, only the progress row is shown. Notices, chips, rows
                    // and the export button appear only after searchActive turns false. Each
                    // outcome has its own replace group, so switching between them replaces slots
                    // rather than reusing the wrong ones.
                    if ((Boolean) viewModel.searchActive.getValue()) {
                        composer.startReplaceGroup(1890691131);
                        Modifier progressRowModifier = EnergyBridges.padding(modifier, 16);
                        MeasurePolicy progressPolicy = RowKt.rowMeasurePolicy(arrangementStart, centerVertically, composer, 48);
                        int progressKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap progressLocals = composer.getCurrentCompositionLocalMap();
                        Modifier progressModifier = ComposedModifierKt.materializeModifier(composer, progressRowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        }
                        else {
                            composer.useNode();
                        }
                        EnergyBridges.set(composer, progressPolicy, setPolicy);
                        EnergyBridges.set(composer, progressLocals, setLocals);
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), progressKeyHash)) {
                            EnergyBridges.applyKeyHash(progressKeyHash, composer, progressKeyHash, setKeyHash);
                        }
                        EnergyBridges.set(composer, progressModifier, setModifier);
                        // A 22-unit spinner in the accent colour, followed by a 12-unit gap and
                        // the text naming the layers being scanned.
                        EnergyBridges.circularProgressIndicator(EnergyBridges.size(modifier, 22), accent, 2, 0L, 0, composer, 390, 24);
                        SpacerKt.Spacer(EnergyBridges.width(modifier, 12), composer, 0);
                        EnergyBridges.text("Прохожу сетку точек: места силы всех слоёв, фэн-шуй, индекс земли…", null, ColorPalette.mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                        // Closes the progress row before its replace group ends.
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                    else {
                        // An empty spot list shows only the hint to zoom out or outline another
                        // area. No chips, sort or export are shown in that case.
                        if (viewModel.getSpots().isEmpty()) {
                            composer.startReplaceGroup(1891116203);

                            EnergyBridges.text("В этой области мест силы почти нет — отдалите карту или обведите другой район.", null, ColorPalette.mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                            composer.endReplaceGroup();
                        }
                        else {
                            composer.startReplaceGroup(1891366404);
                            // minScore comes from Geomancy and is shown both in the no-pass notice
                            // and in the count line.
                            int minScore = Geomancy.scoreThreshold;
                            // When nonePassed is true, a highlighted notice says no point reached
                            // minScore. The rows below still list the best spots available. The
                            // notice adds the any-goal suggestion only when a goal is set.
                            if (Geomancy.nonePassed) {
                                composer.startReplaceGroup(-1463006566);
                                float inset = 8;
                                Modifier boxModifier = EnergyBridges.padding(SizeKt.fillMaxWidth(modifier, 1.0f), 0.0f, 0.0f, 0.0f, inset, 7);
                                long highlight = ColorPalette.highColor;
                                // The notice box is full width, tinted in highColor, padded by 14
                                // inside, and has an 8-unit gap below it.
                                Modifier noticeModifier = EnergyBridges.padding(Widgets.tinted(boxModifier, highlight, 0L, 0.0f, 14), 14);
                                MeasurePolicy noticePolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
                                int noticeKeyHash = composer.getCompoundKeyHash();
                                CompositionLocalMap noticeLocals = composer.getCurrentCompositionLocalMap();
                                Modifier noticeMaterialized = ComposedModifierKt.materializeModifier(composer, noticeModifier);
                                composer.startReusableNode();
                                if (composer.getInserting()) {
                                    composer.createNode(constructor);
                                }
                                else {
                                    composer.useNode();
                                }
                                EnergyBridges.set(composer, noticePolicy, setPolicy);
                                EnergyBridges.set(composer, noticeLocals, setLocals);
                                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), noticeKeyHash)) {
                                    EnergyBridges.applyKeyHash(noticeKeyHash, composer, noticeKeyHash, setKeyHash);
                                }
                                EnergyBridges.set(composer, noticeMaterialized, setModifier);
                                EnergyBridges.text("Благоприятных мест в этом районе нет", EnergyBridges.padding(modifier, inset, 0.0f, 0.0f, 0.0f, 14), highlight, 0L, null, heavy, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196662, 0, 131032);
                                EnergyBridges.text("Ни одна точка не набрала оценку " + minScore + ". Ниже — лучшие из возможных; попробуйте другой район" + (goal != null ? " или «любую цель»" : "") + ".", null, ColorPalette.secondaryText, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                                // Closes the notice column opened in this branch.
                                composer.endNode();
                                composer.endReplaceGroup();
                            }
                            else {
                                // With fewer than 10 spots, a line reports how many places scored
                                // at least minScore. For example, 4 spots and a threshold of 5
                                // produce a sentence with 5 and 4. With 10 or more, an empty
                                // replace group is emitted instead.
                                if (viewModel.getSpots().size() < 10) {
                                    composer.startReplaceGroup(1892011359);
                                    EnergyBridges.text(("Мест с оценкой от " + minScore + " («нейтрально» и лучше) в районе нашлось " + viewModel.getSpots().size() + " — остальные точки ниже порога и в список не попали."), EnergyBridges.padding(modifier, 0.0f, 0.0f, 0.0f, 6, 7), ColorPalette.mutedText, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                                    composer.endReplaceGroup();
                                }
                                else {
                                    composer.startReplaceGroup(1892244882);
                                    composer.endReplaceGroup();
                                }
                            }
                            float chipGap = 6;
                            // FlowRow of label chips spaced 6 in both directions. Its content
                            // lambda is remembered in the composition and built by
                            // LabelFlowContent from goal and sortMode.
                            SearchBridges.FlowRow(null, MapScreenBridges.spacedBy(chipGap), MapScreenBridges.spacedBy(chipGap), 0, 0, null, (Function3) ComposableLambdaKt.rememberComposableLambda(5967884, true, new LabelFlowContent(goal, sortMode), composer, 54), composer, 1573296);
                            float rowGap = 8;
                            SpacerKt.Spacer(EnergyBridges.height(modifier, rowGap), composer, 0);
                            // Full-width surface row with corners rounded to 14. clip comes before
                            // background, so the fill follows the rounded shape. It holds the
                            // spread label and three chips.
                            Modifier spreadRowModifier = EnergyBridges.padding(EnergyBridges.background(ClipKt.clip(SizeKt.fillMaxWidth(modifier, 1.0f), EnergyBridges.roundedShape(14)), ColorPalette.surface, RectangleShapeKt.getRectangleShape()), 3);
                            MeasurePolicy spreadPolicy = RowKt.rowMeasurePolicy(arrangementStart, centerVertically, composer, 48);
                            int spreadKeyHash = composer.getCompoundKeyHash();
                            CompositionLocalMap spreadLocals = composer.getCurrentCompositionLocalMap();
                            Modifier spreadMaterialized = ComposedModifierKt.materializeModifier(composer, spreadRowModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(constructor);
                            }
                            else {
                                composer.useNode();
                            }
                            EnergyBridges.set(composer, spreadPolicy, setPolicy);
                            EnergyBridges.set(composer, spreadLocals, setLocals);
                            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), spreadKeyHash)) {
                                EnergyBridges.applyKeyHash(spreadKeyHash, composer, spreadKeyHash, setKeyHash);
                            }
                            EnergyBridges.set(composer, spreadMaterialized, setModifier);
                            EnergyBridges.text("разброс", EnergyBridges.padding(modifier, rowGap, 0.0f, 2), ColorPalette.mutedText, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                            composer.startReplaceGroup(-1157156808);
                            // Levels run from 2 down to 0, so the chips read wide, medium, close
                            // from left to right. Each chip's level, not its position, is compared
                            // with viewModel.spread.
                            Pair[] options = new Pair[3];
                            options[0] = new Pair(2, "широко");
                            options[1] = new Pair(1, "средне");
                            options[2] = new Pair(0, "близко");
                            Iterator iterator = CollectionsKt.listOf(options).iterator();
                            Object empty;
                            // empty is assigned before the exit test, so it still holds the
                            // composer's empty sentinel after the loop. The export remember check
                            // further down relies on that.
                            while (true) {
                                boolean hasNext = iterator.hasNext();
                                empty = Composer.Companion.getEmpty();
                                if (!hasNext) {
                                    break;
                                }
                                Pair option = (Pair) iterator.next();
                                int level = ((Number) option.getFirst()).intValue();
                                String label = (String) option.getSecond();
                                // Only the chip whose level equals the current spread is selected.
                                // For example, a spread of 1 selects the middle chip.
                                boolean selected = viewModel.spread.getIntValue() == level;
                                long textColor = selected ? ColorPalette.selectedText : ColorPalette.mutedText;
                                long fontSize = TextUnitKt.getSp(13);
                                FontWeight chipWeight = FontWeight.Companion.getBold();
                                // Weight 1 with fill gives each of the three chips an equal share
                                // of the row width.
                                Modifier chipModifier = ClipKt.clip(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), EnergyBridges.roundedShape(11));
                                Brush fill;
                                if (selected) {
                                    fill = ColorPalette.createBrush();
                                }
                                else {
                                    // Unselected chips get a gradient between two identical
                                    // transparent colours, so the fill is a Brush in both cases.
                                    Color[] colors = new Color[2];
                                    long transparent = DrawBridges.transparent();
                                    colors[0] = DrawBridges.boxColor(transparent);
                                    colors[1] = DrawBridges.boxColor(transparent);
                                    fill = EnergyBridges.horizontalGradient(CollectionsKt.listOf(colors));
                                }
                                Modifier chipBackground = EnergyBridges.background(chipModifier, fill);
                                composer.startReplaceGroup(355422413);
                                // The click action is rebuilt when selected, the view model
                                // instance or the level changes, or when the slot is still empty.
                                // Otherwise the remembered SpreadSaver is reused.
                                boolean changed = composer.changed(selected) | composer.changedInstance(viewModel) | composer.changed(level);
                                Object remembered = composer.rememberedValue();
                                if (changed || remembered == empty) {
                                    remembered = new SpreadSaver(selected, viewModel, level);
                                    composer.updateRememberedValue(remembered);
                                }
                                Function0 onClick = (Function0) remembered;
                                composer.endReplaceGroup();
                                // clickable is applied before padding, so the padded area is part
                                // of the touch target too.
                                EnergyBridges.text(label, EnergyBridges.padding(EnergyBridges.clickable(chipBackground, null, onClick, 7), 0.0f, chipGap, 1), textColor, fontSize, null, chipWeight, null, 0L, null, EnergyBridges.textAlign(3), 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130512);
                            }
                            // Closes the chips' replace group and then the spread row node.
                            composer.endReplaceGroup();
                            composer.endNode();
                            SpacerKt.Spacer(EnergyBridges.height(modifier, gap), composer, 0);
                            // 1 sorts by the goal, 2 and 3 by the place comparators, anything else keeps the order
                            int sortOrder = sortMode.getIntValue();
                            Iterable sorted;
                            if (sortOrder != 1) {
                                // sortedWith returns a new list and leaves the spots list
                                // unchanged. Modes 2 and 3 use KeyComparator with the matching
                                // key, and mode 1 uses ChainComparator with the goal.
                                sorted = sortOrder != 2 ? sortOrder != 3 ? viewModel.getSpots() : CollectionsKt.sortedWith(viewModel.getSpots(), new KeyComparator(3))
                                        : CollectionsKt.sortedWith(viewModel.getSpots(), new KeyComparator(2));
                            }
                            else {
                                sorted = CollectionsKt.sortedWith(viewModel.getSpots(), new ChainComparator(1, goal));
                            }
                            composer.startReplaceGroup(-1462911050);
                            // The cast assumes spots holds PlanSummary items. Each place gets one
                            // row that also receives the goal.
                            for (PlanSummary place : (Iterable<PlanSummary>) sorted) {
                                Widgets.placeRow(viewModel, place, goal, composer, 0);
                            }
                            composer.endReplaceGroup();
                            SpacerKt.Spacer(EnergyBridges.height(modifier, chipGap), composer, 0);
                            ImageVector icon = ShareKt.getShare(Icons.Filled.INSTANCE);
                            long buttonColor = ColorPalette.accentColor;
                            Modifier buttonModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
                            composer.startReplaceGroup(-1462904378);
                            // The export task is rebuilt when the view model instance, the goal or
                            // the context changes, or when the slot is still empty.
                            boolean changed = composer.changedInstance(viewModel) | composer.changed(goal) | composer.changedInstance(context);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == empty) {
                                remembered = new MapTask(viewModel, goal, context);
                                composer.updateRememberedValue(remembered);
                            }
                            Function0 onExport = (Function0) remembered;
                            composer.endReplaceGroup();
                            // Full-width accent button with the share icon. It runs the remembered
                            // task to export the list as KMZ.
                            SolarScreens.actionButton("Выгрузить список в KMZ", icon, buttonColor, buttonModifier, onExport, composer, 3078);
                            // Closes the replace group opened for the non-empty spot list.
                            composer.endReplaceGroup();
                        }
                    }
                    // The hint is shown in every kind 0 state that is not skipped: while
                    // searching, with no spots, and with results.
                    long hintColor = ColorPalette.mutedText;
                    long hintSize = TextUnitKt.getSp(12);
                    Modifier hintModifier = EnergyBridges.padding(modifier, 0.0f, 8, 0.0f, 0.0f, 13);
                    EnergyBridges.text("Номера точек видны на карте. Нажмите на место — откроется полный разбор: фэн-шуй, прогноз, индекс и экспорт.", hintModifier, hintColor, hintSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                    // This closes the outer column opened at the top.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            // Sheet with the three vertices
            default:
            {
                // Same skip test as kind 0. When it passes, none of the nodes below are emitted.
                Composer composer = (Composer) composerObject;
                int flags = ((Number) flagsObject).intValue();
                if ((flags & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    Modifier.Companion modifier = Modifier.Companion;
                    // Same scrolling, 18 padding and navigation bar insets as kind 0, but with a
                    // bottom padding of 44.
                    Modifier sheetModifier = WindowInsetsPadding_skikoKt.navigationBarsPadding(EnergyBridges.padding(EnergyBridges.padding(ScrollKt.verticalScroll(SizeKt.fillMaxWidth(modifier, 1.0f), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 18, 0.0f, 2), 0.0f, 0.0f, 0.0f, 44, 7));

                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);

                    int keyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, sheetModifier);
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    EnergyBridges.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    EnergyBridges.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    EnergyBridges.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    // The casts hold only because the kind 1 constructor stored a HeritageType and
                    // a Node.
                    ExploreViewModel viewModel = this.viewModel;
                    HeritageType heritageType = (HeritageType) this.goalOrLayer;
                    Node node = (Node) this.contextOrNode;
                    long color = this.color;
                    WindScreensKt.PlaceHeader(viewModel, heritageType, node, color, composer, 0);
                    // Unlike kind 0, this divider uses highColor as its second colour.
                    UiHelpers.divider(EnergyBridges.padding(modifier, 0.0f, 10, 1), color, ColorPalette.highColor, composer, 6, 0);
                    // The wind days section has its own replace group, so toggling enabled does
                    // not shift the slots of the rows after it.
                    composer.startReplaceGroup(-1964826217);
                    if (heritageType.enabled) {
                        WindScreensKt.WindDaysSection(viewModel, node, composer, 0);
                    }
                    composer.endReplaceGroup();
                    WindScreensKt.SectionTitle("Три вершины", color, composer, 6);
                    composer.startReplaceGroup(-1964823266);
                    // Only the first three vertices are shown, each drawn with the colour at the
                    // same index of getVertexColors.
                    int[] vertices = node.vertices();
                    for (int index = 0; index < 3; index++) {
                        long vertexColor = DrawBridges.colorValue(WindScreensKt.getVertexColors().get(index));
                        WindScreensKt.VertexRow(viewModel, heritageType, node, vertices[index], vertexColor, composer, 0);
                    }
                    composer.endReplaceGroup();
                    WindScreensKt.TriangleCard(viewModel, heritageType, node, color, composer, 0);
                    SpacerKt.Spacer(EnergyBridges.height(modifier, 14), composer, 0);
                    composer.startReplaceGroup(-1964817077);
                    Object remembered = composer.rememberedValue();
                    // The flag action is created only while the slot is empty. After that it is
                    // never rebuilt here, even if this.sortModeOrFlag would differ.
                    if (remembered == Composer.Companion.getEmpty()) {
                        // Besides the stored flag state, the toggle receives true. The action row
                        // below gets this remembered action.
                        remembered = new SearchAnyToggle(true, this.sortModeOrFlag);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onAction = (Function0) remembered;
                    composer.endReplaceGroup();
                    WindScreensKt.ActionRow(viewModel, heritageType, node, onAction, composer, 3072);
                    WindScreensKt.FullAnalysis(viewModel, node, composer, 0);
                    // Closes the only node opened in this branch, the outer column. Every child
                    // between here and its opening is emitted by helper calls.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
