/*
 * Callback that writes its fixed SavedPreset into a MutableState each time it runs, replacing
 * whatever was held. Repeated calls store the same value again.
 */
package app.ui.presets;

import a.ic.af;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.SavedPreset;

import kotlin.jvm.functions.Function0;

public final class SetPreset implements Function0 {
   public final SavedPreset preset;
   public final MutableState state;

   public SetPreset(SavedPreset preset, MutableState state) {
      this.preset = preset;
      this.state = state;
   }

   @Override
   public Object invoke() {
      this.state.setValue(this.preset);
      return af.a;
   }
}
