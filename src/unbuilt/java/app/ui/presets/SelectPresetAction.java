/*
 * Click action that makes a saved preset the current one and, in the same call, fills a name state
 * with that preset's name.
 */
package app.ui.presets;

import app.core.UnitValue;

import com.pelvavan.app.data.SavedPreset;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SelectPresetAction implements Function0 {
   public final SavedPreset preset;
   public final MutableState presetState;
   public final MutableState nameState;

   public SelectPresetAction(SavedPreset preset, MutableState presetState, MutableState nameState) {
      this.preset = preset;
      this.presetState = presetState;
      this.nameState = nameState;
   }

   @Override
   public Object invoke() {
      MutableState presetState = this.presetState;
      SavedPreset preset = this.preset;
      // The preset state is written before the name state; both values come from the same preset,
      // so the two states agree once invoke returns.
      presetState.setValue(preset);
      this.nameState.setValue(preset.getName());
      return UnitValue.INSTANCE;
   }
}
