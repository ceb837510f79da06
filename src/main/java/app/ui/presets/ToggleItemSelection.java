/*
 * Click handler that toggles a single-choice FilterCategory selection held in a MutableState.
 * Choosing the category already stored clears the state to null; choosing any other one replaces
 * it.
 */
package app.ui.presets;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.FilterCategory;

import kotlin.jvm.functions.Function0;

public final class ToggleItemSelection implements Function0 {
   public final FilterCategory item;
   public final MutableState selectedState;

   public ToggleItemSelection(FilterCategory item, MutableState selectedState) {
      this.item = item;
      this.selectedState = selectedState;
   }

   @Override
   public Object invoke() {
      MutableState selectedState = this.selectedState;
      FilterCategory current = (FilterCategory) selectedState.getValue();
      FilterCategory item = this.item;
      // The comparison is by reference. With X stored, invoking the handler for X writes null,
      // while the handler for Y writes Y.
      if (current == item) {
         item = null;
      }

      selectedState.setValue(item);
      return Unit.INSTANCE;
   }
}
