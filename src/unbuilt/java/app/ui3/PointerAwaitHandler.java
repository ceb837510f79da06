/*
 * A stateless pointer input handler, shared through INSTANCE, that runs ActionHandler(2, null)
 * inside awaitPointerEventScope.
 */
package app.ui3;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerAwaitHandler implements PointerInputEventHandler {
   public static final PointerAwaitHandler INSTANCE = new PointerAwaitHandler();

   @Override
   public final Object invoke(PointerInputScope pointerInputScope, a.mc.c continuation) {
      Object result = pointerInputScope.awaitPointerEventScope(new ActionHandler(2, null), continuation);
      // When the await suspends, the suspended marker goes straight back to the caller so the
      // coroutine can resume later; otherwise the handler returns Unit.
      if(result == a.nc.a_2.COROUTINE_SUSPENDED) {
         return result;
      }

      return a.ic.af.a;
   }
}
