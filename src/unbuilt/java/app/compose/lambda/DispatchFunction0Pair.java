/*
 * A Function0 that passes its stored selection manager and a.xc.b block to one of two static
 * helpers: kind 0 uses TextFieldSelectionManager_androidKt.g, every other kind
 * TextFieldSelectionState_androidKt.f.
 */
package app.compose.lambda;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import kotlin.jvm.functions.Function0;

public final class DispatchFunction0Pair implements Function0 {
  public final byte kind;
  public final a.md.aa selectionManager;
  public final a.xc.b block;
  public DispatchFunction0Pair(a.md.aa selectionManager, a.xc.b block, byte kind){
    this.kind=kind;
    this.selectionManager=selectionManager;
    this.block=block;
  }
  @Override public final Object invoke(){
    switch(kind){
      case 0: return TextFieldSelectionManager_androidKt.g(selectionManager, block);
      default: return TextFieldSelectionState_androidKt.f(selectionManager, block);
    }
  }
}
