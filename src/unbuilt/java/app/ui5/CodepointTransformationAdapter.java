/*
 * Adapts a stored object to the CodepointTransformation interface, forwarding both int arguments
 * of transform unchanged and returning the int result. With kind 0 the target is cast to State and
 * passed to BasicSecureTextFieldKt.j. Any other kind casts it to SecureTextFieldController and
 * calls SecureTextFieldController.b.
 */
package app.ui5;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.SecureTextFieldController;
import androidx.compose.foundation.text.input.internal.CodepointTransformation;
import androidx.compose.runtime.State;

public final class CodepointTransformationAdapter implements CodepointTransformation {
  public final byte kind;
  public final Object target;

  public CodepointTransformationAdapter(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final int transform(int p1, int p2) {
    switch (kind) {
      case 0:
        return BasicSecureTextFieldKt.j((State) target, p1, p2);
      default:
        return SecureTextFieldController.b((SecureTextFieldController) target, p1, p2);
    }
  }
}
