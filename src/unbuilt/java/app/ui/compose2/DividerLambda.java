/*
 * Holds one modifier, thickness, color and two int masks, and when invoked with a composer and an
 * Integer passes them to one of four library calls picked by the stored id. The five-argument
 * constructor fixes id 3, which falls through to ProgressIndicatorKt.t. The six-argument
 * constructor takes the id from its caller: 0, 1 and 2 reach DividerKt.e, a and b, and any other
 * value also reaches the default branch.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.DividerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class DividerLambda implements d {
   // Selects the target call in invoke()
   public final byte $id;
   public final Modifier $modifier;
   public final float $thickness;
   public final long $color;
   public final int $changed;
   public final int $defaultMask;

   /**
    * Takes color before thickness, while the six-argument constructor takes thickness first; both
    * fill the same fields.
    */
   public DividerLambda(Modifier modifier, long color, float thickness, int changed, int defaultMask) {
      this.$id = 3;
      this.$modifier = modifier;
      this.$color = color;
      this.$thickness = thickness;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The first argument is cast to Composer and the second to Integer, so an object of another
      // type throws ClassCastException before any target runs.
      switch(this.$id) {
      case 0:
         return DividerKt.e(
            this.$modifier,
            this.$thickness,
            this.$color,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      case 1:
         return DividerKt.a(
            this.$modifier,
            this.$thickness,
            this.$color,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      case 2:
         return DividerKt.b(
            this.$modifier,
            this.$thickness,
            this.$color,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      default:
         return ProgressIndicatorKt.t(
            this.$modifier,
            this.$thickness,
            this.$color,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      }
   }

   /**
    * With id 3 or any value above 2, this gives the same behavior as the five-argument
    * constructor.
    */
   public DividerLambda(Modifier modifier, float thickness, long color, int changed, int defaultMask, byte id) {
      this.$id = id;
      this.$modifier = modifier;
      this.$thickness = thickness;
      this.$color = color;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }
}
