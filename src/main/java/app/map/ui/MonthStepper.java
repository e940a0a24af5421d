/*
 * Moves the month and year pair, held in two MutableIntState values, by one page, wrapping at the
 * ends of 0..11. Both states are written in place, so anything observing them sees the new page.
 */
package app.map.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 steps back one month and any other value steps forward. Month pages run 0 to 11
 * and wrap into the previous or next year.
 */
public final class MonthStepper implements Function0 {
   public final int kind;
   public final MutableIntState monthState;
   public final MutableIntState yearState;

   public MonthStepper(MutableIntState monthState, MutableIntState yearState, int kind) {
      this.kind = kind;
      this.monthState = monthState;
      this.yearState = yearState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            MutableIntState monthState = this.monthState;
            int month = monthState.getIntValue();
            MutableIntState yearState = this.yearState;
            // A negative month, which CurrentMonthIndex writes when disabled, means no page is
            // selected. Only the year moves, and the month stays negative.
            if (month < 0) {
               yearState.setIntValue(yearState.getIntValue() - 1);
            } else if (monthState.getIntValue() == 0) {
               yearState.setIntValue(yearState.getIntValue() - 1);
               monthState.setIntValue(11);
            } else {
               monthState.setIntValue(monthState.getIntValue() - 1);
            }

            return Unit.INSTANCE;
         default:
            monthState = this.monthState;
            month = monthState.getIntValue();
            yearState = this.yearState;
            if (month < 0) {
               yearState.setIntValue(yearState.getIntValue() + 1);
            } else if (monthState.getIntValue() == 11) {
               yearState.setIntValue(yearState.getIntValue() + 1);
               monthState.setIntValue(0);
            } else {
               monthState.setIntValue(monthState.getIntValue() + 1);
            }

            return Unit.INSTANCE;
      }
   }
}
