/*
 * Holds the arguments for one of two calls and runs it when invoked with a composer and an
 * Integer: SwipeToDismissBoxKt.i for id 0 and CameraVoiceSheetKt.CameraHoldToRecord for id 1. The
 * constructors fix those ids and write their typed parameters into shared fields. So for id 1,
 * $state and $modifier hold Function0 callbacks and $sliderColors and $valueRange hold b values.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;
import a.xc.d;

import app.camera2.CameraVoiceSheetKt;

import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class SwipeDismissLambda implements d {
   // Selects the target call in invoke()
   public final byte $id;
   public final Object $state;
   public final a.ic.e $sliderColors;
   public final Object $modifier;
   public final boolean $type;
   public final boolean $progress;
   public final boolean $topApps;
   public final a.ic.e $valueRange;
   /**
    * An int passed through to either target; for id 1 it is the fourth argument of
    * CameraHoldToRecord.
    */
   public final int $colors;
   public final int $steps;

   public SwipeDismissLambda(
      SwipeToDismissBoxState state,
      a.xc.e sliderColors,
      Modifier modifier,
      boolean type,
      boolean progress,
      boolean topApps,
      a.xc.e valueRange,
      int colors,
      int steps
   ) {
      this.$id = 0;
      this.$state = state;
      this.$sliderColors = sliderColors;
      this.$modifier = modifier;
      this.$type = type;
      this.$progress = progress;
      this.$topApps = topApps;
      this.$valueRange = valueRange;
      this.$colors = colors;
      this.$steps = steps;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      switch(this.$id) {
      case 0:
         return SwipeToDismissBoxKt.i(
            (SwipeToDismissBoxState)this.$state,
            (a.xc.e)this.$sliderColors,
            (Modifier)this.$modifier,
            this.$type,
            this.$progress,
            this.$topApps,
            (a.xc.e)this.$valueRange,
            this.$colors,
            this.$steps,
            (Composer)composer,
            (Integer)flags
         );
      default:
         // For id 1 the stored $steps mask gets its lowest bit set before updateChangedFlags, so
         // $steps = 4 becomes 5. The Integer passed to invoke goes unused in this branch, and the
         // branch returns af.a instead of a value from CameraHoldToRecord.
         int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$steps | 1);
         CameraVoiceSheetKt.CameraHoldToRecord(
            this.$type,
            this.$progress,
            this.$topApps,
            this.$colors,
            (Function0)this.$state,
            (b)this.$sliderColors,
            (b)this.$valueRange,
            (Function0)this.$modifier,
            (Composer)composer,
            updateChangedFlags
         );
         return af.a;
      }
   }

   /**
    * Only this constructor sets id 1; its Function0 callbacks go into $state and $modifier, which
    * the default branch casts back.
    */
   public SwipeDismissLambda(
      boolean type,
      boolean progress,
      boolean topApps,
      int colors,
      Function0 state,
      b sliderColors,
      b valueRange,
      Function0 modifier,
      int steps
   ) {
      this.$id = 1;
      this.$type = type;
      this.$progress = progress;
      this.$topApps = topApps;
      this.$colors = colors;
      this.$state = state;
      this.$sliderColors = sliderColors;
      this.$valueRange = valueRange;
      this.$modifier = modifier;
      this.$steps = steps;
   }
}
