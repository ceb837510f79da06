/*
 * Invokes the stored one-argument callback with Boolean.FALSE when the effect is disposed; both
 * kinds do exactly the same thing.
 */
package app.video.capture;

import androidx.compose.runtime.DisposableEffectResult;

public final class CallbackDisposer implements DisposableEffectResult {
   public final byte kind;
   /**
    * Receives Boolean.FALSE once per dispose call, and the kind never changes that argument.
    */
   public final a.yc.b callback;

   public CallbackDisposer(a.yc.b callback, byte kind) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void dispose() {
      byte kind = this.kind;
      a.yc.b callback = this.callback;
      switch (kind) {
         case 0:
            callback.invoke(Boolean.FALSE);
            return;
         default:
            callback.invoke(Boolean.FALSE);
            return;
      }
   }
}
