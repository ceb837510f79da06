/*
 * Function1 that reads the entry of items at the numeric index it receives and then returns null.
 * Both mode branches do the same lookup.
 */
package app.ui.presets;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
   public final byte mode;
   public final EnumEntries items;

   public ListItemGetter(EnumEntries items, byte mode) {
      this.mode = mode;
      this.items = items;
   }

   @Override
   public final Object invoke(Object index) {
      switch(this.mode) {
      case 0:
         // The argument must be a Number. Because items is a List, an index outside 0 until size
         // throws IndexOutOfBoundsException.
         this.items.get(((Number) index).intValue());
         return null;
      default:
         this.items.get(((Number) index).intValue());
         return null;
      }
   }
}
