package app.map.ui;

import android.content.Context;

import align.TextAlignment;
import app.calendar.GoalComparator;
import app.calendar.HeritageType;
import app.calendar.HouseType;
import app.calendar.Node;
import app.calendar.RankedPlace;
import app.calendar.ScoreThreshold;
import app.map.ExploreViewModel;
import app.map.ExportKmzAction;
import app.map.PlaceComparator;
import checks.Checks;
import functions.Callback0;
import functions.Callback3;
import gestures.Clicks;
import gestures.Scrolling;
import graphics.ColorValue;
import graphics.Fill;
import graphics.Shapes;
import icons.Icons;
import kit.UiKit;
import lambdas.ComposableLambdas;
import layout.Arrangements;
import layout.ChipModifiers;
import layout.ColumnPolicy;
import layout.Columns;
import layout.FlowRows;
import layout.HorizontalArrangement;
import layout.RowPolicy;
import layout.Rows;
import layout.SpacedBy;
import layout.Spacers;
import layout.VerticalArrangement;
import lists.Lists;
import lists.Sorting;
import material.Progress;
import material.Texts;
import node.NodeConstructor;
import node.NodeSetter;
import node.NodeSetters;
import runtime.EmptySlot;
import runtime.KeyHashes;
import runtime.LocalsMap;
import runtime.NodeUpdates;
import runtime.ObservedIntState;
import runtime.ObservedState;
import runtime.SlotComposer;
import runtime.Slots;
import shapes.RoundedShapes;
import style.Gradients;
import style.TextWeight;
import ui.Alignments;
import ui.EmptyModifier;
import ui.HorizontalAlignment;
import ui.Modifiers;
import ui.UiModifier;
import ui.VerticalAlignment;
import values.Done;
import values.Tuple;
import vector.VectorImage;
import widgets.Widgets;

import java.util.Iterator;
import java.util.List;

/**
 * One Callback3 draws two different sheets, picked by kind. The three Object fields hold different
 * types per kind, so the casts in invoke only hold if each constructor stores the types its branch
 * expects.
 */
public final class SheetContent2 implements Callback3 {
    public final int kind;
    public final long color;
    public final ExploreViewModel state;
    public final ObservedState context;
    public final Object target;
    public final Object mode;

    /**
     * For kind 0, target holds the goal (null means any goal), mode holds the Context and context
     * holds the sort-mode state. The field names do not match what they hold here.
     */
    public SheetContent2(long color, ExploreViewModel state, HouseType goal, Context context, ObservedIntState sortMode) {
        this.kind = 0;
        this.color = color;

        this.state = state;
        this.target = goal;
        this.mode = context;
        this.context = sortMode;
    }
    /**
     * For kind 1, target holds the heritage type and mode holds the node. context holds the action
     * state, which is later handed to StateAction.
     */
    public SheetContent2(ExploreViewModel state, HeritageType heritageType, Node node, long color, ObservedState actionState) {
        this.kind = 1;
        this.color = color;

        this.state = state;
        this.target = heritageType;
        this.mode = node;
        this.context = actionState;
    }
    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        switch (this.kind) {
            // Sheet with the best places of the region or screen
            case 0:
            {
                SlotComposer composer = (SlotComposer) composerObject;
                int flags = ((Number) flagsObject).intValue();
                // Skipping happens only when bit 16 is set, bit 1 is clear and the composer allows
                // it. Otherwise the whole sheet is emitted again.
                if ((flags & 17) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd();
                }
                else {
                    EmptyModifier RecyclerContainer = EmptyModifier.instance;
                    UiModifier sheetModifier = androidx.compose.foundation.layout.a_2.i(Scrolling.scroll(androidx.compose.foundation.layout.a_2.c(RecyclerContainer, 1.0f), Scrolling.rememberScroll(composer)), 18, 0.0f, 2);
                    // The 40 serves as both the emblem size and the column's bottom padding, so
                    // changing it moves both.
                    float size = 40;
                    UiModifier columnModifier = Spacers.withInsets(androidx.compose.foundation.layout.a_2.k(sheetModifier, 0.0f, 0.0f, 0.0f, size, 7));
                    long color = this.color;
                    ExploreViewModel viewModel = this.state;
                    HouseType goal = (HouseType) this.target;
                    Context context = (Context) this.mode;
                    ObservedIntState sortMode = (ObservedIntState) this.context;
                    VerticalArrangement top = Arrangements.top;
                    HorizontalAlignment start = Alignments.start;
                    ColumnPolicy columnPolicy = Columns.policy(top, start, composer, 0);
                    int keyHash = composer.keyHash;
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = Modifiers.materialize(composer, columnModifier);
                    NodeConstructor constructor = NodeSetters.constructor;
                    // Every startNode is paired with an end(true) further down: this outer column
                    // closes at the last end(true) of the branch. On first insertion a node is
                    // created; after that the existing one is reused. The policy, locals, key hash
                    // and modifier are then set in that fixed order.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeSetters.setPolicy;
                    NodeUpdates.set(composer, columnPolicy, setPolicy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    NodeUpdates.set(composer, locals, setLocals);
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    // The key hash is only written when inserting or when it changed
                    if (composer.inserting || !Checks.equal(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeSetter setModifier = NodeSetters.setModifier;
                    NodeUpdates.set(composer, materialized, setModifier);
                    VerticalAlignment centerVertically = Alignments.centerVertically;
                    HorizontalArrangement arrangementStart = Arrangements.start;
                    RowPolicy rowPolicy = Rows.policy(arrangementStart, centerVertically, composer, 48);
                    int rowKeyHash = composer.keyHash;
                    LocalsMap rowLocals = composer.currentLocals();
                    UiModifier rowModifier = Modifiers.materialize(composer, RecyclerContainer);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, rowPolicy, setPolicy);
                    NodeUpdates.set(composer, rowLocals, setLocals);
                    if (composer.inserting || !Checks.equal(composer.rememberedValue(), rowKeyHash)) {
                        KeyHashes.apply(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, rowModifier, setModifier);
                    Widgets.emblem(size, color, null, composer, 6);
                    // The 10 is reused three times: for the spacer after the emblem, the divider's
                    // vertical padding and the spacer above the place list.
                    float gap = 10;
                    Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.n(RecyclerContainer, gap));
                    ColumnPolicy titlePolicy = Columns.policy(top, start, composer, 0);
                    int titleKeyHash = composer.keyHash;
                    LocalsMap titleLocals = composer.currentLocals();
                    UiModifier titleModifier = Modifiers.materialize(composer, RecyclerContainer);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, titlePolicy, setPolicy);
                    NodeUpdates.set(composer, titleLocals, setLocals);
                    if (composer.inserting || !Checks.equal(composer.rememberedValue(), titleKeyHash)) {
                        KeyHashes.apply(titleKeyHash, composer, titleKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, titleModifier, setModifier);
                    // A region polygon needs at least 3 points. With fewer, no region counts as
                    // drawn and the title refers to the visible screen instead.
                    String str = ((List) viewModel.regionPolygon.getValue()).size() >= 3 ? "Лучшие места района" : "Лучшие места на экране";
                    long titleColor = Palette.title;
                    TextWeight heavy = TextWeight.heavy;
                    Texts.text(str, null, titleColor, UiKit.sp(19), null, heavy, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
                    if (goal == null) {
                        str = "для любой цели — у каждой точки своё лучшее назначение";
                    }
                    else {
                        str = "для цели «" + goal.title + "»";
                    }
                    Texts.text(str + " · учтены все слои", null, color, UiKit.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                    // The first end(true) closes the title column and the second closes the emblem
                    // row opened at 148.
                    composer.end(true);
                    composer.end(true);
                    long accent = Palette.accent;
                    Widgets.divider(androidx.compose.foundation.layout.a_2.i(RecyclerContainer, 0.0f, gap, 1), color, accent, composer, 6, 0);
                    // While scanning, only the spinner row is shown: no chips, list or export
                    // button. Each branch opens a group with its own key, so switching between
                    // states does not reuse the other branch's slots.
                    if ((Boolean) viewModel.scanning.getValue()) {
                        composer.startGroup(1890691131);
                        UiModifier progressRowModifier = androidx.compose.foundation.layout.a_2.g(RecyclerContainer, 16);
                        RowPolicy progressPolicy = Rows.policy(arrangementStart, centerVertically, composer, 48);
                        int progressKeyHash = composer.keyHash;
                        LocalsMap progressLocals = composer.currentLocals();
                        UiModifier progressModifier = Modifiers.materialize(composer, progressRowModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        }
                        else {
                            composer.useNode();
                        }
                        NodeUpdates.set(composer, progressPolicy, setPolicy);
                        NodeUpdates.set(composer, progressLocals, setLocals);
                        if (composer.inserting || !Checks.equal(composer.rememberedValue(), progressKeyHash)) {
                            KeyHashes.apply(progressKeyHash, composer, progressKeyHash, setKeyHash);
                        }
                        NodeUpdates.set(composer, progressModifier, setModifier);
                        Progress.spinner(androidx.compose.foundation.layout.a_2.l(RecyclerContainer, 22), accent, 2, 0L, 0, composer, 390, 24);
                        Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.n(RecyclerContainer, 12));
                        Texts.text("Прохожу сетку точек: места силы всех слоёв, фэн-шуй, индекс земли…", null, Palette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                        composer.end(true);
                        composer.end(false);
                    }
                    else {
                        // With no places, only the advice text is shown. Chips, sorting and the
                        // export button are left out.
                        if (viewModel.bestPlaces().isEmpty()) {
                            composer.startGroup(1891116203);

                            Texts.text("В этой области мест силы почти нет — отдалите карту или обведите другой район.", null, Palette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                            composer.end(false);
                        }
                        else {
                            composer.startGroup(1891366404);
                            int minScore = ScoreThreshold.minScore;
                            // When no point reached the threshold, a warning box is shown, but the
                            // chips, list and export still follow below. The extra suggestion to
                            // pick any goal appears only when a goal is set.
                            if (ScoreThreshold.noneReached) {
                                composer.startGroup(-1463006566);
                                float inset = 8;
                                UiModifier boxModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.a_2.c(RecyclerContainer, 1.0f), 0.0f, 0.0f, 0.0f, inset, 7);
                                long highlight = Palette.highlight;
                                UiModifier noticeModifier = androidx.compose.foundation.layout.a_2.g(Widgets.tinted(boxModifier, highlight, 0L, 0.0f, 14), 14);
                                ColumnPolicy noticePolicy = Columns.policy(top, start, composer, 0);
                                int noticeKeyHash = composer.keyHash;
                                LocalsMap noticeLocals = composer.currentLocals();
                                UiModifier noticeMaterialized = Modifiers.materialize(composer, noticeModifier);
                                composer.startNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                }
                                else {
                                    composer.useNode();
                                }
                                NodeUpdates.set(composer, noticePolicy, setPolicy);
                                NodeUpdates.set(composer, noticeLocals, setLocals);
                                if (composer.inserting || !Checks.equal(composer.rememberedValue(), noticeKeyHash)) {
                                    KeyHashes.apply(noticeKeyHash, composer, noticeKeyHash, setKeyHash);
                                }
                                NodeUpdates.set(composer, noticeMaterialized, setModifier);
                                Texts.text("Благоприятных мест в этом районе нет", androidx.compose.foundation.layout.a_2.k(RecyclerContainer, inset, 0.0f, 0.0f, 0.0f, 14), highlight, 0L, null, heavy, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196662, 0, 131032);
                                // For example, with minScore 3 and a goal set, the text ends with
                                // "оценку 3. Ниже — … или «любую цель».".
                                Texts.text("Ни одна точка не набрала оценку " + minScore + ". Ниже — лучшие из возможных; попробуйте другой район" + (goal != null ? " или «любую цель»" : "") + ".", null, Palette.highlightText, UiKit.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                                composer.end(true);
                                composer.end(false);
                            }
                            else {
                                // Under 10 places, a note gives the count, e.g. 4 places gives
                                // "…нашлось 4 — остальные точки ниже порога…". With 10 or more, an
                                // empty group with its own key is still opened, so both cases
                                // occupy one group.
                                if (viewModel.bestPlaces().size() < 10) {
                                    composer.startGroup(1892011359);
                                    Texts.text(("Мест с оценкой от " + minScore + " («нейтрально» и лучше) в районе нашлось " + viewModel.bestPlaces().size() + " — остальные точки ниже порога и в список не попали."), androidx.compose.foundation.layout.a_2.k(RecyclerContainer, 0.0f, 0.0f, 0.0f, 6, 7), Palette.muted, UiKit.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
                                    composer.end(false);
                                }
                                else {
                                    composer.startGroup(1892244882);
                                    composer.end(false);
                                }
                            }
                            // The 6 is the gap between sort chips in both directions. It is also
                            // the vertical padding of the spread chips and the spacer above the
                            // export button.
                            float chipGap = 6;
                            FlowRows.flowRow(null, new SpacedBy(chipGap), new SpacedBy(chipGap), 0, 0, null, ComposableLambdas.create(5967884, new SortChips(goal, sortMode), composer), composer, 1573296);
                            float rowGap = 8;
                            Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.e(RecyclerContainer, rowGap));
                            UiModifier spreadRowModifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.a_2.b(Widgets.clip(androidx.compose.foundation.layout.a_2.c(RecyclerContainer, 1.0f), RoundedShapes.of(14)), Palette.surface, Shapes.rectangle), 3);
                            RowPolicy spreadPolicy = Rows.policy(arrangementStart, centerVertically, composer, 48);
                            int spreadKeyHash = composer.keyHash;
                            LocalsMap spreadLocals = composer.currentLocals();
                            UiModifier spreadMaterialized = Modifiers.materialize(composer, spreadRowModifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            }
                            else {
                                composer.useNode();
                            }
                            NodeUpdates.set(composer, spreadPolicy, setPolicy);
                            NodeUpdates.set(composer, spreadLocals, setLocals);
                            if (composer.inserting || !Checks.equal(composer.rememberedValue(), spreadKeyHash)) {
                                KeyHashes.apply(spreadKeyHash, composer, spreadKeyHash, setKeyHash);
                            }
                            NodeUpdates.set(composer, spreadMaterialized, setModifier);
                            Texts.text("разброс", androidx.compose.foundation.layout.a_2.i(RecyclerContainer, rowGap, 0.0f, 2), Palette.muted, UiKit.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                            composer.startGroup(-1157156808);
                            // The spread levels are shown wide-to-close: 2 is "широко", 1 is
                            // "средне" and 0 is "близко". A chip counts as selected when
                            // viewModel.spread equals its level.
                            Tuple[] options = new Tuple[3];
                            options[0] = new Tuple(2, "широко");
                            options[1] = new Tuple(1, "средне");
                            options[2] = new Tuple(0, "близко");
                            Iterator iterator = Lists.of(options).iterator();
                            EmptySlot empty;
                            // empty is assigned before the hasNext test, so it is set even when
                            // the loop ends at once. The export button below relies on it after
                            // the loop.
                            while (true) {
                                boolean hasNext = iterator.hasNext();
                                empty = Slots.empty;
                                if (!hasNext) {
                                    break;
                                }
                                Tuple option = (Tuple) iterator.next();
                                int level = ((Number) option.first).intValue();
                                String label = (String) option.second;
                                boolean selected = viewModel.spread.getInt() == level;
                                long textColor = selected ? Palette.selected : Palette.muted;
                                long fontSize = UiKit.sp(13);
                                TextWeight chipWeight = TextWeight.heavy;
                                UiModifier chipModifier = Widgets.clip(ChipModifiers.base(), RoundedShapes.of(11));
                                Fill fill;
                                if (selected) {
                                    fill = Palette.selectedBrush();
                                }
                                else {
                                    // Unselected chips get a gradient of two transparent colours,
                                    // so the background call always receives a Fill. The chip then
                                    // looks empty.
                                    ColorValue[] colors = new ColorValue[2];
                                    long transparent = ColorValue.transparent;
                                    colors[0] = new ColorValue(transparent);
                                    colors[1] = new ColorValue(transparent);
                                    fill = Gradients.linear(Lists.of(colors), 0.0f, 0.0f, 14);
                                }
                                UiModifier chipBackground = androidx.compose.foundation.a_2.a(chipModifier, fill);
                                composer.startGroup(355422413);
                                // The non-short-circuit | makes all three change checks run on
                                // every pass, even when an earlier one is already true. The click
                                // handler is rebuilt only when the selection, the view model
                                // instance or the level changed.
                                boolean changed = composer.changed(selected) | composer.changedInstance(viewModel) | composer.changed(level);
                                Object remembered = composer.rememberedValue();
                                if (changed || remembered == empty) {
                                    remembered = new SpreadClick(selected, viewModel, level);
                                    composer.updateRememberedValue(remembered);
                                }
                                Callback0 onClick = (Callback0) remembered;
                                composer.end(false);
                                // The label is padded vertically by chipGap (6) and centred. The
                                // click area is the clipped, filled chip.
                                Texts.text(label, androidx.compose.foundation.layout.a_2.i(Clicks.onClick(chipBackground, null, onClick, 7), 0.0f, chipGap, 1), textColor, fontSize, null, chipWeight, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130512);
                            }
                            composer.end(false);
                            composer.end(true);
                            Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.e(RecyclerContainer, gap));
                            // 1 sorts by the goal, 2 and 3 by the place comparators, anything else keeps the order
                            int sortOrder = sortMode.getInt();
                            Iterable sorted;
                            if (sortOrder != 1) {
                                // Sorting only produces a new order to iterate. The order of
                                // bestPlaces itself is read as is when no comparator applies.
                                sorted = sortOrder != 2 ? sortOrder != 3 ? viewModel.bestPlaces() : Sorting.sortedWith(viewModel.bestPlaces(), new PlaceComparator(3))
                                        : Sorting.sortedWith(viewModel.bestPlaces(), new PlaceComparator(2));
                            }
                            else {
                                sorted = Sorting.sortedWith(viewModel.bestPlaces(), new GoalComparator(1, goal));
                            }
                            // The list is wrapped in its own group because the number of rows
                            // changes with bestPlaces.
                            composer.startGroup(-1462911050);
                            // Rows are drawn in the sorted order, one per place, and each is given
                            // the same goal used for the subtitle.
                            for (RankedPlace place : (Iterable<RankedPlace>) sorted) {
                                Widgets.placeRow(viewModel, place, goal, composer, 0);
                            }
                            composer.end(false);
                            Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.e(RecyclerContainer, chipGap));
                            VectorImage icon = Icons.exportIcon();
                            long buttonColor = Palette.accent;
                            UiModifier buttonModifier = androidx.compose.foundation.layout.a_2.c(RecyclerContainer, 1.0f);
                            composer.startGroup(-1462904378);
                            // The export action is rebuilt when the view model instance, the goal
                            // or the Context changes; otherwise the remembered one is reused.
                            boolean changed = composer.changedInstance(viewModel) | composer.changed(goal) | composer.changedInstance(context);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == empty) {
                                remembered = new ExportKmzAction(viewModel, goal, context);
                                composer.updateRememberedValue(remembered);
                            }
                            Callback0 onExport = (Callback0) remembered;
                            composer.end(false);
                            UiKit.actionButton("Выгрузить список в KMZ", icon, buttonColor, buttonModifier, onExport, composer, 3078);
                            composer.end(false);
                        }
                    }
                    // The hint is shown in every state: while scanning, with no places and with a
                    // list.
                    long hintColor = Palette.muted;
                    long hintSize = UiKit.sp(12);
                    UiModifier hintModifier = androidx.compose.foundation.layout.a_2.k(RecyclerContainer, 0.0f, 8, 0.0f, 0.0f, 13);
                    Texts.text("Номера точек видны на карте. Нажмите на место — откроется полный разбор: фэн-шуй, прогноз, индекс и экспорт.", hintModifier, hintColor, hintSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
                    // This closes the outer column opened at 124.
                    composer.end(true);
                }
                return Done.instance;
            }
            // Sheet with the three vertices
            default:
            {
                SlotComposer composer = (SlotComposer) composerObject;
                int flags = ((Number) flagsObject).intValue();
                if ((flags & 17) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd();
                }
                else {
                    EmptyModifier RecyclerContainer2 = EmptyModifier.instance;
                    // This uses the same scroll, full width and 18 horizontal padding as kind 0,
                    // but the bottom inset is 44 instead of 40.
                    UiModifier sheetModifier = Spacers.withInsets(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.a_2.i(Scrolling.scroll(androidx.compose.foundation.layout.a_2.c(RecyclerContainer2, 1.0f), Scrolling.rememberScroll(composer)), 18, 0.0f, 2), 0.0f, 0.0f, 0.0f, 44, 7));

                    ColumnPolicy columnPolicy = Columns.policy(Arrangements.top, Alignments.start, composer, 0);

                    int keyHash = composer.keyHash;
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = Modifiers.materialize(composer, sheetModifier);
                    NodeConstructor constructor = NodeSetters.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, columnPolicy, NodeSetters.setPolicy);
                    NodeUpdates.set(composer, locals, NodeSetters.setLocals);
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    if (composer.inserting || !Checks.equal(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, materialized, NodeSetters.setModifier);
                    ExploreViewModel viewModel = this.state;
                    HeritageType heritageType = (HeritageType) this.target;
                    Node node = (Node) this.mode;
                    long color = this.color;
                    TriangleSheet.header(viewModel, heritageType, node, color, composer, 0);
                    Widgets.divider(androidx.compose.foundation.layout.a_2.i(RecyclerContainer2, 0.0f, 10, 1), color, Palette.highlight, composer, 6, 0);
                    // The group is opened whether or not details are shown, so the slots after it
                    // stay in the same place either way.
                    composer.startGroup(-1964826217);
                    if (heritageType.showDetails) {
                        TriangleSheet.details(viewModel, node, composer, 0);
                    }
                    composer.end(false);
                    TriangleSheet.sectionTitle("Три вершины", color, composer, 6);
                    composer.startGroup(-1964823266);
                    // Exactly three vertices are drawn. vertices() must return at least 3 entries
                    // and vertexColors must hold at least 3 colours, or indexing fails.
                    int[] vertices = node.vertices();
                    for (int index = 0; index < 3; index++) {
                        // Vertex i takes colour i from vertexColors, so colours follow the array
                        // order of the node's vertices.
                        long vertexColor = ((ColorValue) TriangleSheet.vertexColors.get(index)).value;
                        TriangleSheet.vertexRow(viewModel, heritageType, node, vertices[index], vertexColor, composer, 0);
                    }
                    composer.end(false);
                    TriangleSheet.summary(viewModel, heritageType, node, color, composer, 0);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.e(RecyclerContainer2, 14));
                    composer.startGroup(-1964817077);
                    Object remembered = composer.rememberedValue();
                    // The StateAction is created only while the slot is empty. After that it is
                    // never rebuilt here, even if this.context would differ.
                    if (remembered == Slots.empty) {
                        remembered = new StateAction(this.context, 7);
                        composer.updateRememberedValue(remembered);
                    }
                    Callback0 onAction = (Callback0) remembered;
                    composer.end(false);
                    // The remembered action is passed to the actions block, which decides when to
                    // call it.
                    TriangleSheet.actions(viewModel, heritageType, node, onAction, composer, 3072);
                    TriangleSheet.footer(viewModel, node, composer, 0);
                    composer.end(true);
                }
                return Done.instance;
            }
        }
    }
}
