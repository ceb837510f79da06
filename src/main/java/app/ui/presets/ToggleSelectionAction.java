/*
 * Toggles an Era in a shared selection state and clears the state when that same Era is already
 * chosen.
 */
package app.ui.presets;

import app.filter.Era;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSelectionAction implements Function0 {
   public final Era style;
   public final MutableState selected;

   public ToggleSelectionAction(Era style, MutableState selected) {
      this.style = style;
      this.selected = selected;
   }

   @Override
   public Object invoke() {
      MutableState selected = this.selected;
      Era value = (Era)selected.getValue();
      Era style = this.style;
      // Starting from null, one call selects style, and a second call clears it again.
      selected.setValue(value == style ? null : style);
      return Unit.INSTANCE;
   }
}
