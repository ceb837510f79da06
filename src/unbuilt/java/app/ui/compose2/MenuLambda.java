/*
 * Bundles the arguments for one of three library calls into shared fields and replays them when
 * invoked with a composer and an Integer. Id 0 goes to AndroidMenu_androidKt.d, id 1 to
 * NavigationDrawerKt.n and id 2 to SliderKt.g. Each constructor fixes its id and assigns its typed
 * parameters to the same loosely typed fields, and each branch casts them back in the order its
 * target needs. Because the fields are reused across ids, a field's name says little about its
 * contents outside the id 0 case; the branch for the instance's id is what defines each field's
 * meaning.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.NavigationDrawerItemColors;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class MenuLambda implements d {
   // Selects the target call in invoke()
   public final byte $id;
   /**
    * Holds a d for ids 0 and 1, and the RangeSliderState for id 2.
    */
   public final Object $content;
   /**
    * Holds a Function0 for ids 0 and 1, and an a.xc.e for id 2.
    */
   public final a.ic.e $onClick;
   public final Modifier $modifier;
   public final Object $leadingSlot;
   public final Object $trailingSlot;
   /**
    * Passed in every branch, but as the second argument for id 1 and the third for id 2.
    */
   public final boolean $usePlatformDefaultWidth;
   /**
    * Holds MenuItemColors for id 0, a Shape for id 1 and an a.xc.e for id 2.
    */
   public final Object $styleValue;
   /**
    * Holds PaddingValues for id 0, NavigationDrawerItemColors for id 1 and an a.xc.e for id 2.
    */
   public final Object $layoutValue;
   /**
    * The only interaction source field that keeps its declared type; for id 2 a second
    * MutableInteractionSource is carried in $trailingSlot.
    */
   public final MutableInteractionSource $interactionSource;
   public final int $changed;
   public final int $defaultMask;

   public MenuLambda(
      d content,
      Function0 onClick,
      Modifier modifier,
      d leadingSlot,
      d trailingSlot,
      boolean usePlatformDefaultWidth,
      MenuItemColors styleValue,
      PaddingValues layoutValue,
      MutableInteractionSource interactionSource,
      int changed,
      int defaultMask
   ) {
      this.$id = 0;
      this.$content = content;
      this.$onClick = onClick;
      this.$modifier = modifier;
      this.$leadingSlot = leadingSlot;
      this.$trailingSlot = trailingSlot;
      this.$usePlatformDefaultWidth = usePlatformDefaultWidth;
      this.$styleValue = styleValue;
      this.$layoutValue = layoutValue;
      this.$interactionSource = interactionSource;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // A mismatched cast would throw ClassCastException. Each constructor sets $id together with
      // fields of matching types, so the pairing fixed at construction holds.
      switch(this.$id) {
      case 0:
         return AndroidMenu_androidKt.d(
            (d)this.$content,
            (Function0)this.$onClick,
            this.$modifier,
            (d)this.$leadingSlot,
            (d)this.$trailingSlot,
            this.$usePlatformDefaultWidth,
            (MenuItemColors)this.$styleValue,
            (PaddingValues)this.$layoutValue,
            this.$interactionSource,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      case 1:
         return NavigationDrawerKt.n(
            (d)this.$content,
            this.$usePlatformDefaultWidth,
            (Function0)this.$onClick,
            this.$modifier,
            (d)this.$leadingSlot,
            (d)this.$trailingSlot,
            (Shape)this.$styleValue,
            (NavigationDrawerItemColors)this.$layoutValue,
            this.$interactionSource,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      // Reached for id 2, the only other id any constructor sets. The argument order here does not
      // follow field order: $leadingSlot feeds the colors parameter, and $onClick is seventh.
      default:
         return SliderKt.g(
            (RangeSliderState)this.$content,
            this.$modifier,
            this.$usePlatformDefaultWidth,
            (SliderColors)this.$leadingSlot,
            this.$interactionSource,
            (MutableInteractionSource)this.$trailingSlot,
            (a.xc.e)this.$onClick,
            (a.xc.e)this.$styleValue,
            (a.xc.e)this.$layoutValue,
            this.$changed,
            this.$defaultMask,
            (Composer)composer,
            (Integer)flags
         );
      }
   }

   /**
    * Only this constructor sets id 1; it takes the boolean second, the same position it has in the
    * NavigationDrawerKt.n call.
    */
   public MenuLambda(
      d content,
      boolean usePlatformDefaultWidth,
      Function0 onClick,
      Modifier modifier,
      d leadingSlot,
      d trailingSlot,
      Shape styleValue,
      NavigationDrawerItemColors layoutValue,
      MutableInteractionSource interactionSource,
      int changed,
      int defaultMask
   ) {
      this.$id = 1;
      this.$content = content;
      this.$usePlatformDefaultWidth = usePlatformDefaultWidth;
      this.$onClick = onClick;
      this.$modifier = modifier;
      this.$leadingSlot = leadingSlot;
      this.$trailingSlot = trailingSlot;
      this.$styleValue = styleValue;
      this.$layoutValue = layoutValue;
      this.$interactionSource = interactionSource;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }

   /**
    * Only this constructor sets id 2; its three a.xc.e values go to $onClick, $styleValue and
    * $layoutValue, which the default branch passes in that order.
    */
   public MenuLambda(
      RangeSliderState content,
      Modifier modifier,
      boolean usePlatformDefaultWidth,
      SliderColors leadingSlot,
      MutableInteractionSource interactionSource,
      MutableInteractionSource trailingSlot,
      a.xc.e onClick,
      a.xc.e styleValue,
      a.xc.e layoutValue,
      int changed,
      int defaultMask
   ) {
      this.$id = 2;
      this.$content = content;
      this.$modifier = modifier;
      this.$usePlatformDefaultWidth = usePlatformDefaultWidth;
      this.$leadingSlot = leadingSlot;
      this.$interactionSource = interactionSource;
      this.$trailingSlot = trailingSlot;
      this.$onClick = onClick;
      this.$styleValue = styleValue;
      this.$layoutValue = layoutValue;
      this.$changed = changed;
      this.$defaultMask = defaultMask;
   }
}
