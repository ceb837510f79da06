/*
 * An a.xc.b that applies its stored TextFieldSelectionManager to the single argument: kind 0 casts
 * it to LayoutCoordinates, every other kind to DisposableEffectScope for CoreTextFieldKt.d.
 */
package app.compose.lambda;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class DispatchFunction1 implements a.xc.b {
  public final byte kind;
  public final TextFieldSelectionManager manager;
  public DispatchFunction1(TextFieldSelectionManager manager, byte kind){
    this.kind=kind;
    this.manager=manager;
  }
  @Override public final Object invoke(Object p1){
    switch(kind){
      // An argument of the wrong type fails at this cast with ClassCastException.
      case 0: return TextFieldSelectionManager.b(manager, (LayoutCoordinates)p1);
      default: return CoreTextFieldKt.d(manager, (DisposableEffectScope)p1);
    }
  }
}
