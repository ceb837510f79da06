/*
 * A zero-argument function that, when invoked, passes the int captured at construction to the
 * captured one-argument callback and returns the shared a.ic.af.a instance. The selector byte is
 * stored and switched on, but every value reaches the same call.
 */
package app.ui.ixvorio;

import kotlin.jvm.functions.Function0;

public final class IntCallbackThunk implements Function0 {
   public final byte selector;
   public final a.xc.b callback;
   public final int value;

   public IntCallbackThunk(a.xc.b callback, int value, byte selector) {
      this.selector = selector;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      byte selector = this.selector;
      a.ic.af unit = a.ic.af.a;
      int value = this.value;
      a.xc.b callback = this.callback;
      // Case 0 and every other selector run identical code, so the selector has no effect on the
      // outcome.
      switch(selector) {
      case 0:
         callback.invoke(value);
         return unit;
      default:
         callback.invoke(value);
         return unit;
      }
   }
}
