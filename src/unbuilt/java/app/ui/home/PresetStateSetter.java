/*
 * Click callback that writes the wrapped item's preset into selectedPreset, replacing any earlier
 * value; it does the same thing as PresetSelectAction.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

public final class PresetStateSetter implements Function0 {
   public final PresetItem item;
   public final MutableState selectedPreset;

   public PresetStateSetter(PresetItem item, MutableState selectedPreset) {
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
