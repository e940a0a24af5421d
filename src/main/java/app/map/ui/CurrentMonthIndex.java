package app.map.ui;

import app.calendar.Geomancy;
import app.ui.UiHelpers;
import j1.Pair;
import j1.Unit;
import w1.Function0;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Sets the month page for a date. The result is -1 when disabled and 0 when the date's period year
 * is not the shown year. Otherwise it is the month index the date falls in.
 */
public final class CurrentMonthIndex implements Function0 {
   public final boolean enabled;
   public final LocalDate date;
   public final E.i0_2 yearState;
   public final E.i0_2 monthIndexState;

   public CurrentMonthIndex(boolean enabled, LocalDate date, E.i0_2 yearState, E.i0_2 monthIndexState) {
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
         if (Geomancy.periodYear(date) == this.yearState.g()) {
            int periodYear = Geomancy.periodYear(date);
            Iterator monthIterator = new C1.b_2(11, 0, -1).iterator();
            LocalDate monthStart;
            // Walk the months backwards to the last one that starts on or before the date.
            do {
               // If the iterator runs out before a month start is on or before the date, this
               // throws.
               if (!((C1.c_2) monthIterator).f) {
                  throw new NoSuchElementException("Collection contains no element matching the predicate.");
               }

               result = ((C1.c_2) monthIterator).a();
               Pair monthDay = Geomancy.monthDays[result];
               // Month 11 is dated in the next calendar year, so it is the latest start and is
               // tried first.
               monthStart = LocalDate.of(result == 11 ? periodYear + 1 : periodYear, ((Number) monthDay.first).intValue(), ((Number) monthDay.second).intValue());
            } while (date.isBefore(monthStart));
         } else {
            result = 0;
         }
      }

      UiHelpers.setPage(this.monthIndexState, result);
      return Unit.INSTANCE;
   }
}
