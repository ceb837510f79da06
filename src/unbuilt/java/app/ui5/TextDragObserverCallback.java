/*
 * Wraps a TextDragObserver as a no-argument function. Kind 0 passes it to
 * LongPressTextDragObserverKt.d and any other kind to LongPressTextDragObserverKt.b, returning
 * that call's result.
 */
package app.ui5;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;

import kotlin.jvm.functions.Function0;

public final class TextDragObserverCallback implements Function0 {
  public final byte kind;
  public final TextDragObserver observer;

  public TextDragObserverCallback(TextDragObserver observer, byte kind) {
    this.kind = kind;
    this.observer = observer;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return LongPressTextDragObserverKt.d(observer);
      default:
        return LongPressTextDragObserverKt.b(observer);
    }
  }
}
