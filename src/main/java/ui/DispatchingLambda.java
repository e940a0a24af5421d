/*
 * Implements one Function1 whose kind field picks one of seven branches; first and second hold the
 * captured values, and each branch casts them to its own types. Kinds 0 and 1 undo a coroutine
 * wait on cancellation. Kind 2 reacts to a map of Boolean results, kind 3 fills a LazyColumn, and
 * kind 4 adds a map lifecycle observer. Kind 5 draws a smoothed area chart with today and selected
 * markers. Any other kind turns an index into a label. A kind paired with the wrong argument types
 * fails with a ClassCastException in its branch.
 */
package ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.SkiaBackedPath_skikoKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.sync.MutexImpl;

import common.SizedQueue;

import app.map.ExploreViewModel;

import app.calendar.Cell;
import app.calendar.HeritageType;
import app.calendar.RegionTable;

import app.map.ui.ClickAction;
import app.map.ui.ColorPalette;
import app.map.ui.ListItemLambda;
import app.map.ui.MapLifecycleObserver;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import bridges.DrawBridges;
import bridges.LibraryBridges;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.osmdroid.views.MapView;

// One class for several one-argument lambdas; kind selects which one runs.
public final class DispatchingLambda implements Function1 {
    public final int kind;
    /**
     * For example, kind 0 needs a HandlerContext and a RunnableTask here, and kind 5 needs an
     * int[] and an ExploreViewModel.
     */
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, kind, second, which differs from the field order.
     */
    public DispatchingLambda(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
            {
                // kotlinx.coroutines' Main dispatcher: a cancelled delay takes its resume task off the handler.
                LibraryBridges.handler((HandlerContext) first).removeCallbacks((RunnableTask) second);

                return Unit.INSTANCE;

            }
            case 1:
            {
                // kotlinx.coroutines' Mutex: a waiter cancelled after it was handed the lock unlocks it again.
                ((MutexImpl) first).unlock(LibraryBridges.owner(second));

                return Unit.INSTANCE;

            }
            case 2:
            {
                Map<String, Boolean> res = (Map<String, Boolean>) p1;

                Intrinsics.checkNotNullParameter(res, "res");

                Iterable<Boolean> values = res.values();

                boolean anyGranted;

                // An empty map gives false, so no location request is made.
                if (values instanceof Collection && ((Collection<?>) values).isEmpty()) {

                    anyGranted = false;

                } else {

                    anyGranted = false;

                    // Stops at the first true value, so anyGranted means that at least one entry
                    // is true. For example, {a=false, b=true} gives true.
                    for (Boolean granted : values) {

                        if (granted.booleanValue()) {

                            anyGranted = true;

                            break;

                        }

                    }

                }

                if (anyGranted) {

                    ExploreViewModel viewModel = (ExploreViewModel) first;

                    // The second argument is true only while slideIndex is 0.
                    viewModel.requestLocation((Context) second, viewModel.slideIndex.getIntValue() == 0);

                }

                return Unit.INSTANCE;

            }
            case 3:
            {
                Intrinsics.checkNotNullParameter((LazyListScope) p1, "$this$LazyColumn");

                // A new queue is made each time the LazyColumn content runs, and the key lambda
                // below looks up each item through it.
                SizedQueue sizedQueue = new SizedQueue(8);

                ArrayList list = (ArrayList) first;

                // The key and content-type lambdas of LazyListScope.items(list, key = sizedQueue).
                ((LazyListScope) p1).items(list.size(), index -> sizedQueue.invoke(list.get(index)), index -> null, (Function4) new ComposableLambdaImpl(-632812321, true, new ListItemLambda(list, (ExploreViewModel) second)));

                return Unit.INSTANCE;

            }
            case 4:
            {
                DisposableEffectScope effectScope = (DisposableEffectScope) p1;

                Intrinsics.checkNotNullParameter(effectScope, "$this$DisposableEffect");

                // The observer is tied to this MapView and added to the owner's lifecycle right
                // away.
                MapLifecycleObserver observer = new MapLifecycleObserver(0, (MapView) second);

                ((LifecycleOwner) first).getLifecycle().addObserver(observer);

                // The result keeps both the owner and the observer, so that whatever
                // DisposableEffect does with it on disposal can reach that same pair.
                return new ClickAction((LifecycleOwner) first, 0, observer);

            }
            case 5:
            {
                DrawScope canvas = (DrawScope) p1;

                Intrinsics.checkNotNullParameter(canvas, "$this$Canvas");

                int[] values = (int[]) first;

                // An empty array draws nothing, which also keeps the width division below from
                // dividing by zero.
                if (values.length != 0) {

                    // Each value gets a column of equal width. For example, a width of 300 and 10
                    // values give 30 per column.
                    float width = DrawBridges.sizeWidth(DrawBridges.getSize(canvas)) / values.length;

                    float baseline = DrawBridges.sizeHeight(DrawBridges.getSize(canvas)) - 2.0F;

                    Integer max = ArraysKt.maxOrNull(values);

                    int maxValue = max != null ? max.intValue() : 1;

                    // The scale is at least 1, so an all-zero or negative maximum cannot cause a
                    // division by zero or a flipped curve.
                    float scale = maxValue < 1 ? 1 : maxValue;

                    Path path = SkiaBackedPath_skikoKt.Path();

                    path.moveTo(0.0F, baseline);

                    for (int i = 0; i < values.length; i++) {

                        int previous = i - 1 < 0 ? 0 : i - 1;

                        // 1-2-1 weighted average with the neighbours, clamped at both ends
                        float sum = (values[previous] + values[i] * 2) + values[i + 1 <= values.length - 1 ? i + 1 : values.length - 1];

                        // Example: values {2,4,6} give 2.5, 4 and 5.5 at indices 0, 1 and 2,
                        // because each end repeats its own value as the missing neighbour.
                        float smoothed = sum / 4.0F;

                        // Points sit at column centres. For example, a width of 30 and i = 2 give
                        // 75.
                        float x = i * width + width / 2;

                        // A value equal to scale reaches height - 8 above the baseline, which
                        // is 6 px below the top.
                        float y = baseline - (DrawBridges.sizeHeight(DrawBridges.getSize(canvas)) - 8.0F) * (smoothed / scale);

                        path.lineTo(x, y);

                    }

                    // The path goes to the right edge at the baseline, and close() returns to (0,
                    // baseline), so the curve encloses an area that can be filled.
                    path.lineTo(DrawBridges.sizeWidth(DrawBridges.getSize(canvas)), baseline);

                    path.close();

                    DrawBridges.drawPath(canvas, path, DrawBridges.verticalGradient(CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(DrawBridges.copyAlpha(ColorPalette.peakColor, 0.55F)), DrawBridges.boxColor(DrawBridges.copyAlpha(ColorPalette.highColor, 0.22F)), DrawBridges.boxColor(DrawBridges.copyAlpha(ColorPalette.highColor, 0.02F))})));

                    // The outline strokes the same closed path, so it also draws the baseline and
                    // the two edge segments.
                    DrawBridges.drawPath(canvas, path, DrawBridges.copyAlpha(ColorPalette.highColor, 0.75F), DrawBridges.stroke(DrawBridges.toPx(canvas, 1)));

                    int today = ((ExploreViewModel) second).todayIndex();

                    // A negative todayIndex means no today marker is drawn.
                    if (today >= 0) {

                        long todayColor = DrawBridges.copyAlpha(ColorPalette.peakColor, 0.45F);

                        float todayX = today * width + width / 2;

                        DrawBridges.drawLine(canvas, todayColor, OffsetKt.Offset(todayX, 2.0F), OffsetKt.Offset(todayX, DrawBridges.sizeHeight(DrawBridges.getSize(canvas)) - 2.0F), DrawBridges.toPx(canvas, 1));

                    }

                    // Clamped so values[selected] stays in bounds whatever dayIndex holds.
                    int selected = RangesKt.coerceIn(((ExploreViewModel) second).dayIndex.getIntValue(), 0, values.length - 1);

                    float selectedX = selected * width + width / 2;

                    // The dot uses the raw value, not the smoothed one, so it can sit off the
                    // drawn curve.
                    float selectedRatio = values[selected] / scale;

                    float dotY = baseline - (DrawBridges.sizeHeight(DrawBridges.getSize(canvas)) - 8.0F) * selectedRatio;

                    // A band 52 wide is centred on the selected column, and its gradient fades to
                    // transparent at both edges.
                    LibraryBridges.drawRect(canvas, LibraryBridges.horizontalGradient(CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(DrawBridges.transparent()), DrawBridges.boxColor(DrawBridges.copyAlpha(ColorPalette.highColor, 0.22F)), DrawBridges.boxColor(DrawBridges.transparent())}), selectedX - DrawBridges.toPx(canvas, 26), DrawBridges.toPx(canvas, 26) + selectedX), OffsetKt.Offset(selectedX - DrawBridges.toPx(canvas, 26), 0.0F), SizeKt.Size(DrawBridges.toPx(canvas, 52), DrawBridges.sizeHeight(DrawBridges.getSize(canvas))));

                    DrawBridges.drawLine(canvas, ColorPalette.peakColor, OffsetKt.Offset(selectedX, 0.0F), OffsetKt.Offset(selectedX, DrawBridges.sizeHeight(DrawBridges.getSize(canvas))), DrawBridges.toPx(canvas, 1.5F));

                    // A translucent halo of radius 8 goes under the dot; the filled dot and its
                    // accent-coloured ring are drawn on top of it.
                    DrawBridges.drawCircle(canvas, DrawBridges.copyAlpha(ColorPalette.highColor, 0.35F), DrawBridges.toPx(canvas, 8), OffsetKt.Offset(selectedX, dotY), null);

                    float dotRadius = 4.5F;

                    DrawBridges.drawCircle(canvas, ColorPalette.peakColor, DrawBridges.toPx(canvas, dotRadius), OffsetKt.Offset(selectedX, dotY), null);

                    DrawBridges.drawCircle(canvas, ColorPalette.accentColor, DrawBridges.toPx(canvas, dotRadius), OffsetKt.Offset(selectedX, dotY), DrawBridges.stroke(DrawBridges.toPx(canvas, 1.5F)));

                    return Unit.INSTANCE;

                }

                return Unit.INSTANCE;

            }
            default:
            {
                int index = (Integer) p1;

                // The region table is used only when the type is enabled and one was captured;
                // otherwise the type supplies the label itself.
                if (((HeritageType) first).enabled && second != null) {

                    // The index must lie within the temples array.
                    Cell t = ((RegionTable) second).temples[index];

                    Intrinsics.checkNotNullParameter(t, "t");

                    String s = t.name;

                    // Blank names, empty or whitespace only, are replaced with a fixed fallback
                    // label.
                    if (StringsKt.isBlank(s)) {

                        s = "Храм без названия";

                    }

                    return s;

                }

                return ((HeritageType) first).displayName(index);

            }

        }
    }
}
