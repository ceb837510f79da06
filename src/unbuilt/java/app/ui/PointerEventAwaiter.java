/*
 * A single shared pointer-input handler that waits inside awaitPointerEventScope with a
 * RenderingFlag of kind 2. A suspended result is passed back as it is; any other result becomes
 * a.jc.af.a.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerEventAwaiter implements PointerInputEventHandler {
  public static final PointerEventAwaiter INSTANCE = new PointerEventAwaiter();

  @Override
  public final Object invoke(PointerInputScope scope, a.nc.c continuation) {
    Object o =
        scope.awaitPointerEventScope(new RenderingFlag(2, null), continuation);
    return o == a.oc.a_2.COROUTINE_SUSPENDED ? o : a.jc.af.a;
  }
}
