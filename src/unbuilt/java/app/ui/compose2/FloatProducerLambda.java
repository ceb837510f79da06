/*
 * Wraps one FloatProducer and, when invoked with no arguments, hands it to one of three library
 * functions picked by the id given at construction. Id 0 selects OutlinedTextFieldKt.b, id 1
 * selects TextFieldKt.a, and any other value falls through to PullToRefreshKt.c.
 */
package app.ui.compose2;

import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;

import kotlin.jvm.functions.Function0;

public final class FloatProducerLambda implements Function0 {
   // Selects the target call in invoke()
   public final byte $id;
   public final FloatProducer $layoutWidth$delegate;

   public FloatProducerLambda(FloatProducer layoutWidth, byte id) {
      this.$id = id;
      this.$layoutWidth$delegate = layoutWidth;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return OutlinedTextFieldKt.b(this.$layoutWidth$delegate);
      case 1:
         return TextFieldKt.a(this.$layoutWidth$delegate);
      default:
         return PullToRefreshKt.c(this.$layoutWidth$delegate);
      }
   }
}
