/*
 * A no-argument Function0 that hands its stored TextFieldSelectionManager to one of eight static
 * helpers, picked by kind: 0 to 4 go to TextFieldSelectionManagerKt, the rest to
 * TextFieldSelectionManager_androidKt.
 */
package app.compose.lambda;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import kotlin.jvm.functions.Function0;

public final class DispatchFunction0 implements Function0 {
  /**
   * Set once in the constructor, so an instance runs the same helper on every call.
   */
  public final byte kind;
  public final TextFieldSelectionManager manager;
  public DispatchFunction0(TextFieldSelectionManager manager, byte kind){ this.kind=kind; this.manager=manager;}
  @Override public final Object invoke(){
    switch(kind){
      case 0: return TextFieldSelectionManagerKt.f(manager);
      case 1: return TextFieldSelectionManagerKt.a(manager);
      case 2: return TextFieldSelectionManagerKt.e(manager);
      case 3: return TextFieldSelectionManagerKt.d(manager);
      case 4: return TextFieldSelectionManagerKt.b(manager);
      case 5: return TextFieldSelectionManager_androidKt.h(manager);
      case 6: return TextFieldSelectionManager_androidKt.e(manager);
      // Kind 7 and any value outside 0 to 6 end here.
      default: return TextFieldSelectionManager_androidKt.b(manager);
    }
  }
}
