/*
 * Wraps one RemoteHotPreset as a list entry whose key, equality and hash all follow the preset.
 */
package app.ui.home;

import com.pelvavan.app.data.RemoteHotPreset;

public final class PresetItem extends EffectItem {
   public final RemoteHotPreset preset;

   static {
      // Reading the Companion here makes RemoteHotPreset initialize whenever PresetItem does.
      RemoteHotPreset.Companion companion = RemoteHotPreset.Companion;
   }

   public PresetItem(RemoteHotPreset preset) {
      this.preset = preset;
   }

   @Override
   public String key() {
      // An id of 7 gives preset-7, distinct from a paper with the same id.
      return "preset-" + this.preset.getId();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PresetItem)) {
         return false;
      } else {
         PresetItem otherItem = (PresetItem)other;
         // Objects.equals lets two entries holding null presets compare equal here.
         return java.util.Objects.equals(this.preset, otherItem.preset);
      }
   }

   @Override
   public int hashCode() {
      return this.preset.hashCode();
   }

   @Override
   public String toString() {
      return "Preset(preset=" + this.preset + ")";
   }
}
