/*
 * Builds a table from LayoutDirection ordinals to switch indices, with Ltr mapped to 1 and Rtl to
 * 2.
 */
package app.ui.drawable;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutDirectionMappings {
   public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

   static {
      // Maps LayoutDirection ordinals to switch case indices.
      int[] mapping = new int[LayoutDirection.values().length];

      // Each entry is set in its own try, so a constant missing at run time leaves its slot at 0
      // and class initialisation still succeeds.
      try {
         mapping[LayoutDirection.Ltr.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[LayoutDirection.Rtl.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$androidx$compose$ui$unit$LayoutDirection = mapping;
   }
}
