package app.map.ui;

import app.ui.UiHelpers;
import j1.Unit;
import w1.Function0;

/**
 * $r8$classId 0 steps back one month and any other value steps forward. Month pages run 0 to 11
 * and wrap into the previous or next year.
 */
public final class MonthStepper implements Function0 {
   public final int $r8$classId;
   public final E.i0_2 monthState;
   public final E.i0_2 yearState;

   public MonthStepper(E.i0_2 monthState, E.i0_2 yearState, int i) {
      this.$r8$classId = i;
      this.monthState = monthState;
      this.yearState = yearState;
   }

   @Override
   public final Object invoke() {
      switch (this.$r8$classId) {
         case 0:
            E.i0_2 monthState = this.monthState;
            int month = monthState.g();
            E.i0_2 yearState = this.yearState;
            // A negative month means no month is selected, so only the year changes.
            if (month < 0) {
               int yearVal = yearState.g();
               yearState.h(yearVal - 1);
            } else if (monthState.g() == 0) {
               int yearVal = yearState.g();
               yearState.h(yearVal - 1);
               UiHelpers.setPage(monthState, 11);
            } else {
               UiHelpers.setPage(monthState, monthState.g() - 1);
            }

            return Unit.INSTANCE;
         default:
            monthState = this.monthState;
            month = monthState.g();
            yearState = this.yearState;
            if (month < 0) {
               int yearVal2 = yearState.g();
               yearState.h(yearVal2 + 1);
            } else if (monthState.g() == 11) {
               int yearVal3 = yearState.g();
               yearState.h(yearVal3 + 1);
               UiHelpers.setPage(monthState, 0);
            } else {
               UiHelpers.setPage(monthState, monthState.g() + 1);
            }

            return Unit.INSTANCE;
      }
   }
}
