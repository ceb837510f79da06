/*
 * Click action that toggles one option in a shared selection state: choosing the option that is
 * already selected clears the state to null, and any other choice selects the option.
 */
package app.ui.presets;

import app.core.UnitValue;

import com.pelvavan.app.data.PresetOption;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ToggleDataSelectionAction implements Function0 {
   public final PresetOption item;
   public final MutableState selected;

   public ToggleDataSelectionAction(PresetOption item, MutableState selected) {
      this.item = item;
      this.selected = selected;
   }

   @Override
   public Object invoke() {
      MutableState selected = this.selected;
      PresetOption value = (PresetOption)selected.getValue();
      PresetOption item = this.item;
      // Compares by reference: with A selected, invoking for A sets null and invoking for B sets
      // B.
      selected.setValue(value == item ? null : item);
      return UnitValue.INSTANCE;
   }
}
