package app.ui.presets;

import a.ic.af;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.FilterStyle;

import kotlin.jvm.functions.Function0;

public final class ToggleItemSelection implements Function0 {
   public final FilterStyle item;
   public final MutableState selectedState;

   public ToggleItemSelection(FilterStyle item, MutableState selectedState) {
      this.item = item;
      this.selectedState = selectedState;
   }

   @Override
   public Object invoke() {
      MutableState selectedState = this.selectedState;
      FilterStyle current = (FilterStyle) selectedState.getValue();
      FilterStyle item = this.item;
      // The comparison is by reference. Tapping the selected item clears the selection, and any
      // other item replaces it.
      if (current == item) {
         item = null;
      }

      selectedState.setValue(item);
      return af.a;
   }
}
