/*
 * Captures the whole argument list of an icon-button call and replays it into one of three
 * IconButtonKt functions when invoked with a composer and an Integer. All three branches pass the
 * same nine stored values in the same order, so they differ only in which target runs. The
 * nine-argument constructor fixes id 0. The ten-argument one takes the id from its caller: 1 picks
 * g, 2 picks k, and larger values also reach k.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class IconButtonContentLambda implements d {
   // Selects the target call in invoke()
   public final byte $id;
   public final Function0 $onClick;
   public final Modifier $modifier;
   public final boolean $enabled;
   public final IconButtonColors $colors;
   public final MutableInteractionSource $interactionSource;
   public final Shape $shape;
   public final d $content;
   public final int $progress;
   public final int $flags;

   /**
    * Takes colors and interactionSource before shape, while the ten-argument constructor takes
    * shape first. Both write the same fields, so only the order at the call site differs.
    */
   public IconButtonContentLambda(
      Function0 onClick,
      Modifier modifier,
      boolean enabled,
      IconButtonColors colors,
      MutableInteractionSource interactionSource,
      Shape shape,
      d content,
      int progress,
      int flags
   ) {
      this.$id = 0;
      this.$onClick = onClick;
      this.$modifier = modifier;
      this.$enabled = enabled;
      this.$colors = colors;
      this.$interactionSource = interactionSource;
      this.$shape = shape;
      this.$content = content;
      this.$progress = progress;
      this.$flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The Integer argument is forwarded unchanged as the last parameter, after the stored
      // $progress and $flags.
      switch(this.$id) {
      case 0:
         return IconButtonKt.m(
            this.$onClick,
            this.$modifier,
            this.$enabled,
            this.$colors,
            this.$interactionSource,
            this.$shape,
            this.$content,
            this.$progress,
            this.$flags,
            (Composer)composer,
            (Integer)changed
         );
      case 1:
         return IconButtonKt.g(
            this.$onClick,
            this.$modifier,
            this.$enabled,
            this.$colors,
            this.$interactionSource,
            this.$shape,
            this.$content,
            this.$progress,
            this.$flags,
            (Composer)composer,
            (Integer)changed
         );
      default:
         return IconButtonKt.k(
            this.$onClick,
            this.$modifier,
            this.$enabled,
            this.$colors,
            this.$interactionSource,
            this.$shape,
            this.$content,
            this.$progress,
            this.$flags,
            (Composer)composer,
            (Integer)changed
         );
      }
   }

   /**
    * Passing id 0 here gives the same behavior as the nine-argument constructor.
    */
   public IconButtonContentLambda(
      Function0 onClick,
      Modifier modifier,
      boolean enabled,
      Shape shape,
      IconButtonColors colors,
      MutableInteractionSource interactionSource,
      d content,
      int progress,
      int flags,
      byte id
   ) {
      this.$id = id;
      this.$onClick = onClick;
      this.$modifier = modifier;
      this.$enabled = enabled;
      this.$shape = shape;
      this.$colors = colors;
      this.$interactionSource = interactionSource;
      this.$content = content;
      this.$progress = progress;
      this.$flags = flags;
   }
}
