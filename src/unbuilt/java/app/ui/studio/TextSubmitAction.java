/*
 * Submit handler for a text input, in two variants that swap the roles of the two captured states.
 * Variant 0 sets firstState to false and then submits text read from secondState. Variant 1
 * submits text read from firstState and then sets secondState to false.
 */
package app.ui.studio;

import app.ui.lazy.o;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextSubmitAction implements Function0 {
   public final byte variant;
   public final Function1 onSubmit;
   public final MutableState firstState;
   public final MutableState secondState;

   public TextSubmitAction(Function1 onSubmit, MutableState firstState, MutableState secondState, byte variant) {
      this.variant = variant;
      this.onSubmit = onSubmit;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      byte variant = this.variant;
      Unit unit = Unit.INSTANCE;
      MutableState secondState = this.secondState;
      MutableState firstState = this.firstState;
      Function1 onSubmit = this.onSubmit;
      switch (variant) {
         case 0: {
            firstState.setValue(Boolean.FALSE);
            // Here the text passes through o.av, toString and then o.at with 200 before reaching
            // onSubmit. Variant 1 has no o.at step.
            onSubmit.invoke(o.at(200, o.av((String) secondState.getValue()).toString()));
            return unit;
         }
         default: {
            onSubmit.invoke(o.av((String) firstState.getValue()).toString());
            secondState.setValue(Boolean.FALSE);
            return unit;
         }
      }
   }
}
