/*
 * Closes a limit prompt and sends the user to a route named after the limit hit. The order is
 * fixed: hide the local state, call `onDismiss`, then navigate. Mode 0 uses the export-limit route
 * key; any other mode uses the effect-limit key.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class LimitDismissAction implements Function0 {

   public final byte mode;
   public final Function0 onDismiss;
   public final a.yc.b onNavigate;
   public final MutableState visible;


   public LimitDismissAction(Function0 onDismiss, a.yc.b onNavigate, MutableState visible, byte mode) {
      this.mode = mode;
      this.onDismiss = onDismiss;
      this.onNavigate = onNavigate;
      this.visible = visible;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      a.jc.af unit = a.jc.af.a;
      MutableState visible = this.visible;
      a.yc.b onNavigate = this.onNavigate;
      Function0 onDismiss = this.onDismiss;
      switch(mode) {
      case 0:
         // `visible` is set to false before the other callbacks run, so the prompt is already
         // hidden when navigation starts.
         visible.setValue(false);
         onDismiss.invoke();
         onNavigate.invoke("studio_export_limit");
         break;
      default:
         visible.setValue(false);
         onDismiss.invoke();
         onNavigate.invoke("studio_effect_limit");
      }

      return unit;
   }
}
