/*
 * Emits the body of one of three map sheets into a Compose composer. The branch depends on kind,
 * and subject is cast to match: the view model for kinds 0 and 1, a plan summary otherwise. Every
 * branch first checks the changed flags and skips the whole group when the composer allows it.
 * Kind 0 switches between the place card and a waiting column, kind 1 emits one clickable chip per
 * house type, and the default branch emits small score labels. In every branch, each
 * startReusableNode is closed by endNode and each replace group by endReplaceGroup.
 */
package app.map.ui;

import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.PlanSummary;
import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import common.UiKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.TextUnitKt;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Содержимое листов карты: 0 — карточка места или ожидание, 1 — выбор типа,
 * иначе — до трёх следующих по списку типов с их значениями.
 */
public final class SheetContent implements Function3 {

    /**
     * Selects the branch in invoke; every value other than 0 and 1 takes the plan-summary branch.
     */
    public final int kind;

    /**
     * Cast separately in each branch, so a subject of the wrong type fails with ClassCastException
     * on first use.
     */
    public final Object subject;

    public SheetContent(int kind, Object subject) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int changedFlags = ((Number) flagsObject).intValue();
                // The body is skipped only when the masked flags equal 16 and the composer is
                // skipping; any other flag pattern recomposes it.
                if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ExploreViewModel viewModel = (ExploreViewModel) this.subject;
                    ElementShares shares = (ElementShares) viewModel.selectedPlace.getValue();
                    // The place card needs a selected place and an inactive search; a null place
                    // or an active search shows the waiting column instead. searchActive is
                    // unboxed here, so it must hold a non-null Boolean.
                    if (shares != null && !(Boolean) viewModel.searchActive.getValue()) {
                        // The two branches use different replace-group keys, so switching between
                        // them discards the other branch's slots rather than reusing them.
                        composer.startReplaceGroup(-1220771834);
                        UiHelpers.PointContent(viewModel, shares, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(810385918);
                        Modifier.Companion modifier = Modifier.Companion;
                        // Full width with 40 padding; children stack from the top and are centered
                        // horizontally.
                        Modifier boxModifier = EnergyBridges.padding(SizeKt.fillMaxWidth(modifier, 1.0F), 40);
                        Alignment.Horizontal centered = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centered, composer, 48);
                        // The compound key hash, the composition locals and the materialized
                        // modifier are captured before the node opens, then written into it by the
                        // set calls below.
                        int keyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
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
                        // Writes the key hash on insertion, or when the slot's remembered value
                        // differs from the current hash.
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        EnergyBridges.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        // A progress indicator in the accent color, then a 12 spacer, then a
                        // centered caption in the muted color.
                        EnergyBridges.circularProgressIndicator(null, ColorPalette.accentColor, 0.0F, 0L, 0, composer, 0, 29);
                        SpacerKt.Spacer(EnergyBridges.height(modifier, 12), composer, 0);
                        EnergyBridges.text("\u0421\u043b\u0443\u0448\u0430\u044e \u043c\u0435\u0441\u0442\u043e: \u0445\u0440\u0430\u043c\u044b, \u043a\u043b\u0430\u0434\u0431\u0438\u0449\u0430, \u0438\u0441\u0442\u043e\u0447\u043d\u0438\u043a\u0438, \u043a\u0443\u0440\u0433\u0430\u043d\u044b, \u043a\u0430\u043c\u043d\u0438, \u0434\u0435\u0440\u0435\u0432\u044c\u044f, \u043f\u0435\u0449\u0435\u0440\u044b, \u043a\u0440\u0435\u0441\u0442\u044b\u2026",
                                null, ColorPalette.mutedText, 0L, null, null, null, 0L, null, EnergyBridges.textAlign(3), 0L, 0, false, 0, 0,
                                null, null, composer, 6, 0, 130554);
                        // endNode closes the column node; endReplaceGroup closes the branch's replace
                        // group.
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                int changedFlags = ((Number) flagsObject).intValue();
                if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // One chip per HouseType, in declaration order. Selection compares by
                    // identity with the view model's type.
                    for (HouseType house : Arrays.asList(HouseType.values())) {
                        ExploreViewModel viewModel = (ExploreViewModel) this.subject;
                        boolean selected = viewModel.getPurpose() == house;
                        // One color per house, shared by the icon, the border and the background.
                        long color = UiKt.colorOf(house);
                        Modifier.Companion modifier = Modifier.Companion;
                        float corner = 14;
                        // A selected chip gets its own color at 25% alpha as background and the
                        // full color as border. Other chips get the shared chip background and a
                        // border of their color at 25% alpha.
                        Modifier chipModifier = EnergyBridges.border(EnergyBridges.background(ClipKt.clip(modifier, EnergyBridges.roundedShape(corner)),
                                selected ? DrawBridges.copyAlpha(color, 0.25F) : ColorPalette.chipBackground, RectangleShapeKt.getRectangleShape()), 1, selected ? color : DrawBridges.copyAlpha(color, 0.25F),
                                EnergyBridges.roundedShape(corner));
                        composer.startReplaceGroup(-65040574);
                        // The click callback is rebuilt only when the view model instance or this
                        // house changes, or the slot is empty; the | runs both checks so each
                        // updates its stored value.
                        boolean changed = composer.changedInstance(viewModel) | composer.changed(house);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            remembered = new ProgressRange(viewModel, 1, house);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        // The whole rounded chip is the click area, and the 10 and 6 padding lies
                        // inside it, around the icon and title.
                        Modifier rowModifier = EnergyBridges.padding(EnergyBridges.clickable(chipModifier, null, onClick, 7), 10, 6);
                        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        // Row children start at the leading edge and are centered vertically.
                        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                        int keyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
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
                        // A 16-size icon tinted with the house color, a gap of 5, then the title
                        // at 13 sp in the selected or muted text color.
                        EnergyBridges.icon(UiHelpers.iconOf(house), null, EnergyBridges.size(modifier, 16), color, composer, 432, 0);
                        SpacerKt.Spacer(EnergyBridges.width(modifier, 5), composer, 0);
                        long textColor = selected ? ColorPalette.selectedText : ColorPalette.mutedText;
                        long fontSize = TextUnitKt.getSp(13);
                        String title = house.title;
                        EnergyBridges.text(title, null, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                                composer, 3072, 3072, 122866);
                        // endNode closes the row node, so every loop pass opens and closes
                        // exactly one node.
                        composer.endNode();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int changedFlags = ((Number) flagsObject).intValue();
                if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    PlanSummary summary = (PlanSummary) this.subject;
                    // Keys come in sorted order; the first is left out, and at most three of the
                    // remaining keys are shown.
                    ArrayList elements = summary.sortedKeys();
                    int size = elements.size();
                    // Starts at 1 because element 0 is skipped; only the copy loop advances it.
                    int index = 1;
                    int restSize = size - 1;
                    // Все элементы, кроме первого.
                    List rest;
                    // Example: 0 or 1 keys give a restSize of at most 0 and an empty list; 2 keys
                    // give restSize 1, the last key; 5 keys give restSize 4, a copy of indexes 1
                    // to 4.
                    if (restSize <= 0) {
                        rest = CollectionsKt.emptyList();
                    } else if (restSize == 1) {
                        rest = CollectionsKt.listOf(CollectionsKt.last(elements));
                    } else {
                        ArrayList copy = new ArrayList<>(restSize);
                        int total = elements.size();
                        for (; index < total; index++) {
                            copy.add(elements.get(index));
                        }
                        rest = copy;
                    }
                    // Keeps the first three of the rest, so with 5 keys the indexes 1, 2 and 3 are
                    // shown.
                    for (HouseType house : (List<HouseType>) CollectionsKt.take(rest, 3)) {
                        long color = UiKt.colorOf(house);
                        // The score is looked up by type in summary.verdicts. A score of 42 gives
                        // the label shortName followed by " 42".
                        int score = ((ItemDetails) MapsKt.getValue(summary.verdicts, house)).score;
                        String label = house.shortName + " " + score;
                        long fontSize = TextUnitKt.getSp(12);
                        // Each label sits on a rounded background of its color at 12% alpha,
                        // padded 8 by 3, with the text in the full color.
                        EnergyBridges.text(label,
                                EnergyBridges.padding(EnergyBridges.background(ClipKt.clip(Modifier.Companion,
                                EnergyBridges.roundedShape(10)), DrawBridges.copyAlpha(color, 0.12F), RectangleShapeKt.getRectangleShape()), 8, 3), color, fontSize, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
                    }
                }
                // Returns Unit in every branch, including the skipped one.
                return Unit.INSTANCE;
            }
        }
    }
}
