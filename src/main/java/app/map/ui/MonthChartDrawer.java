/*
 * Draws a per-day bar chart for one year onto a DrawScope: month divider lines, one rounded bar
 * per value, a line at today's index and a marker at the selected day. Each of the count slots is
 * stepWidth = width / count pixels wide, so index i starts at x = i * stepWidth. Values are scaled
 * against maxValue into the drawable height. Today and the selected day are read from the model
 * during drawing, so each redraw shows their latest values.
 */
package app.map.ui;

import java.time.LocalDate;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.calendar.YearCalendar;
import app.map.ExploreViewModel;
import bridges.DrawBridges;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class MonthChartDrawer implements Function1 {
   public final int count;
   public final YearCalendar calendar;
   public final int[] values;
   public final int maxValue;
   public final ExploreViewModel model;

   public MonthChartDrawer(int count, YearCalendar calendar, int[] values, int maxValue, ExploreViewModel model) {
      this.count = count;
      this.calendar = calendar;
      this.values = values;
      this.maxValue = maxValue;
      this.model = model;
   }

   @Override
   public final Object invoke(Object p0) {
      DrawScope drawScope = (DrawScope) p0;
      float widthPx = DrawBridges.sizeWidth(DrawBridges.getSize(drawScope));
      int count = this.count;
      float stepWidth = widthPx / count;
      // The top 10 dp are left free so the tallest bar does not touch the top edge.
      float height = DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) - DrawBridges.toPx(drawScope, 10);

      int monthNumber;
      LocalDate monthStart;
      int startDay;
      long lineColor;
      float lineX;
      for (monthNumber = 1; monthNumber < 13; ++monthNumber) {
         monthStart = LocalDate.of(this.calendar.year, monthNumber, 1);
         // Month lines are placed by zero-based day of year. Example: a 365-slot chart 600 px wide
         // has stepWidth of about 1.64, so March 1 (index 59 in a non-leap year) lands near x =
         // 97. The lines match the bars only when count equals the number of days in
         // calendar.year.
         startDay = monthStart.getDayOfYear() - 1;
         lineColor = DrawBridges.copyAlpha(ColorPalette.steppeColor, 0.7F);
         lineX = startDay * stepWidth;
         DrawBridges.drawLine(drawScope, lineColor, OffsetKt.Offset(lineX, 0.0F), OffsetKt.Offset(lineX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope))), 1.0F);
      }

      // The brush spans from the top of the drawable height to the bottom edge. A full-height bar
      // shows all three colors, while a short bar shows only the part nearest the bottom.
      Brush barBrush = DrawBridges.verticalGradient(CollectionsKt.listOf(new Color[]{DrawBridges.boxColor(ColorPalette.peakColor), DrawBridges.boxColor(ColorPalette.highColor), DrawBridges.boxColor(ColorPalette.alertColor)}), DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) - height, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)));

      int[] values = this.values;
      int maxValue = this.maxValue;
      for (int i = 0; i < count; ++i) {
         float ratio = (float) values[i] / maxValue;
         // Values of zero or below draw nothing, and a value equal to maxValue reaches the full
         // drawable height.
         if (!(ratio <= 0.0F)) {
            float bottom = DrawBridges.sizeHeight(DrawBridges.getSize(drawScope));
            float barHeight = ratio * height;
            long topLeft = OffsetKt.Offset(i * stepWidth, bottom - barHeight);
            // Each bar takes 85% of its slot, leaving a gap, but is never narrower than 1 px. A
            // corner radius of half the slot rounds the bar ends.
            long size = SizeKt.Size(RangesKt.coerceAtLeast(0.85F * stepWidth, 1.0F), barHeight);
            float radius = stepWidth / 2;
            long cornerRadius = DrawBridges.cornerRadius(radius, radius);
            DrawBridges.drawRoundRect(drawScope, barBrush, topLeft, size, cornerRadius);
         }
      }

      ExploreViewModel model = this.model;
      // A negative todayIndex skips the today line.
      int todayIndex = model.todayIndex();
      if (todayIndex >= 0) {
         lineColor = DrawBridges.copyAlpha(ColorPalette.crossColor, 0.8F);
         lineX = todayIndex * stepWidth;
         DrawBridges.drawLine(drawScope, lineColor, OffsetKt.Offset(lineX, 0.0F), OffsetKt.Offset(lineX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope))), 2.0F);
      }

      MutableIntState dayIndex = model.dayIndex;
      // The selected-day marker sits at the centre of its slot, not at the left edge used by the
      // bars and the today line. Its circle sits at that bar's top, so dayIndex must be a valid
      // index into values. Example: day 10 with stepWidth 2 gives markerX = 21.
      float dayOffset = dayIndex.getIntValue() * stepWidth;
      float markerX = stepWidth / 2 + dayOffset;
      float markerY = DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) - (float) values[dayIndex.getIntValue()] / maxValue * height;
      long peakColor = ColorPalette.peakColor;
      long transparentPeak = DrawBridges.copyAlpha(peakColor, 0.0F);
      Color[] gradientColors = new Color[]{DrawBridges.boxColor(transparentPeak), DrawBridges.boxColor(peakColor)};
      Brush markerBrush = DrawBridges.verticalGradient(CollectionsKt.listOf(gradientColors));
      DrawBridges.drawLine(drawScope, markerBrush, OffsetKt.Offset(markerX, 0.0F), OffsetKt.Offset(markerX, DrawBridges.sizeHeight(DrawBridges.getSize(drawScope))), 2.5F);
      // The marker is made of two circles: a translucent 9 dp circle drawn with no style, then a 5
      // dp ring drawn with a 2 dp stroke.
      DrawBridges.drawCircle(drawScope, DrawBridges.copyAlpha(ColorPalette.highColor, 0.3F), DrawBridges.toPx(drawScope, 9), OffsetKt.Offset(markerX, markerY), null);
      DrawBridges.drawCircle(drawScope, peakColor, DrawBridges.toPx(drawScope, 5), OffsetKt.Offset(markerX, markerY), DrawBridges.stroke(DrawBridges.toPx(drawScope, 2)));
      return Unit.INSTANCE;
   }
}
