/*
 * Click action that writes its captured filter preset into a shared state and overwrites any
 * previous choice.
 */
package app.ui.presets;

import app.core.UnitValue;
import app.filter.FilterPreset;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SelectFilterAction implements Function0 {
   public final FilterPreset filter;
   public final MutableState selected;

   public SelectFilterAction(FilterPreset filter, MutableState selected) {
      this.filter = filter;
      this.selected = selected;
   }

   @Override
   public Object invoke() {
      // Unlike the toggle actions, calling it again for the same preset keeps that preset selected
      // instead of clearing it.
      this.selected.setValue(this.filter);
      return UnitValue.INSTANCE;
   }
}
