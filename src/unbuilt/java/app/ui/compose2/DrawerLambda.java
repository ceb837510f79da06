/*
 * Packs the arguments for one of three library calls into shared, loosely typed fields and replays
 * them when invoked with a composer and an Integer. Each constructor fixes its own id: 0 for
 * AndroidMenu_androidKt.c, 1 for NavigationDrawerKt.ad and 2 for SliderDefaults.h. Each
 * constructor stores its typed parameters into Object fields, and invoke casts them back to the
 * types its branch needs. One field can hold different kinds of value: $config holds
 * PopupProperties, DrawerState or MutableInteractionSource, depending on the id.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import kotlin.jvm.functions.Function0;

public final class DrawerLambda implements d {
   // Selects the target call in invoke()
   public final byte $id;
   /**
    * Holds a Function0 for id 0, a d for id 1 and the SliderDefaults receiver for id 2.
    */
   public final Object $callback;
   public final Modifier $modifier;
   public final Object $config;
   public final boolean $enabled;
   public final long $packedValue;
   /**
    * Holds an a.xc.e for id 0, a d for id 1 and SliderColors for id 2.
    */
   public final Object $content;
   public final int $changed;
   public final int $defaultMask;

   public DrawerLambda(
      d callback, Modifier modifier, DrawerState config, boolean enabled, long packedValue, d content, int changed,
      int defaultMask
   ) {
      this.$id = 1;
      this.$callback = callback;
      this.$modifier = modifier;
      this.$config = config;
      this.$enabled = enabled;
      this.$packedValue = packedValue;
      this.$content = content;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // Each cast is right only for the id the instance was built with. $id is final and each
      // constructor sets it together with the matching field types, so that pairing holds for the
      // object's lifetime.
      switch(this.$id) {
      case 0:
         return AndroidMenu_androidKt.c(
            this.$enabled,
            (Function0)this.$callback,
            this.$modifier,
            this.$packedValue,
            (PopupProperties)this.$config,
            (a.xc.e)this.$content,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      case 1:
         return NavigationDrawerKt.ad(
            (d)this.$callback,
            this.$modifier,
            (DrawerState)this.$config,
            this.$enabled,
            this.$packedValue,
            (d)this.$content,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      // Reached for any id other than 0 or 1. Of the three constructors, only the SliderDefaults
      // one sets such an id (2).
      default:
         return SliderDefaults.h(
            (SliderDefaults)this.$callback,
            (MutableInteractionSource)this.$config,
            this.$modifier,
            (SliderColors)this.$content,
            this.$enabled,
            this.$packedValue,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      }
   }

   /**
    * Stores the SliderDefaults instance in $callback and the SliderColors in $content, and the
    * default branch casts them back from there.
    */
   public DrawerLambda(
      SliderDefaults callback, MutableInteractionSource config, Modifier modifier, SliderColors content,
      boolean enabled, long packedValue, int changed, int defaultMask
   ) {
      this.$id = 2;
      this.$callback = callback;
      this.$config = config;
      this.$modifier = modifier;
      this.$content = content;
      this.$enabled = enabled;
      this.$packedValue = packedValue;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }

   /**
    * Only this constructor sets id 0; its PopupProperties goes into $config and its a.xc.e into
    * $content.
    */
   public DrawerLambda(
      boolean enabled, Function0 callback, Modifier modifier, long packedValue, PopupProperties config,
      a.xc.e content, int changed, int defaultMask
   ) {
      this.$id = 0;
      this.$enabled = enabled;
      this.$callback = callback;
      this.$modifier = modifier;
      this.$packedValue = packedValue;
      this.$config = config;
      this.$content = content;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }
}
