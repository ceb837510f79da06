/*
 * Writes its captured saved preset into a shared state and leaves any name state untouched, unlike
 * SelectPresetAction.
 */
package app.ui.presets;

import app.core.UnitValue;

import com.pelvavan.app.data.SavedPreset;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SetPresetStateAction implements Function0 {
   public final SavedPreset preset;
   public final MutableState state;

   public SetPresetStateAction(SavedPreset preset, MutableState state) {
      this.preset = preset;
      this.state = state;
   }

   @Override
   public Object invoke() {
      // Repeated calls store the same preset again; nothing is cleared or toggled.
      this.state.setValue(this.preset);
      return UnitValue.INSTANCE;
   }
}
