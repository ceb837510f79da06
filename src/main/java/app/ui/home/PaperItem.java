/*
 * Wraps one CreativeItem as a list entry whose key, equality and hash all come from that item.
 */
package app.ui.home;

import com.pelvavan.app.creative.CreativeItem;

public final class PaperItem extends EffectItem {
   public final CreativeItem item;

   static {
      // Reading the Companion here makes CreativeItem initialize whenever PaperItem does.
      CreativeItem.Companion companion = CreativeItem.Companion;
   }

   public PaperItem(CreativeItem item) {
      this.item = item;
   }

   @Override
   public String key() {
      // The prefix keeps a paper and a preset that share an id apart; an id of 7 gives paper-7.
      return "paper-" + this.item.getId();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PaperItem) {
            PaperItem otherItem = (PaperItem)other;
            if (this.item.equals(otherItem.item)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.item.hashCode();
   }

   @Override
   public String toString() {
      return "Paper(item=" + this.item + ")";
   }
}
