/*
 * Captures three Placeables and six ints, and when invoked with a placement scope forwards them
 * with that scope to NavigationBarKt.h for id 0, NavigationItemKt.g for id 1 or NavigationRailKt.f
 * for any other id. Every branch passes the nine stored values in one fixed order, so only the
 * target differs. The nine-argument constructor fixes id 1. The ten-argument one takes the id from
 * its caller and receives the same values in a different parameter order.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.layout.Placeable;

public final class PlacementLambda2 implements b {
   // Selects the target call in invoke()
   public final byte $id;
   /**
    * Holds a Placeable despite its name, and is passed first to every target.
    */
   public final Placeable $horizontalAlignment;
   public final int $rowWidth;
   public final int $rowHeight;
   public final Placeable $bottomOrFallbackLabelWidthPlaceable;
   public final int $heightPx;
   public final int $iconOrActionHandlerHeight;
   /**
    * Also a Placeable despite its name, passed seventh to every target.
    */
   public final Placeable $containerHeight;
   public final int $iconOrActionHandlerWidth;
   public final int $containerHorizontalOffset;

   public PlacementLambda2(
      Placeable horizontalAlignment,
      int rowWidth,
      int rowHeight,
      Placeable bottomOrFallbackLabelWidthPlaceable,
      int heightPx,
      int iconOrActionHandlerHeight,
      Placeable containerHeight,
      int iconOrActionHandlerWidth,
      int containerHorizontalOffset
   ) {
      this.$id = 1;
      this.$horizontalAlignment = horizontalAlignment;
      this.$rowWidth = rowWidth;
      this.$rowHeight = rowHeight;
      this.$bottomOrFallbackLabelWidthPlaceable = bottomOrFallbackLabelWidthPlaceable;
      this.$heightPx = heightPx;
      this.$iconOrActionHandlerHeight = iconOrActionHandlerHeight;
      this.$containerHeight = containerHeight;
      this.$iconOrActionHandlerWidth = iconOrActionHandlerWidth;
      this.$containerHorizontalOffset = containerHorizontalOffset;
   }

   @Override
   public final Object invoke(Object scope) {
      // The single argument is cast to Placeable.PlacementScope, so any other object throws
      // ClassCastException before a target runs.
      switch(this.$id) {
      case 0:
         return NavigationBarKt.h(
            this.$horizontalAlignment,
            this.$rowWidth,
            this.$rowHeight,
            this.$bottomOrFallbackLabelWidthPlaceable,
            this.$heightPx,
            this.$iconOrActionHandlerHeight,
            this.$containerHeight,
            this.$iconOrActionHandlerWidth,
            this.$containerHorizontalOffset,
            (Placeable.PlacementScope)scope
         );
      case 1:
         return NavigationItemKt.g(
            this.$horizontalAlignment,
            this.$rowWidth,
            this.$rowHeight,
            this.$bottomOrFallbackLabelWidthPlaceable,
            this.$heightPx,
            this.$iconOrActionHandlerHeight,
            this.$containerHeight,
            this.$iconOrActionHandlerWidth,
            this.$containerHorizontalOffset,
            (Placeable.PlacementScope)scope
         );
      default:
         return NavigationRailKt.f(
            this.$horizontalAlignment,
            this.$rowWidth,
            this.$rowHeight,
            this.$bottomOrFallbackLabelWidthPlaceable,
            this.$heightPx,
            this.$iconOrActionHandlerHeight,
            this.$containerHeight,
            this.$iconOrActionHandlerWidth,
            this.$containerHorizontalOffset,
            (Placeable.PlacementScope)scope
         );
      }
   }

   /**
    * Puts two Placeables first and the third one fifth, with heightPx after it. Several
    * neighbouring parameters are ints, so an argument copied in the nine-argument order would
    * still compile but land in the wrong fields.
    */
   public PlacementLambda2(
      Placeable horizontalAlignment,
      Placeable bottomOrFallbackLabelWidthPlaceable,
      int rowWidth,
      int rowHeight,
      Placeable containerHeight,
      int heightPx,
      int iconOrActionHandlerHeight,
      int iconOrActionHandlerWidth,
      int containerHorizontalOffset,
      byte id
   ) {
      this.$id = id;
      this.$horizontalAlignment = horizontalAlignment;
      this.$bottomOrFallbackLabelWidthPlaceable = bottomOrFallbackLabelWidthPlaceable;
      this.$rowWidth = rowWidth;
      this.$rowHeight = rowHeight;
      this.$containerHeight = containerHeight;
      this.$heightPx = heightPx;
      this.$iconOrActionHandlerHeight = iconOrActionHandlerHeight;
      this.$iconOrActionHandlerWidth = iconOrActionHandlerWidth;
      this.$containerHorizontalOffset = containerHorizontalOffset;
   }
}
