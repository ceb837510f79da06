/*
 * Binds a LegacyTextFieldState to a one-argument callback and forwards the state, plus the cast
 * argument, to one of five functions chosen by kind. The expected argument type depends on kind: 0
 * takes LayoutCoordinates, 1 a TextFieldValue, 2 and 3 an ImeAction, and any other kind a Boolean.
 */
package app.ui5;

import app.callback.ValueCallback;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldPointerModifier_commonKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;

public final class LegacyTextFieldCallback implements ValueCallback {
  public final byte kind;
  public final LegacyTextFieldState state;

  public LegacyTextFieldCallback(LegacyTextFieldState state, byte kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke(Object p1) {
    // An argument of the wrong type for the current kind throws ClassCastException at its cast.
    switch (kind) {
      case 0:
        return CoreTextFieldKt.s(state, (LayoutCoordinates) p1);
      case 1:
        return LegacyTextFieldState.a(state, (TextFieldValue) p1);
      case 2:
        return LegacyTextFieldState.c(state, (ImeAction) p1);
      case 3:
        return LegacyTextFieldState.b(state, (ImeAction) p1);
      default:
        return TextFieldPointerModifier_commonKt.b(state, (Boolean) p1);
    }
  }
}
