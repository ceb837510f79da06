/*
 * Click callback that forwards its captured SavedPreset to onSelect and returns af.a. Each
 * instance always reports the same preset it was built with.
 */
package app.ui.presets;

import a.ic.af;

import com.pelvavan.app.data.SavedPreset;

import kotlin.jvm.functions.Function0;

public final class InvokeWithPreset implements Function0 {
   public final a.xc.b onSelect;
   public final SavedPreset preset;

   public InvokeWithPreset(a.xc.b onSelect, SavedPreset preset) {
      this.onSelect = onSelect;
      this.preset = preset;
   }

   @Override
   public Object invoke() {
      this.onSelect.invoke(this.preset);
      return af.a;
   }
}
