/*
 * Zero-argument action that passes its captured saved preset to the onApply callback and returns
 * the unit value, ignoring what the callback returns.
 */
package app.ui.presets;

import app.core.UnitValue;
import app.functions.ComposeFunction1;

import com.pelvavan.app.data.SavedPreset;

import kotlin.jvm.functions.Function0;

public final class ApplyPresetAction implements Function0 {
   public final ComposeFunction1 onApply;
   public final SavedPreset preset;

   public ApplyPresetAction(ComposeFunction1 onApply, SavedPreset preset) {
      this.onApply = onApply;
      this.preset = preset;
   }

   @Override
   public Object invoke() {
      // The preset is captured at construction, so each call applies the same preset.
      this.onApply.invoke(this.preset);
      return UnitValue.INSTANCE;
   }
}
