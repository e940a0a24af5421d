/*
 * Builds a scrollable, framed Jetpack Compose column for choosing a place, emitting its layout
 * nodes by hand. It holds a title, a purpose picker bound to the view model, two single-location
 * buttons, a toggle over viewModel.searchAny, two area-search buttons and a closing hint. Each of
 * the four buttons gets a SequentialInvoker built from onDismiss and its own callback, remembered
 * in the composition and rebuilt only when one of those two changes. Three icons are drawn from
 * path data on first use and cached in static EnergyBridges fields. Every startReusableNode is
 * closed by endNode and every startReplaceGroup by endReplaceGroup, in nesting order.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LocationOnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import bridges.DrawBridges;
import bridges.EnergyBridges;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Панель «Энергия места»: цель подбора, точка в центре карты, своё положение,
// всё видимое на экране или обведённый на карте район.
public final class PlaceMapScreen implements Function2 {

    /**
     * Read during composition: getPurpose supplies the caption under the picker, and searchAny
     * decides which toggle option is highlighted. It is also handed to PurposePicker and to each
     * SearchAnyToggle.
     */
    public final ExploreViewModel viewModel;
    /**
     * Never called directly here. It is the first argument of all four SequentialInvoker handlers,
     * so a change to it rebuilds all four.
     */
    public final Function0 onDismiss;
    /**
     * The four callbacks map one to one onto the buttons: centre point with variant 0, my location
     * 1, visible area 2 and drawn area 3.
     */
    public final Function0 onCenterPoint;
    public final Function0 onMyLocation;
    public final Function0 onVisibleArea;
    public final Function0 onDrawArea;

    /**
     * Takes the view model and the five callbacks in the same order as the fields. The instance is
     * the composable body that Compose invokes with a Composer and a change mask.
     */
    public PlaceMapScreen(ExploreViewModel viewModel, Function0 onDismiss, Function0 onCenterPoint, Function0 onMyLocation, Function0 onVisibleArea, Function0 onDrawArea) {
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
        this.onCenterPoint = onCenterPoint;
        this.onMyLocation = onMyLocation;
        this.onVisibleArea = onVisibleArea;
        this.onDrawArea = onDrawArea;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The body is skipped only when the low two bits of the mask equal 2 and the composer
        // allows skipping. For example, a mask of 2 on a skipping composer goes to skipToGroupEnd,
        // while a mask of 0, or any mask on a non-skipping composer, emits the whole panel again.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1.0f);
            long treeColor = ColorPalette.treeColor;
            // The frame is applied first and verticalScroll second, so the frame scrolls together
            // with the content. rememberScrollState(0) starts at the top and keeps the offset
            // across recompositions.
            Modifier framed = EnergyBridges.verticalScroll(UiHelpers.filigreeFrame(fillWidth, treeColor, ColorPalette.iceColor, 22, 8), ScrollKt.rememberScrollState(0, composer, 0, 1));
            float edgePadding = 18;
            // Padding comes after the scroll modifier, so it sits inside the scrolled content
            // rather than around the viewport.
            Modifier padded = EnergyBridges.padding(framed, edgePadding, edgePadding);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            // Колонка всей панели
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 48);
            // The key hash, composition locals and materialized modifier are captured before the
            // node is opened, because they describe the node that startReusableNode is about to
            // create or reuse.
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // On the first composition the node is created from the ComposeUiNode constructor. On
            // later passes the existing node is reused and only updated through the setters below.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The measure policy, then the locals, then later the modifier are each applied
            // through the matching ComposeUiNode setter.
            EnergyBridges.set(composer, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            EnergyBridges.set(composer, columnLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only when inserting or when the remembered hash differs, so
            // an unchanged node is not rewritten.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                EnergyBridges.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            EnergyBridges.set(composer, materialized, setModifier);
            // The emblem and the two headings are the column's first children; the column arranges
            // from the top, so their emit order is their on-screen order.
            UiHelpers.emblem(42, treeColor, null, composer, 6);
            float smallGap = 6;
            SpacerKt.Spacer(EnergyBridges.height(companion, smallGap), composer, 0);
            EnergyBridges.text("Энергия места", null, ColorPalette.peakColor, TextUnitKt.getSp(19), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131026);
            long shadowColor = ColorPalette.shadowColor;
            EnergyBridges.text("места силы всех слоёв + фэн-шуй", null, shadowColor, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058);
            float gap = 8;
            Modifier dividerPadding = EnergyBridges.padding(companion, 0.0f, gap, 1);
            long highColor = ColorPalette.highColor;
            UiHelpers.divider(dividerPadding, treeColor, highColor, composer, 6, 0);
            long purposeLabelSize = TextUnitKt.getSp(14);
            EnergyBridges.text("Для чего выбираем место?", EnergyBridges.padding(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 0.0f, 0.0f, smallGap, 7), highColor, purposeLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056);
            UiHelpers.PurposePicker(viewModel, composer, 0);
            // The caption is read from viewModel.getPurpose() on every pass through this body, so
            // it shows the purpose current at that composition.
            String purposeTitle = viewModel.getPurpose().title;
            long purposeTitleSize = TextUnitKt.getSp(12);
            EnergyBridges.text(purposeTitle, EnergyBridges.padding(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, gap, 0.0f, 0.0f, 13), shadowColor, purposeTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            float sectionGap = 14;
            SpacerKt.Spacer(EnergyBridges.height(companion, sectionGap), composer, 0);
            ImageVector icon = EnergyBridges.centerFocusStrong;
            // The icon is built only while the static field is still null. The result is stored
            // back, so later compositions, and any other code reading that field, reuse one
            // ImageVector instead of rebuilding the path.
            if (icon == null) {
                ImageVector.Builder imageVectorBuilder = EnergyBridges.imageVectorBuilder("Filled.CenterFocusStrong", false);
                SolidColor brush = EnergyBridges.solidColor(EnergyBridges.black);
                PathBuilder path = new PathBuilder();
                path.moveTo(12.0F, 8.0F);
                path.curveToRelative(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
                path.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
                path.reflectiveCurveToRelative(4.0F, -1.79F, 4.0F, -4.0F);
                path.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
                path.close();
                path.moveTo(5.0F, 15.0F);
                path.lineTo(3.0F, 15.0F);
                path.verticalLineToRelative(4.0F);
                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(4.0F);
                path.verticalLineToRelative(-2.0F);
                path.lineTo(5.0F, 19.0F);
                path.verticalLineToRelative(-4.0F);
                path.close();
                path.moveTo(5.0F, 5.0F);
                path.horizontalLineToRelative(4.0F);
                path.lineTo(9.0F, 3.0F);
                path.lineTo(5.0F, 3.0F);
                path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineTo(5.0F, 5.0F);
                path.close();
                path.moveTo(19.0F, 3.0F);
                path.horizontalLineToRelative(-4.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(4.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineTo(21.0F, 5.0F);
                path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                path.close();
                path.moveTo(19.0F, 19.0F);
                path.horizontalLineToRelative(-4.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(4.0F);
                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.verticalLineToRelative(-4.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineToRelative(4.0F);
                path.close();
                // The finished path is added with a solid black brush, then the vector is built
                // and cached in the same step.
                EnergyBridges.addPath(imageVectorBuilder, path.getNodes(), brush);
                icon = imageVectorBuilder.build();
                EnergyBridges.centerFocusStrong = icon;
            }
            // The replace group gives this button's remembered handler its own slot, so
            // rememberedValue below returns this handler and not another button's.
            composer.startReplaceGroup(2003083748);
            // The non-short-circuit | makes both changed calls run every time. Each call also
            // records its argument in the slot table, so skipping the second one would leave a
            // stale value for the next comparison.
            boolean centerPointChanged = composer.changed(onDismiss) | composer.changed(onCenterPoint);
            Object cachedCenterPoint = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new handler is made on the first composition (when the slot holds the Composer
            // empty marker) or when either callback differs from the last pass. Otherwise the
            // cached handler is reused, keeping the button's lambda identity stable.
            if (centerPointChanged || cachedCenterPoint == empty) {
                cachedCenterPoint = new SequentialInvoker(onDismiss, onCenterPoint, 0);
                composer.updateRememberedValue(cachedCenterPoint);
            }
            Function0 centerPointAction = (Function0) cachedCenterPoint;
            composer.endReplaceGroup();
            // The label, cached icon, highlight colour, full width and cached handler form one
            // button; pressing it runs the SequentialInvoker built above.
            SolarScreens.actionButton("Точка в центре карты", icon, highColor, SizeKt.fillMaxWidth(companion, 1.0f), centerPointAction, composer, 3078);
            SpacerKt.Spacer(EnergyBridges.height(companion, gap), composer, 0);
            // Unlike the other three icons, this one comes from the Material icons library, so no
            // local null check or cache is kept for it here.
            ImageVector locationIcon = LocationOnKt.getLocationOn(Icons.Filled.INSTANCE);
            long mediumColor = ColorPalette.mediumColor;
            composer.startReplaceGroup(2003089186);
            // Same remember pattern as the centre-point button, with onMyLocation and variant 1.
            boolean myLocationChanged = composer.changed(onDismiss) | composer.changed(onMyLocation);
            Object cachedMyLocation = composer.rememberedValue();
            if (myLocationChanged || cachedMyLocation == empty) {
                cachedMyLocation = new SequentialInvoker(onDismiss, onMyLocation, 1);
                composer.updateRememberedValue(cachedMyLocation);
            }
            Function0 myLocationAction = (Function0) cachedMyLocation;
            composer.endReplaceGroup();
            SolarScreens.actionButton("Моё положение", locationIcon, mediumColor, SizeKt.fillMaxWidth(companion, 1.0f), myLocationAction, composer, 3078);
            float wideGap = 10;
            Modifier dividerPadding2 = EnergyBridges.padding(companion, 0.0f, wideGap, 1);
            long crossColor = ColorPalette.crossColor;
            UiHelpers.divider(dividerPadding2, crossColor, highColor, composer, 6, 0);
            long searchTitleSize = TextUnitKt.getSp(14);
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            EnergyBridges.text("Подбор лучших мест", SizeKt.fillMaxWidth(companion, 1.0f), crossColor, searchTitleSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199734, 0, 131024);
            // Reading from the inside out: full width with outer padding of smallGap, then clipped
            // to a rounded shape of 14, then filled with the tundra colour, then padded by 3
            // inside. Clipping before the background is what rounds the fill.
            Modifier rowModifier = EnergyBridges.padding(EnergyBridges.background(ClipKt.clip(EnergyBridges.padding(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, smallGap, 1), EnergyBridges.roundedShape(14)), ColorPalette.tundraColor, RectangleShapeKt.getRectangleShape()), 3);
            // Строка переключателя «выбранная цель» / «любая цель»
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            // The row repeats the column's node steps with its own policy, key hash, locals and
            // modifier, reusing the factory and setters fetched for the column.
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            EnergyBridges.set(composer, rowPolicy, setPolicy);
            EnergyBridges.set(composer, rowLocals, setLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                EnergyBridges.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            EnergyBridges.set(composer, rowMaterialized, setModifier);
            // One replace group wraps the whole loop, so the per-option groups inside it stay
            // together as children of the row.
            composer.startReplaceGroup(687914849);
            // The labels pair false with «выбранная цель» and true with «любая цель»; the array
            // order fixes their left-to-right order in the row.
            Pair[] options = new Pair[2];
            options[0] = new Pair(Boolean.FALSE, "выбранная цель");
            options[1] = new Pair(Boolean.TRUE, "любая цель");
            for (Pair pair : CollectionsKt.listOf(options)) {
                boolean anyPurpose = (Boolean) pair.getFirst();
                String label = (String) pair.getSecond();
                // When searchAny holds true, the second option gets the accent colour and the
                // createBrush fill, while the first gets the shadow colour and a transparent fill;
                // the reverse holds for false.
                boolean selected = viewModel.searchAny.getValue() == anyPurpose;
                long textColor = selected ? ColorPalette.accentColor : ColorPalette.shadowColor;
                long textSize = TextUnitKt.getSp(13);
                FontWeight medium = FontWeight.Companion.getMedium();
                // weight(1) gives both options the same width in the row. The 11 rounded clip
                // keeps the highlight inside rounded corners.
                Modifier clipped = ClipKt.clip(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), EnergyBridges.roundedShape(11));
                Brush optionBrush;
                if (selected) {
                    optionBrush = ColorPalette.createBrush();
                } else {
                    // The unselected fill is still a Brush: a horizontal gradient between two
                    // transparent colours. Both branches therefore feed the same background call,
                    // and this one draws nothing visible.
                    Color[] colors = new Color[2];
                    long transparent = DrawBridges.transparent();
                    colors[0] = DrawBridges.boxColor(transparent);
                    colors[1] = DrawBridges.boxColor(transparent);
                    optionBrush = EnergyBridges.horizontalGradient(CollectionsKt.listOf(colors));
                }
                Modifier optionBackground = EnergyBridges.background(clipped, optionBrush);
                // This group is entered once per iteration, so the two options get separate
                // remembered toggles in loop order.
                composer.startReplaceGroup(105579161);
                // A toggle is rebuilt when the view model instance changes, compared by identity,
                // or when this option's flag changes.
                boolean toggleChanged = composer.changedInstance(viewModel) | composer.changed(anyPurpose);
                Object toggle = composer.rememberedValue();
                if (toggleChanged || toggle == empty) {
                    toggle = new SearchAnyToggle(viewModel, anyPurpose);
                    composer.updateRememberedValue(toggle);
                }
                Function0 toggleAction = (Function0) toggle;
                composer.endReplaceGroup();
                // clickable is applied to the rounded background before the padding of 7, so the
                // whole cell responds to taps and the padding only moves the text inside it.
                EnergyBridges.text(label, EnergyBridges.padding(EnergyBridges.clickable(optionBackground, null, toggleAction, 7), 0.0f, 7, 1), textColor, textSize, null, medium, null, 0L, null, EnergyBridges.textAlign(3), 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122320);
            }
            // endReplaceGroup closes the loop's replace group. The following endNode closes the
            // row node.
            composer.endReplaceGroup();
            composer.endNode();
            ImageVector searchIcon = EnergyBridges.searchIcon;
            // Same lazy static cache as the first icon, here for the search icon.
            if (searchIcon == null) {
                ImageVector.Builder imageVectorBuilder2 = EnergyBridges.imageVectorBuilder("Filled.Search", false);
                SolidColor brush2 = EnergyBridges.solidColor(EnergyBridges.black);
                PathBuilder path2 = new PathBuilder();
                path2.moveTo(15.5F, 14.0F);
                path2.horizontalLineToRelative(-0.79F);
                path2.lineToRelative(-0.28F, -0.27F);
                path2.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                path2.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
                path2.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
                path2.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
                path2.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                path2.lineToRelative(0.27F, 0.28F);
                path2.verticalLineToRelative(0.79F);
                path2.lineToRelative(5.0F, 4.99F);
                path2.lineTo(20.49F, 19.0F);
                path2.lineToRelative(-4.99F, -5.0F);
                path2.close();
                path2.moveTo(9.5F, 14.0F);
                path2.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
                path2.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
                path2.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
                path2.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
                path2.close();
                EnergyBridges.addPath(imageVectorBuilder2, path2.getNodes(), brush2);
                searchIcon = imageVectorBuilder2.build();
                EnergyBridges.searchIcon = searchIcon;
            }
            composer.startReplaceGroup(2003126052);
            // Visible-area handler with variant 2, rebuilt when onDismiss or onVisibleArea
            // changes.
            boolean visibleAreaChanged = composer.changed(onDismiss) | composer.changed(onVisibleArea);
            Object cachedVisibleArea = composer.rememberedValue();
            if (visibleAreaChanged || cachedVisibleArea == empty) {
                cachedVisibleArea = new SequentialInvoker(onDismiss, onVisibleArea, 2);
                composer.updateRememberedValue(cachedVisibleArea);
            }
            Function0 visibleAreaAction = (Function0) cachedVisibleArea;
            composer.endReplaceGroup();
            SolarScreens.actionButton("Всё, что видно на экране", searchIcon, crossColor, SizeKt.fillMaxWidth(companion, 1.0f), visibleAreaAction, composer, 3078);
            SpacerKt.Spacer(EnergyBridges.height(companion, gap), composer, 0);
            ImageVector gestureIcon = EnergyBridges.gestureIcon;
            // Gesture icon, cached the same way; its path is built only on first use.
            if (gestureIcon == null) {
                ImageVector.Builder imageVectorBuilder3 = EnergyBridges.imageVectorBuilder("Filled.Gesture", false);
                SolidColor brush3 = EnergyBridges.solidColor(EnergyBridges.black);
                PathBuilder path3 = new PathBuilder();
                path3.moveTo(4.59F, 6.89F);
                path3.curveToRelative(0.7F, -0.71F, 1.4F, -1.35F, 1.71F, -1.22F);
                path3.curveToRelative(0.5F, 0.2F, 0.0F, 1.03F, -0.3F, 1.52F);
                path3.curveToRelative(-0.25F, 0.42F, -2.86F, 3.89F, -2.86F, 6.31F);
                path3.curveToRelative(0.0F, 1.28F, 0.48F, 2.34F, 1.34F, 2.98F);
                path3.curveToRelative(0.75F, 0.56F, 1.74F, 0.73F, 2.64F, 0.46F);
                path3.curveToRelative(1.07F, -0.31F, 1.95F, -1.4F, 3.06F, -2.77F);
                path3.curveToRelative(1.21F, -1.49F, 2.83F, -3.44F, 4.08F, -3.44F);
                path3.curveToRelative(1.63F, 0.0F, 1.65F, 1.01F, 1.76F, 1.79F);
                path3.curveToRelative(-3.78F, 0.64F, -5.38F, 3.67F, -5.38F, 5.37F);
                path3.curveToRelative(0.0F, 1.7F, 1.44F, 3.09F, 3.21F, 3.09F);
                path3.curveToRelative(1.63F, 0.0F, 4.29F, -1.33F, 4.69F, -6.1F);
                path3.lineTo(21.0F, 14.88F);
                path3.verticalLineToRelative(-2.5F);
                path3.horizontalLineToRelative(-2.47F);
                path3.curveToRelative(-0.15F, -1.65F, -1.09F, -4.2F, -4.03F, -4.2F);
                path3.curveToRelative(-2.25F, 0.0F, -4.18F, 1.91F, -4.94F, 2.84F);
                path3.curveToRelative(-0.58F, 0.73F, -2.06F, 2.48F, -2.29F, 2.72F);
                path3.curveToRelative(-0.25F, 0.3F, -0.68F, 0.84F, -1.11F, 0.84F);
                path3.curveToRelative(-0.45F, 0.0F, -0.72F, -0.83F, -0.36F, -1.92F);
                path3.curveToRelative(0.35F, -1.09F, 1.4F, -2.86F, 1.85F, -3.52F);
                path3.curveToRelative(0.78F, -1.14F, 1.3F, -1.92F, 1.3F, -3.28F);
                path3.curveTo(8.95F, 3.69F, 7.31F, 3.0F, 6.44F, 3.0F);
                path3.curveTo(5.12F, 3.0F, 3.97F, 4.0F, 3.72F, 4.25F);
                path3.curveToRelative(-0.36F, 0.36F, -0.66F, 0.66F, -0.88F, 0.93F);
                path3.lineToRelative(1.75F, 1.71F);
                path3.close();
                path3.moveTo(13.88F, 18.55F);
                path3.curveToRelative(-0.31F, 0.0F, -0.74F, -0.26F, -0.74F, -0.72F);
                path3.curveToRelative(0.0F, -0.6F, 0.73F, -2.2F, 2.87F, -2.76F);
                path3.curveToRelative(-0.3F, 2.69F, -1.43F, 3.48F, -2.13F, 3.48F);
                path3.close();
                EnergyBridges.addPath(imageVectorBuilder3, path3.getNodes(), brush3);
                gestureIcon = imageVectorBuilder3.build();
                EnergyBridges.gestureIcon = gestureIcon;
            }
            long minorColor = ColorPalette.minorColor;
            composer.startReplaceGroup(2003131746);
            // Drawn-area handler with variant 3, following the same rebuild rule as the other
            // buttons.
            boolean drawAreaChanged = composer.changed(onDismiss) | composer.changed(onDrawArea);
            Object cachedDrawArea = composer.rememberedValue();
            if (drawAreaChanged || cachedDrawArea == empty) {
                cachedDrawArea = new SequentialInvoker(onDismiss, onDrawArea, 3);
                composer.updateRememberedValue(cachedDrawArea);
            }
            Function0 drawAreaAction = (Function0) cachedDrawArea;
            composer.endReplaceGroup();
            SolarScreens.actionButton("Обвести район на карте", gestureIcon, minorColor, SizeKt.fillMaxWidth(companion, 1.0f), drawAreaAction, composer, 3078);
            long hintSize = TextUnitKt.getSp(12);
            // The hint has no handler. It tells the user that holding a finger on the map picks a
            // point and that taps add the area's vertices one by one.
            EnergyBridges.text("Любую точку можно выбрать и так: удерживайте палец на карте. Район обводится касаниями — вершина за вершиной.", EnergyBridges.padding(companion, 0.0f, wideGap, 0.0f, 0.0f, 13), shadowColor, hintSize, null, null, null, 0L, null, EnergyBridges.textAlign(3), 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 130544);
            // Closes the column node opened before the emblem; every child must be emitted before
            // this call.
            composer.endNode();
        } else {
            // When skipping, the panel emitted earlier is kept as it is, and none of the
            // remembered handlers or cached icons are touched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
