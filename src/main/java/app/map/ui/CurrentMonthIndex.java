/*
 * Works out which month page, 0 to 11, contains date and writes it into monthIndexState; it is run
 * as a callback. When the instance is disabled it writes -1. When date's solar year differs from
 * the year held in yearState it writes 0. Otherwise it scans Geomancy.monthStarts. MonthStepper
 * reads a negative month as no page selected and changes only the year.
 */
package app.map.ui;

import app.calendar.Geomancy;
import androidx.compose.runtime.MutableIntState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;

import java.time.LocalDate;
import java.util.NoSuchElementException;

public final class CurrentMonthIndex implements Function0 {
   public final boolean enabled;
   public final LocalDate date;
   public final MutableIntState yearState;
   public final MutableIntState monthIndexState;

   public CurrentMonthIndex(boolean enabled, LocalDate date, MutableIntState yearState, MutableIntState monthIndexState) {
      this.enabled = enabled;
      this.date = date;
      this.yearState = yearState;
      this.monthIndexState = monthIndexState;
   }

   @Override
   public final Object invoke() {
      int result = -1;
      if (this.enabled) {
         LocalDate date = this.date;
         // The month containing date is picked only when the year shown equals date's own solar
         // year; viewing any other year falls back to page 0.
         if (Geomancy.solarYear(date) == this.yearState.getIntValue()) {
            int periodYear = Geomancy.solarYear(date);
            IntIterator monthIterator = IntProgression.Companion.fromClosedRange(11, 0, -1).iterator();
            LocalDate monthStart;
            // Walk the months backwards to the last one that starts on or before the date.
            do {
               if (!monthIterator.hasNext()) {
                  // This is reached only when date falls before all twelve month starts.
                  throw new NoSuchElementException("Collection contains no element matching the predicate.");
               }

               result = monthIterator.nextInt();
               Pair monthDay = Geomancy.monthStarts[result];
               // Month 11's start is dated in periodYear + 1, and every other month is dated in
               // periodYear.
               monthStart = LocalDate.of(result == 11 ? periodYear + 1 : periodYear, ((Number) monthDay.getFirst()).intValue(), ((Number) monthDay.getSecond()).intValue());
            } while (date.isBefore(monthStart));
         } else {
            result = 0;
         }
      }

      this.monthIndexState.setIntValue(result);
      return Unit.INSTANCE;
   }
}
