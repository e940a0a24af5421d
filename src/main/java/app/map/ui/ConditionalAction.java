/*
 * Wraps a callback so that it runs only while visibleState holds false. The same test applies
 * whatever the kind is.
 */
package app.map.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
   public final int kind;
   public final Function0 action;
   public final MutableState visibleState;

   public ConditionalAction(Function0 action, MutableState visibleState, int kind) {
      this.kind = kind;
      this.action = action;
      this.visibleState = visibleState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // The state value is cast to Boolean and unboxed, so the state must hold a non-null
            // Boolean.
            Boolean visible = (Boolean) this.visibleState.getValue();
            if (!visible) {
               this.action.invoke();
            }

            return Unit.INSTANCE;
         default:
            visible = (Boolean) this.visibleState.getValue();
            if (!visible) {
               this.action.invoke();
            }

            return Unit.INSTANCE;
      }
   }
}
