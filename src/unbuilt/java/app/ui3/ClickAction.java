/*
 * A click callback whose byte picks what the captured one-argument callback receives. Kind 0
 * passes PelvaVanRoot.isBannerShown of the state, 1 the state's value as a RemoteHotPreset, and 2
 * that value as an int. Any other kind sets the state to false and then passes true.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0 {
   public final byte switchingField;
   public final a.xc.b callback;
   public final MutableState state;

   public ClickAction(a.xc.b callback, MutableState state, byte switchingField) {
      this.switchingField = switchingField;
      this.callback = callback;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Object unit = a.ic.af.a;
      switch(this.switchingField) {
      case 0:
         this.callback.invoke(PelvaVanRoot.isBannerShown(this.state));
         break;
      case 1:
         this.callback.invoke((RemoteHotPreset)this.state.getValue());
         break;
      case 2:
         this.callback.invoke(((Number)this.state.getValue()).intValue());
         break;
      default:
         // The state is cleared before the callback runs, so the callback already sees false in
         // it.
         this.state.setValue(Boolean.valueOf(false));
         this.callback.invoke(Boolean.valueOf(true));
      }

      return unit;
   }
}
