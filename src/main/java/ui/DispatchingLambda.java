package ui;

import lazy.LazyItemContent;

import effects.DisposeScope;

import async.SizedQueue;

import app.map.ExploreViewModel;

import app.calendar.Cell;
import app.calendar.HeritageType;
import app.calendar.RegionTable;

import app.map.ui.ClickAction;
import screens.ColorPalette;
import screens.ColorTokens;
import app.map.ui.ListItemLambda;
import app.map.ui.MapLifecycleObserver;

import layout.BoxLayout;
import layout.ResultKt;
import layout.SizeUtils;

import graphics.BorderStyle;
import graphics.Color2;
import graphics.Path2;

import drawing.PaintScope;
import drawing.StrokeStyle;

import brush.GradientKt;

import keys.ItemKeyLambda;

import lambdas.ClickHandler;

import requests.Handler;
import requests.Request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import core.VoidResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.ui.UiHelpers;

import util.ArrayStats;
import util.ListKt;

import org.osmdroid.views.MapView;

import lists.ItemListScope;

import callbacks.ObjectFunction;

import checks.Checks;

import text.Strings;

// One class for several one-argument lambdas; kind selects which one runs.
public final class DispatchingLambda implements ObjectFunction {
    /**
     * kind picks the branch in invoke, and each branch casts first and second to its own types. A
     * kind paired with the wrong objects throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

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
                Throwable it = (Throwable) p1;

                ((Element) first).handler.removeCallbacks((RunnableTask) second);

                return VoidResult.INSTANCE;

            }
            case 1:
            {
                Throwable t = (Throwable) p1;

                ((Handler) first).handle(((Request) second).target);

                return VoidResult.INSTANCE;

            }
            case 2:
            {
                Map<String, Boolean> res = (Map<String, Boolean>) p1;

                Checks.checkParam(res, "res");

                Iterable<Boolean> values = res.values();

                boolean anyGranted;

                // An empty map counts as not granted. locateUser runs only if at least one value
                // is true.
                if (values instanceof Collection && ((Collection<?>) values).isEmpty()) {

                    anyGranted = false;

                } else {

                    anyGranted = false;

                    for (Object element : values) {

                        if (((Boolean) element).booleanValue()) {

                            anyGranted = true;

                            break;

                        }

                    }

                }

                if (anyGranted) {

                    ExploreViewModel viewModel = (ExploreViewModel) first;

                    viewModel.locateUser((Context) second, viewModel.slideIndex.getInt() == 0);

                }

                return VoidResult.INSTANCE;

            }
            case 3:
            {
                Checks.checkParam((ItemListScope) p1, "$this$LazyColumn");

                SizedQueue sizedQueue = new SizedQueue(8);

                // The item count, the keys and the click lambdas all come from this same list.
                ArrayList list = (ArrayList) first;

                ((ItemListScope) p1).addItems(list.size(), new LazyItemContent(sizedQueue, 7, list), new ItemKeyLambda(list, 1), new ClickHandler(-632812321, true, new ListItemLambda(list, (ExploreViewModel) second)));

                return VoidResult.INSTANCE;

            }
            case 4:
            {
                DisposeScope effectScope = (DisposeScope) p1;

                Checks.checkParam(effectScope, "$this$DisposableEffect");

                // The observer is registered before returning, and the returned object holds the
                // same owner and observer.
                MapLifecycleObserver observer = new MapLifecycleObserver(0, (MapView) second);

                ((LifecycleOwner) first).getLifecycle().addObserver(observer);

                return new ClickAction((LifecycleOwner) first, 0, observer);

            }
            case 5:
            {
                PaintScope canvas = (PaintScope) p1;

                Checks.checkParam(canvas, "$this$Canvas");

                int[] values = (int[]) first;

                // With no values nothing is drawn. This guard also protects the width division and
                // the index clamp below.
                if (values.length != 0) {

                    // Each value gets an equal column and points sit at column centres; for
                    // example a width of 300 with 10 values gives 30 per column and x = 15, 45,
                    // and so on.
                    float width = SizeUtils.width(canvas.size()) / values.length;

                    float baseline = SizeUtils.height(canvas.size()) - 2.0F;

                    Integer next = ArrayStats.lastOrNull(values);

                    // The scale falls back to 1 when no value is returned, and it is floored at 1
                    // so the ratios below never divide by zero.
                    int maxValue = next != null ? next.intValue() : 1;

                    float markerSize = maxValue < 1 ? 1 : maxValue;

                    Path2 path = BorderStyle.newPath();

                    path.moveTo(0.0F, baseline);

                    int i = 0;

                    for (int count = values.length; i < count; i++) {

                        int asInt;

                        // The previous index, clamped at 0.
                        int topY = (asInt = i - 1) < 0 ? 0 : asInt;

                        // 1-2-1 weighted average with the neighbours, clamped at both ends
                        float prev = (values[topY] + values[i] * 2) + values[i + 1 <= values.length - 1 ? i + 1 : values.length - 1];

                        // For example, neighbours 2, 4 and 6 give (2 + 8 + 6) / 4 = 4. At i = 0
                        // the first value counts three times.
                        float smoothed = prev / 4.0F;

                        float x = i * width + width / 2;

                        // A value equal to markerSize reaches height - 8 above the baseline, which
                        // is 6 px below the top.
                        float y = baseline - (SizeUtils.height(canvas.size()) - 8.0F) * (smoothed / markerSize);

                        path.lineTo(x, y);

                    }

                    // Running back to the baseline at the right edge closes the area under the
                    // curve for the gradient fill.
                    path.lineTo(SizeUtils.width(canvas.size()), baseline);

                    path.delegate.close();

                    PaintScope.drawPath(canvas, path, GradientKt.verticalGradient(ListKt.listOf(new Color2[]{new Color2(Color2.withAlpha(ColorPalette.peakColor, 0.55F)), new Color2(Color2.withAlpha(ColorPalette.highColor, 0.22F)), new Color2(Color2.withAlpha(ColorPalette.highColor, 0.02F))}), 0.0F, 0.0F, 14), 0.0F, null, 60);

                    PaintScope.drawPathColor(canvas, path, Color2.withAlpha(ColorPalette.highColor, 0.75F), new StrokeStyle(canvas.toPx(1), 0.0F, 0, 0, 30), 52);

                    int todayType = ((ExploreViewModel) second).getTodayIndex();

                    // A negative today index draws no today line.
                    if (todayType >= 0) {

                        long todayColor = Color2.withAlpha(ColorPalette.peakColor, 0.45F);

                        float levelCount = todayType * width + width / 2;

                        canvas.drawLine(todayColor, ResultKt.offset(levelCount, 2.0F), ResultKt.offset(levelCount, SizeUtils.height(canvas.size()) - 2.0F), canvas.toPx(1), 0, 1.0F, null, 3);

                    }

                    // Clamped so values[type] stays in bounds whatever dayIndex holds.
                    int type = UiHelpers.coerceInInt(((ExploreViewModel) second).dayIndex.getInt(), 0, values.length - 1);

                    float selectedX = type * width + width / 2;

                    // This uses the raw value rather than the smoothed one, so the dot can sit off
                    // the drawn curve.
                    float selectedRatio = values[type] / markerSize;

                    float dotFraction = baseline - (SizeUtils.height(canvas.size()) - 8.0F) * selectedRatio;

                    // The highlight band is 52 px wide, centred on selectedX at ±26.
                    PaintScope.drawRect(canvas, GradientKt.horizontalGradient(ListKt.listOf(new Color2[]{new Color2(Color2.empty), new Color2(Color2.withAlpha(ColorPalette.highColor, 0.22F)), new Color2(Color2.empty)}), selectedX - canvas.toPx(26), canvas.toPx(26) + selectedX, 8), ResultKt.offset(selectedX - canvas.toPx(26), 0.0F), BoxLayout.of(canvas.toPx(52), SizeUtils.height(canvas.size())), 0.0F, null, 120);

                    canvas.drawLine(ColorPalette.peakColor, ResultKt.offset(selectedX, 0.0F), ResultKt.offset(selectedX, SizeUtils.height(canvas.size())), canvas.toPx((float) 1.5), 0, 1.0F, null, 3);

                    PaintScope.drawCircle(canvas, Color2.withAlpha(ColorPalette.highColor, 0.35F), canvas.toPx(8), ResultKt.offset(selectedX, dotFraction), null, 120);

                    long textCol = ColorPalette.peakColor;

                    float fillFraction = (float) 4.5;

                    // A filled dot is drawn first, then a stroked ring of the same radius on top
                    // of it.
                    PaintScope.drawCircle(canvas, textCol, canvas.toPx(fillFraction), ResultKt.offset(selectedX, dotFraction), null, 120);

                    PaintScope.drawCircle(canvas, ColorTokens.accent, canvas.toPx(fillFraction), ResultKt.offset(selectedX, dotFraction), new StrokeStyle(canvas.toPx((float) 1.5), 0.0F, 0, 0, 30), 104);

                    return VoidResult.INSTANCE;

                }

                return VoidResult.INSTANCE;

            }
            default:
            {
                int i = (Integer) p1;

                // Table names are used only when the type is enabled and a table is given.
                // Otherwise displayName supplies the label.
                if (((HeritageType) first).enabled && second != null) {

                    Cell t = ((RegionTable) second).republics[i];

                    Checks.checkParam(t, "t");

                    String s = t.name;

                    // Blank names are replaced by a fixed fallback label.
                    if (Strings.isBlank(s)) {

                        s = "Храм без названия";

                    }

                    return s;

                }

                return ((HeritageType) first).displayName(i);

            }

        }
    }
}
