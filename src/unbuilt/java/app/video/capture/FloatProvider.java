/*
 * Zero-argument function that returns, boxed, the float it was built with on every call.
 */
package app.video.capture;

import kotlin.jvm.functions.Function0;

public final class FloatProvider implements Function0 {
   public final float value;

   public FloatProvider(float value) {
      this.value = value;
   }

   @Override
   public Object invoke() {
      return this.value;
   }
}
