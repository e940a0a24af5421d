package app.map.ui;

import app.calendar.HeritageType;
import app.calendar.RegionTable;
import checks.Intrinsics;
import composeui.Alignments;
import composeui.ComposedModifierKt;
import composeui.Modifier;
import composeui.ModifierCompanion;
import app.map.ExploreViewModel;
import functions.Function0;
import functions.Function3;
import graphics.Colors;
import java.util.Iterator;
import java.util.Map;
import layout.Arrangement;
import layout.ColumnKt;
import layout.ColumnMeasurePolicy;
import material.TextKt;
import node.KeyHashSetter;
import node.NodeFactory;
import node.NodeOps;
import runtime.ComposerImpl;
import runtime.Empty;
import runtime.KeyHashes;
import runtime.PersistentCompositionLocalMap;
import runtime.Updater;
import stdlib.Pair;
import stdlib.Unit;
import units.TextUnits;

/** Панель слоёв карты: список слоёв силы, блок силы места и подсказки. */
public final class LayerSliderContent implements Function3 {

    public final ExploreViewModel viewModel;

    public final HeritageType layer;

    public final Map counts;

    public LayerSliderContent(ExploreViewModel viewModel, HeritageType layer, Map counts) {
        this.viewModel = viewModel;
        this.layer = layer;
        this.counts = counts;
    }

    /**
     * Builds a column: the layer list, the place strength block, an optional notice and a closing
     * hint.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        ((Number) obj3).intValue();
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        float padding = 12;
        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, padding, 0.0F, padding, padding, 2);
        ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, Alignments.start, composer, 0);
        int keyHash = composer.compoundKeyHash;
        PersistentCompositionLocalMap localMap = composer.currentCompositionLocalMap();
        Modifier materialized = ComposedModifierKt.materialize(composer, paddedModifier);
        NodeFactory factory = NodeOps.constructor;
        // A node is created while inserting; otherwise the existing node is reused, and the
        // setters below write only values that changed.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        Updater.set(composer, measurePolicy, NodeOps.setMeasurePolicy);
        Updater.set(composer, localMap, NodeOps.setLocalMap);
        KeyHashSetter setKeyHash = NodeOps.setKeyHash;
        // The key hash is written on insert or when it differs from the remembered one.
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
            KeyHashes.update(keyHash, composer, keyHash, setKeyHash);
        }
        Updater.set(composer, materialized, NodeOps.setModifier);
        PlacesMapScreenKt.sectionHeader("Слои силы", composer, 6);
        ExploreViewModel exploreViewModel = this.viewModel;
        // Each startReplaceGroup here is paired with an end(false). The pairs must stay balanced,
        // or the composer's slots go out of step.
        composer.startReplaceGroup(1180364203);
        Iterator it = HeritageType.LAYERS.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            String key = (String) pair.first;
            String label = (String) pair.second;
            Integer count;
            // The "temple" layer counts the chart's cities, and a missing chart gives a null
            // count. Other layers read the counts map, where a missing key also gives null.
            if (Intrinsics.areEqual(key, "temple")) {
                RegionTable chart = exploreViewModel.getChart();
                count = chart != null ? Integer.valueOf(chart.cities.length) : null;
            } else {
                count = (Integer) this.counts.get(key);
            }
            // A layer is selected when its key equals the view model's temple key.
            boolean selected = Intrinsics.areEqual(exploreViewModel.getTempleKey(), key);
            composer.startReplaceGroup(1080904998);
            boolean changed = composer.changedInstance(exploreViewModel) | composer.changed(key);
            Object remembered = composer.rememberedValue();
            // The click action is remembered per item. It is rebuilt only on first composition or
            // when the view model instance or the key changes.
            if (changed || remembered == Empty.VALUE) {
                remembered = new ProgressRange(exploreViewModel, 2, key);
                composer.updateRememberedValue(remembered);
            }
            composer.end(false);
            PlacesMapScreenKt.layerItem(key, label, count, selected, (Function0) remembered, composer, 0);
        }
        composer.end(false);
        PlacesMapScreenKt.sectionHeader("Сила места", composer, 6);
        PlacesMapScreenKt.strengthPanel(exploreViewModel, composer, 0);
        composer.startReplaceGroup(1180374140);
        HeritageType heritageType = this.layer;
        // The notice appears only when a layer is set and that layer has no calendar. A null layer
        // shows nothing.
        if (heritageType != null && !heritageType.hasCalendar) {
            long noticeSize = TextUnits.doubleSp(11.5d);
            TextKt.Text("Места слоя «" + heritageType.title + "» действуют всегда — календаря нет", androidx.compose.foundation.layout.a_2.k(modifier, 4, 10, 0.0f, 0.0f, 12), ColorPalette.mutedText, noticeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
        }
        composer.end(false);
        long hintColor = Colors.withAlpha(ColorPalette.primaryText, 0.45f);
        long hintSize = TextUnits.doubleSp(11.5d);
        long hintLineHeight = TextUnits.intSp(15);
        TextKt.Text("Касание искры — место силы · долгое нажатие — энергия точки", androidx.compose.foundation.layout.a_2.k(modifier, 4, 10, 0.0f, 0.0f, 12), hintColor, hintSize, null, null, null, 0L, null, null, hintLineHeight, 0, false, 0, 0, null, null, composer, 3078, 6, 130032);
        // end(true) closes the column node opened by startReusableNode.
        composer.end(true);
        return Unit.INSTANCE;
    }
}
