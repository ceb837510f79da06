/*
 * Click callback that marks a SavedPreset as selected and copies its name into a second state, so
 * both states describe the same preset afterwards.
 */
package app.ui.presets;

import a.ic.af;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.SavedPreset;

import kotlin.jvm.functions.Function0;

public final class SelectPreset implements Function0 {
   public final SavedPreset preset;
   public final MutableState selectedState;
   public final MutableState nameState;

   public SelectPreset(SavedPreset preset, MutableState selectedState, MutableState nameState) {
      this.preset = preset;
      this.selectedState = selectedState;
      this.nameState = nameState;
   }

   @Override
   public Object invoke() {
      MutableState selectedState = this.selectedState;
      SavedPreset preset = this.preset;
      // selectedState is written before getName is called. A null preset would therefore leave
      // selectedState null and then throw before nameState changes.
      selectedState.setValue(preset);
      this.nameState.setValue(preset.getName());
      return af.a;
   }
}
