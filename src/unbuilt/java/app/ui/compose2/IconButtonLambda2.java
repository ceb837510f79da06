/*
 * Holds the arguments for one of three calls and replays them when invoked with a composer and an
 * Integer. Id 0 goes to IconButtonKt.q, id 1 to SliderKt.d and id 2 to CameraRollKt.CameraRoll.
 * Each constructor fixes its id and writes its typed parameters into shared Object fields, which
 * invoke casts back branch by branch; the field names fit only the id 0 case. For id 2 the stored
 * flag word is adjusted before the call, and the method then returns af.a instead of a result from
 * the call.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;
import a.xc.d;

import app.camera2.CameraRollKt;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class IconButtonLambda2 implements d {
   // Selects the target call in invoke()
   public final byte $id;
   /**
    * Holds a Modifier for ids 0 and 1, but the List for id 2.
    */
   public final Object $modifier;
   /**
    * Holds a Function0 for ids 0 and 2, and the RangeSliderState for id 1.
    */
   public final Object $onClick;
   public final boolean $enabled;
   public final Object $interactionSource;
   public final Object $shape;
   public final Object $colors;
   public final Object $border;
   /**
    * Holds a d, an a.xc.e or a Function0 depending on which constructor ran; each branch casts it
    * to its own type.
    */
   public final a.ic.e $content;
   public final int $changed;

   public IconButtonLambda2(
      Modifier modifier,
      RangeSliderState onClick,
      boolean enabled,
      MutableInteractionSource interactionSource,
      MutableInteractionSource shape,
      a.xc.e colors,
      a.xc.e border,
      a.xc.e content,
      int changed
   ) {
      this.$id = 1;
      this.$modifier = modifier;
      this.$onClick = onClick;
      this.$enabled = enabled;
      this.$interactionSource = interactionSource;
      this.$shape = shape;
      this.$colors = colors;
      this.$border = border;
      this.$content = content;
      this.$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      switch(this.$id) {
      case 0:
         return IconButtonKt.q(
            (Function0)this.$onClick,
            (Modifier)this.$modifier,
            this.$enabled,
            (Shape)this.$shape,
            (IconButtonColors)this.$colors,
            (BorderStroke)this.$border,
            (MutableInteractionSource)this.$interactionSource,
            (d)this.$content,
            this.$changed,
            (Composer)composer,
            (Integer)flags
         );
      case 1:
         return SliderKt.d(
            (Modifier)this.$modifier,
            (RangeSliderState)this.$onClick,
            this.$enabled,
            (MutableInteractionSource)this.$interactionSource,
            (MutableInteractionSource)this.$shape,
            (a.xc.e)this.$colors,
            (a.xc.e)this.$border,
            (a.xc.e)this.$content,
            this.$changed,
            (Composer)composer,
            (Integer)flags
         );
      default:
         // Sets the lowest bit of the stored mask before updateChangedFlags, so $changed = 6
         // becomes 7, while an odd value stays as it is. CameraRoll receives this result rather
         // than the Integer passed to invoke, so that argument goes unused in this branch.
         int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
         CameraRollKt.CameraRoll(
            (List)this.$modifier,
            (Set)this.$shape,
            (b)this.$colors,
            (Function0)this.$onClick,
            (Function0)this.$border,
            (Function0)this.$interactionSource,
            this.$enabled,
            (Function0)this.$content,
            (Composer)composer,
            updateChangedFlags
         );
         return af.a;
      }
   }

   /**
    * Only this constructor sets id 2; the List goes into $modifier and the Set into $shape.
    */
   public IconButtonLambda2(
      List modifier,
      Set shape,
      b colors,
      Function0 onClick,
      Function0 border,
      Function0 interactionSource,
      boolean enabled,
      Function0 content,
      int changed
   ) {
      this.$id = 2;
      this.$modifier = modifier;
      this.$shape = shape;
      this.$colors = colors;
      this.$onClick = onClick;
      this.$border = border;
      this.$interactionSource = interactionSource;
      this.$enabled = enabled;
      this.$content = content;
      this.$changed = changed;
   }

   /**
    * Only this constructor sets id 0, with the BorderStroke in $border and the IconButtonColors in
    * $colors.
    */
   public IconButtonLambda2(
      Function0 onClick,
      Modifier modifier,
      boolean enabled,
      Shape shape,
      IconButtonColors colors,
      BorderStroke border,
      MutableInteractionSource interactionSource,
      d content,
      int changed
   ) {
      this.$id = 0;
      this.$onClick = onClick;
      this.$modifier = modifier;
      this.$enabled = enabled;
      this.$shape = shape;
      this.$colors = colors;
      this.$border = border;
      this.$interactionSource = interactionSource;
      this.$content = content;
      this.$changed = changed;
   }
}
