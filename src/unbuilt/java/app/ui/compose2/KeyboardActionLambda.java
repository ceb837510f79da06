/*
 * Adapts a stored b value and a TextFieldState to KeyboardActionHandler. When the keyboard action
 * fires, it forwards both, plus the performDefaultAction callback, to SearchBarDefaults.n for id 0
 * or to SearchBarDefaults.f for any other id.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SearchBarDefaults;

import kotlin.jvm.functions.Function0;

public final class KeyboardActionLambda implements KeyboardActionHandler {
   // Selects the target call in onKeyboardAction()
   public final byte $id;
   public final b $this_run;
   public final TextFieldState $textFieldState$inlined;

   public KeyboardActionLambda(b onSearch, TextFieldState textFieldState, byte id) {
      this.$id = id;
      this.$this_run = onSearch;
      this.$textFieldState$inlined = textFieldState;
   }

   @Override
   public final void onKeyboardAction(Function0 performDefaultAction) {
      switch(this.$id) {
      case 0:
         SearchBarDefaults.n(this.$this_run, this.$textFieldState$inlined, performDefaultAction);
         return;
      default:
         SearchBarDefaults.f(this.$this_run, this.$textFieldState$inlined, performDefaultAction);
         return;
      }
   }
}
