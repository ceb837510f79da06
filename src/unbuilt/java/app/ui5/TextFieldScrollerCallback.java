/*
 * Wraps a TextFieldScrollerPosition as a no-argument function. It passes the position to method b
 * of the scrollable-state helper class when kind is 0, and to method a for any other kind,
 * returning the helper's result unchanged.
 */
package app.ui5;

import androidx.compose.foundation.text.TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;

import kotlin.jvm.functions.Function0;

public final class TextFieldScrollerCallback implements Function0 {
  public final byte kind;
  public final TextFieldScrollerPosition position;

  public TextFieldScrollerCallback(TextFieldScrollerPosition position, byte kind) {
    this.kind = kind;
    this.position = position;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.b(position);
      default:
        return TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.a(position);
    }
  }
}
