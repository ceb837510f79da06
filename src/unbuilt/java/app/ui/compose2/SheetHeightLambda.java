/*
 * Defers a float computation from a Density and a stored float until invoked, calling
 * SheetDefaultsKt.a for id 0 and SheetDefaultsKt.e for any other id. The float result is boxed to
 * Float because invoke returns Object.
 */
package app.ui.compose2;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class SheetHeightLambda implements Function0 {
   // Selects the target call in invoke()
   public final byte $id;
   public final Density $this_with;
   public final float $velocity;

   public SheetHeightLambda(Density density, float velocity, byte id) {
      this.$id = id;
      this.$this_with = density;
      this.$velocity = velocity;
   }

   @Override
   public final Object invoke() {
      float result;
      switch(this.$id) {
      case 0:
         result = SheetDefaultsKt.a(this.$this_with, this.$velocity);
         break;
      default:
         result = SheetDefaultsKt.e(this.$this_with, this.$velocity);
         break;
      }
      return result;
   }
}
