/*
 * Click callback for a preset card that stores the wrapped preset in selectedPreset, so
 * composables reading that state see the new choice. EffectItemContent remembers one per preset
 * item.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

public final class PresetSelectAction implements Function0 {
   public final PresetItem item;
   public final MutableState selectedPreset;

   public PresetSelectAction(PresetItem item, MutableState selectedPreset) {
      this.item = item;
      this.selectedPreset = selectedPreset;
   }

   @Override
   public Object invoke() {
      RemoteHotPreset preset = this.item.preset;
      this.selectedPreset.setValue(preset);
      return a.ic.af.a;
   }
}
