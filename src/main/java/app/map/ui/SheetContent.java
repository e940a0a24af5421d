package app.map.ui;

import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.PlanSummary;
import checks.Intrinsics;
import collections.CollectionsKt;
import collections.EmptyList;
import collections.MapsKt;
import common.UiKt;
import composeui.Alignments;
import composeui.ComposedModifierKt;
import composeui.HorizontalAlignment;
import composeui.Modifier;
import composeui.ModifierCompanion;
import composeui.VerticalAlignment;
import app.map.ExploreViewModel;
import functions.Function0;
import functions.Function3;
import graphics.Colors;
import graphics.Shapes;
import java.util.ArrayList;
import java.util.List;
import layout.Arrangement;
import layout.ColumnKt;
import layout.ColumnMeasurePolicy;
import layout.RowKt;
import layout.RowMeasurePolicy;
import layout.SpacerKt;
import material.IconKt;
import material.ProgressIndicatorKt;
import material.TextKt;
import node.KeyHashSetter;
import node.NodeFactory;
import node.NodeOps;
import runtime.ComposerImpl;
import runtime.Empty;
import runtime.KeyHashes;
import runtime.PersistentCompositionLocalMap;
import runtime.Updater;
import shapes.RoundedCornerShapes;
import shared.CommonKt;
import shared.UtilKt;
import stdlib.Unit;
import textstyle.TextAlign;
import units.TextUnits;

/**
 * Содержимое листов карты: 0 — карточка места или ожидание, 1 — выбор типа,
 * иначе — до трёх следующих по списку типов с их значениями.
 */
public final class SheetContent implements Function3 {

    public final int kind;

    public final Object subject;

    public SheetContent(int kind, Object subject) {
        this.kind = kind;
        this.subject = subject;
    }

    /**
     * kind selects the sheet and also fixes the type of subject: 0 needs an ExploreViewModel, 1
     * also an ExploreViewModel, and any other value a PlanSummary.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) obj2;
                int changedFlags = ((Number) obj3).intValue();
                // The group is skipped only when the flags under mask 0x11 equal 16 and the
                // composer allows skipping. Otherwise the content is emitted again.
                if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ExploreViewModel viewModel = (ExploreViewModel) this.subject;
                    ElementShares shares = (ElementShares) viewModel.shares.getValue();
                    // The place card needs shares present and no load running. During a reload the
                    // waiting view replaces the card, even if old shares exist.
                    if (shares != null && !(Boolean) viewModel.sharesLoading.getValue()) {
                        // Each branch has its own group key. Switching between card and waiting
                        // view therefore replaces the group instead of reusing its slots.
                        composer.startReplaceGroup(-1220771834);
                        UiKt.placeSheet(viewModel, shares, composer, 0);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(810385918);
                        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                        // A full-width column with a 40 padding, centered horizontally: a spinner,
                        // a 12 spacer, then centered text.
                        Modifier boxModifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.a_2.c(modifier, 1.0F), 40);
                        HorizontalAlignment centered = Alignments.centerHorizontally;
                        ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, centered, composer, 48);
                        int keyHash = composer.compoundKeyHash;
                        PersistentCompositionLocalMap localMap = composer.currentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materialize(composer, boxModifier);
                        NodeFactory factory = NodeOps.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, measurePolicy, NodeOps.setMeasurePolicy);
                        Updater.set(composer, localMap, NodeOps.setLocalMap);
                        KeyHashSetter setKeyHash = NodeOps.setKeyHash;
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                            KeyHashes.update(keyHash, composer, keyHash, setKeyHash);
                        }
                        Updater.set(composer, materialized, NodeOps.setModifier);
                        ProgressIndicatorKt.CircularProgressIndicator(null, ColorPalette.accent, 0.0F, 0L, 0, composer, 0, 29);
                        SpacerKt.spacer(composer, androidx.compose.foundation.layout.a_2.e(modifier, 12));
                        TextKt.Text("\u0421\u043b\u0443\u0448\u0430\u044e \u043c\u0435\u0441\u0442\u043e: \u0445\u0440\u0430\u043c\u044b, \u043a\u043b\u0430\u0434\u0431\u0438\u0449\u0430, \u0438\u0441\u0442\u043e\u0447\u043d\u0438\u043a\u0438, \u043a\u0443\u0440\u0433\u0430\u043d\u044b, \u043a\u0430\u043c\u043d\u0438, \u0434\u0435\u0440\u0435\u0432\u044c\u044f, \u043f\u0435\u0449\u0435\u0440\u044b, \u043a\u0440\u0435\u0441\u0442\u044b\u2026",
                                null, ColorPalette.mutedText, 0L, null, null, null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0,
                                null, null, composer, 6, 0, 130554);
                        // end(true) closes the column node; end(false) closes the branch's replace
                        // group.
                        composer.end(true);
                        composer.end(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer = (ComposerImpl) obj2;
                int changedFlags = ((Number) obj3).intValue();
                if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // One chip per entry of HouseType.ALL, in that order. Selection compares by
                    // identity with the view model's type.
                    for (HouseType house : (Iterable<HouseType>) HouseType.ALL) {
                        ExploreViewModel viewModel = (ExploreViewModel) this.subject;
                        boolean selected = viewModel.getHouseType() == house;
                        long color = UiKt.colorOf(house);
                        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                        float corner = 14;
                        // A selected chip gets a fill of its type color at 25% alpha and a border
                        // in the full color. Other chips get the common chip fill and a border at
                        // 25% alpha.
                        Modifier chipModifier = CommonKt.border(androidx.compose.foundation.a_2.b(UiKt.clip(modifier, RoundedCornerShapes.rounded(corner)),
                                selected ? Colors.withAlpha(color, 0.25F) : ColorPalette.chipBackground, Shapes.RECTANGLE), 1, selected ? color : Colors.withAlpha(color, 0.25F),
                                RoundedCornerShapes.rounded(corner));
                        composer.startReplaceGroup(-65040574);
                        boolean changed = composer.changedInstance(viewModel) | composer.changed(house);
                        Object remembered = composer.rememberedValue();
                        // The click action is rebuilt only when the view model instance or the
                        // type changes, or on first composition.
                        if (changed || remembered == Empty.VALUE) {
                            remembered = new ProgressRange(viewModel, 1, house);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.end(false);
                        // The row is clickable over the whole chip, with padding 10 by 6 inside
                        // it.
                        Modifier rowModifier = androidx.compose.foundation.layout.a_2.h(UtilKt.clickable(chipModifier, null, onClick, 7), 10, 6);
                        VerticalAlignment centerVertically = Alignments.centerVertically;
                        RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48);
                        int keyHash = composer.compoundKeyHash;
                        PersistentCompositionLocalMap localMap = composer.currentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materialize(composer, rowModifier);
                        NodeFactory factory = NodeOps.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, measurePolicy, NodeOps.setMeasurePolicy);
                        Updater.set(composer, localMap, NodeOps.setLocalMap);
                        KeyHashSetter setKeyHash = NodeOps.setKeyHash;
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                            KeyHashes.update(keyHash, composer, keyHash, setKeyHash);
                        }
                        Updater.set(composer, materialized, NodeOps.setModifier);
                        IconKt.Icon(UiKt.iconOf(house), null, androidx.compose.foundation.layout.a_2.l(modifier, 16), color, composer, 432, 0);
                        SpacerKt.spacer(composer, androidx.compose.foundation.layout.a_2.n(modifier, 5));
                        long textColor = selected ? ColorPalette.selectedText : ColorPalette.mutedText;
                        long fontSize = TextUnits.intSp(13);
                        String title = house.title;
                        TextKt.Text(title, null, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                                composer, 3072, 3072, 122866);
                        // end(true) closes the row node, so every loop pass opens and closes
                        // exactly one node.
                        composer.end(true);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) obj2;
                int changedFlags = ((Number) obj3).intValue();
                if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    PlanSummary summary = (PlanSummary) this.subject;
                    // rest is every element after the first, in sorted order. With 0 or 1 elements
                    // it is empty; with 2 it holds only the last.
                    ArrayList elements = summary.sortedElements();
                    int size = elements.size();
                    int index = 1;
                    int restSize = size - 1;
                    // Все элементы, кроме первого.
                    List rest;
                    if (restSize <= 0) {
                        rest = EmptyList.INSTANCE;
                    } else if (restSize == 1) {
                        rest = CommonKt.listOf(CollectionsKt.last(elements));
                    } else {
                        // Copies from index 1, which skips the first element.
                        ArrayList copy = new ArrayList<>(restSize);
                        int total = elements.size();
                        for (; index < total; index++) {
                            copy.add(elements.get(index));
                        }
                        rest = copy;
                    }
                    // At most three types are shown. For example, 5 sorted elements give a rest of
                    // 4, and take 3 shows the 2nd, 3rd and 4th.
                    for (HouseType house : (List<HouseType>) CollectionsKt.take(rest, 3)) {
                        long color = UiKt.colorOf(house);
                        // The score is looked up by type in summary.scores. A score of 42 gives
                        // the label shortName followed by " 42".
                        int score = ((ItemDetails) MapsKt.valueFor(house, summary.scores)).score;
                        String label = house.shortName + " " + score;
                        long fontSize = TextUnits.intSp(12);
                        TextKt.Text(label,
                                androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.b(UiKt.clip(ModifierCompanion.INSTANCE,
                                RoundedCornerShapes.rounded(10)), Colors.withAlpha(color, 0.12F), Shapes.RECTANGLE), 8, 3), color, fontSize, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
