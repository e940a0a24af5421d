package app.map.ui;

import java.time.LocalDate;

import Z.DrawScope;
import app.calendar.YearCalendar;
import app.map.ExploreViewModel;
import app.ui.UiHelpers;
import j1.Unit;
import w1.Function1;

/**
 * Draws a one-year chart with one slot per value. It draws month dividers, rounded bars, a today
 * line and the selected-day marker.
 */
public final class MonthChartDrawer implements Function1 {
   public final int count;
   public final YearCalendar calendar;
   public final int[] values;
   public final int maxValue;
   public final ExploreViewModel model;

   public MonthChartDrawer(int i, YearCalendar yearCalendar, int[] iArr, int i2, ExploreViewModel exploreViewModel) {
      this.count = i;
      this.calendar = yearCalendar;
      this.values = iArr;
      this.maxValue = i2;
      this.model = exploreViewModel;
   }

   @Override
   public final Object invoke(Object p0) {
      DrawScope drawScope = (DrawScope) p0;
      float widthPx = W.h_2.d(drawScope.c());
      int count = this.count;
      // count must be positive. values must hold at least count entries, and more than the
      // selected day index.
      float stepWidth = widthPx / count;
      // The top I(10) is left free so the tallest bar does not touch the top edge.
      float height = W.h_2.b(drawScope.c()) - drawScope.I(10);

      int monthNumber;
      LocalDate monthStart;
      int startDay;
      long lineColor;
      float lineX;
      for (monthNumber = 1; monthNumber < 13; ++monthNumber) {
         monthStart = LocalDate.of(this.calendar.year, monthNumber, 1);
         // Day of year is made zero-based so January sits at x = 0. For example, 1 February is day
         // 31, so its line is at 31 * stepWidth.
         startDay = monthStart.getDayOfYear() - 1;
         lineColor = X.u_2.b(ColorPalette.steppeColor, 0.7F);
         lineX = startDay * stepWidth;
         drawScope.n0(lineColor, W.d_2.e(lineX, 0.0F), W.d_2.e(lineX, W.h_2.b(drawScope.c())), 1.0F, 0, 1.0F, null, 3);
      }

      X.C_2 barBrush = A0.a_2.o(k1.l_2.R(new X.u_2[]{new X.u_2(ColorPalette.peakColor), new X.u_2(ColorPalette.highColor), new X.u_2(ColorPalette.alertColor)}), W.h_2.b(drawScope.c()) - height, W.h_2.b(drawScope.c()), 8);

      int[] values = this.values;
      int maxValue = this.maxValue;
      for (int i = 0; i < count; ++i) {
         float ratio = (float) values[i] / maxValue;
         // Only positive values get a bar.
         if (!(ratio <= 0.0F)) {
            float bottom = W.h_2.b(drawScope.c());
            float barHeight = ratio * height;
            long topLeft = W.d_2.e(i * stepWidth, bottom - barHeight);
            // Bars take 85% of a slot, so neighbours keep a gap, and are never under 1 px wide.
            // Corners round by half a slot.
            long size = W.f_2.f(UiHelpers.coerceAtLeast(0.85F * stepWidth, 1.0F), barHeight);
            float radius = stepWidth / 2;
            long cornerRadius = UiHelpers.packFloats2(radius, radius);
            DrawScope.w0(drawScope, barBrush, topLeft, size, cornerRadius, null, 240);
         }
      }

      ExploreViewModel model = this.model;
      int todayIndex = model.getTodayIndex();
      // A negative todayIndex means today is not in this chart, so no line is drawn.
      if (todayIndex >= 0) {
         lineColor = X.u_2.b(ColorPalette.crossColor, 0.8F);
         lineX = todayIndex * stepWidth;
         drawScope.n0(lineColor, W.d_2.e(lineX, 0.0F), W.d_2.e(lineX, W.h_2.b(drawScope.c())), 2.0F, 0, 1.0F, null, 3);
      }

      E.i0_2 dayIndex = model.dayIndex;
      float dayOffset = dayIndex.g() * stepWidth;
      float two = 2;
      // The marker is centred in the selected slot, for example slot 3 at 3.5 * stepWidth.
      float markerX = stepWidth / two + dayOffset;
      // The marker dot sits at the top of the selected day's bar.
      float markerY = W.h_2.b(drawScope.c()) - (float) values[dayIndex.g()] / maxValue * height;
      long peakColor = ColorPalette.peakColor;
      // The marker line fades in from transparent to peakColor.
      long transparentPeak = X.u_2.b(peakColor, 0.0F);
      X.u_2[] gradientColors = new X.u_2[]{new X.u_2(transparentPeak), new X.u_2(peakColor)};
      X.C_2 markerBrush = A0.a_2.o(k1.l_2.R(gradientColors), 0.0F, 0.0F, 14);
      drawScope.C(markerBrush, W.d_2.e(markerX, 0.0F), W.d_2.e(markerX, W.h_2.b(drawScope.c())), 2.5F, 0, 1.0F, null, 3);
      DrawScope.j0(drawScope, X.u_2.b(ColorPalette.highColor, 0.3F), drawScope.I(9), W.d_2.e(markerX, markerY), null, 120);
      DrawScope.j0(drawScope, peakColor, drawScope.I(5), W.d_2.e(markerX, markerY), new Z.g_2(drawScope.I(two), 0.0F, 0, 0, 30), 104);
      return Unit.INSTANCE;
   }
}
