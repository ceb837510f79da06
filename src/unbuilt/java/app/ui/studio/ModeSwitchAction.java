/*
 * Click handler for an editor tool button: it forwards its EditorTab, its callback and three
 * captured state holders to StudioScreenKt.onToolSelected, with true as the final argument.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModeSwitchAction implements Function0 {
   public final EditorTab tab;
   public final Function0 callback;
   public final MutableState firstState;
   public final MutableState secondState;
   public final MutableState thirdState;

   public ModeSwitchAction(EditorTab tab, Function0 callback, MutableState firstState, MutableState secondState, MutableState thirdState) {
      this.tab = tab;
      this.callback = callback;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
   }

   @Override
   public Object invoke() {
      EditorTab tab = this.tab;
      // The MutableState holders themselves are passed, not values read from them at this point.
      StudioScreenKt.onToolSelected(this.callback, this.firstState, this.secondState, this.thirdState, tab, true);
      return Unit.INSTANCE;
   }
}
