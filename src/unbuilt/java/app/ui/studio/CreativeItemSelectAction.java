/*
 * Click handler for one catalog item. When invoked, it passes every captured value to
 * CreativeCard.selectItem, unless the flag stored as isSelected is true, in which case it does
 * nothing and returns Unit. CreativeListItem builds and remembers one of these per row and passes
 * its blocked flag in as isSelected, so a blocked row ignores clicks.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CreativeItemSelectAction implements Function0 {
   /**
    * Fixed when the handler is built. A changed value needs a new instance, which CreativeListItem
    * gets by keying its remembered handler on blocked.
    */
   public final boolean isSelected;
   public final CreativeItem item;
   public final PelvaVanApplication appContainer;
   public final Function0 onBack;
   public final CreativeComposition composition;
   public final Function1 onCompositionChange;
   public final CreativeCatalog catalog;
   public final MutableState editingSlotId;
   public final MutableState shortcutActionSlotId;

   public CreativeItemSelectAction(boolean isSelected, CreativeItem item, PelvaVanApplication appContainer, Function0 onBack, CreativeComposition composition, Function1 onCompositionChange, CreativeCatalog catalog, MutableState editingSlotId, MutableState shortcutActionSlotId) {
      this.isSelected = isSelected;
      this.item = item;
      this.appContainer = appContainer;
      this.onBack = onBack;
      this.composition = composition;
      this.onCompositionChange = onCompositionChange;
      this.catalog = catalog;
      this.editingSlotId = editingSlotId;
      this.shortcutActionSlotId = shortcutActionSlotId;
   }

   @Override
   public Object invoke() {
      if (!this.isSelected) {
         MutableState shortcutActionSlotId = this.shortcutActionSlotId;
         CreativeItem item = this.item;
         // The plain fields are values captured when the handler was built, but the two
         // MutableState holders are passed as references, so selectItem gets the live holders.
         CreativeCard.selectItem(this.appContainer, this.onBack, this.composition, this.onCompositionChange, this.catalog, this.editingSlotId, shortcutActionSlotId, item);
      }
      return Unit.INSTANCE;
   }
}
