/*
 * Renders the map's layer panel as one padded Compose column, using the view model and the
 * per-layer counts map passed in at construction. invoke opens the column node and emits a header
 * and one category card per layer pair. It then adds a power-filter row, an optional notice about
 * the layer field and a usage hint, and closes the node. Card clicks go through remembered
 * ProgressRange callbacks bound to the view model and the layer key. Every start call on the
 * composer must keep its matching end call in the order shown.
 */
package app.map.ui;

import app.calendar.HeritageType;
import app.calendar.RegionTable;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.TextUnitKt;
import app.map.ExploreViewModel;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import java.util.Iterator;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/** Панель слоёв карты: список слоёв силы, блок силы места и подсказки. */
public final class LayerSliderContent implements Function3 {

    /**
     * Supplies the chart, the current layer key and the filter row, and is captured by each card's
     * click callback.
     */
    public final ExploreViewModel viewModel;

    /**
     * May be null; the notice is shown only when it is non-null and its enabled flag is false.
     */
    public final HeritageType layer;

    /**
     * Keyed by layer key and read for every layer except "temple"; its values are cast to Integer.
     */
    public final Map counts;

    public LayerSliderContent(ExploreViewModel viewModel, HeritageType layer, Map counts) {
        this.viewModel = viewModel;
        this.layer = layer;
        this.counts = counts;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Modifier.Companion modifier = Modifier.Companion;
        float padding = 12;
        Modifier paddedModifier = EnergyBridges.padding(modifier, padding, 0.0F, padding, padding, 2);
        // Top arrangement with start alignment, so children stack from the top against the leading
        // edge.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
        int keyHash = composer.getCompoundKeyHash();
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier materialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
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
        // The key hash is written to the node on first insertion, or when the value remembered in
        // this slot no longer equals the current hash.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
            EnergyBridges.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        EnergyBridges.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
        PlacesMapScreenKt.sectionHeader("Слои силы", composer, 6);
        ExploreViewModel exploreViewModel = this.viewModel;
        // Each startReplaceGroup here is paired with an endReplaceGroup(). The pairs must stay balanced,
        // or the composer's slots go out of step.
        composer.startReplaceGroup(1180364203);
        // Each entry pairs a layer key with its display label, and the cards follow this
        // collection's iteration order.
        Iterator it = HeritageType.types.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            String key = (String) pair.getFirst();
            String label = (String) pair.getSecond();
            Integer count;
            // The "temple" layer counts the chart's triangles, and a missing chart gives a null
            // count. Other layers read the counts map, where a missing key also gives null.
            if (Intrinsics.areEqual(key, "temple")) {
                RegionTable chart = exploreViewModel.getChart();
                // Example: a chart with 30 triangles puts a count of 30 on the temple card.
                count = chart != null ? Integer.valueOf(chart.triangles.length) : null;
            } else {
                count = (Integer) this.counts.get(key);
            }
            // A layer is selected when its key equals the view model's layer key.
            boolean selected = Intrinsics.areEqual(exploreViewModel.getLayerKey(), key);
            composer.startReplaceGroup(1080904998);
            // The non-short-circuit | runs both checks, so each updates its stored value. The
            // callback is rebuilt only when the view model instance or the key changes, or the
            // slot is still empty; otherwise the stored callback is reused.
            boolean changed = composer.changedInstance(exploreViewModel) | composer.changed(key);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ProgressRange(exploreViewModel, 2, key);
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            PlacesMapScreenKt.categoryCard(key, label, count, selected, (Function0) remembered, composer, 0);
        }
        composer.endReplaceGroup();
        PlacesMapScreenKt.sectionHeader("Сила места", composer, 6);
        PlacesMapScreenKt.powerFilterRow(exploreViewModel, composer, 0);
        composer.startReplaceGroup(1180374140);
        HeritageType heritageType = this.layer;
        // A disabled layer gets a muted notice that names its category; when the layer is null or
        // enabled, this replace group stays empty.
        if (heritageType != null && !heritageType.enabled) {
            long noticeSize = TextUnitKt.getSp(11.5d);
            EnergyBridges.text("Места слоя «" + heritageType.category + "» действуют всегда — календаря нет", EnergyBridges.padding(modifier, 4, 10, 0.0f, 0.0f, 12), ColorPalette.mutedText, noticeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056);
        }
        composer.endReplaceGroup();
        // The hint uses primary text at 45% alpha, 11.5 sp type and a 15 sp line height.
        long hintColor = DrawBridges.copyAlpha(ColorPalette.primaryText, 0.45f);
        long hintSize = TextUnitKt.getSp(11.5d);
        long hintLineHeight = TextUnitKt.getSp(15);
        EnergyBridges.text("Касание искры — место силы · долгое нажатие — энергия точки", EnergyBridges.padding(modifier, 4, 10, 0.0f, 0.0f, 12), hintColor, hintSize, null, null, null, 0L, null, null, hintLineHeight, 0, false, 0, 0, null, null, composer, 3078, 6, 130032);
        // endNode() closes the column node opened by startReusableNode.
        composer.endNode();
        // Returns Unit, because the panel's only output is what it emitted into the composer.
        return Unit.INSTANCE;
    }
}
