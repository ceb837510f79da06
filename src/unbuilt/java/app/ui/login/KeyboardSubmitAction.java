/*
 * Keyboard submit callback that captures the enabled flag, the code and the submit action when it
 * is created. Invoking it runs onSubmit only when enabled and the code has six characters, and it
 * ignores its argument. Both variants behave the same.
 */
package app.ui.login;

import app.core.UnitValue;
import app.functions.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class KeyboardSubmitAction implements ValueCallback {
   public final byte variant;
   public final boolean enabled;
   /**
    * A snapshot: later edits are seen only through a newly built instance.
    */
   public final String code;
   public final Function0 onSubmit;

   public KeyboardSubmitAction(boolean enabled, String code, Function0 onSubmit, byte variant) {
      this.variant = variant;
      this.enabled = enabled;
      this.code = code;
      this.onSubmit = onSubmit;
   }

   @Override
   public final Object invoke(Object scope) {
      switch (this.variant) {
         case 0:
            // Submits only once the full six-digit code has been entered.
            if (this.enabled && this.code.length() == 6) {
               this.onSubmit.invoke();
            }

            return UnitValue.INSTANCE;
         default:
            // Only the length is counted here, so six characters of any kind pass.
            if (this.enabled && this.code.length() == 6) {
               this.onSubmit.invoke();
            }

            return UnitValue.INSTANCE;
      }
   }
}
