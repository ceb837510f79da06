/*
 * Composes one row of a lazy list of catalog items: it renders the item with CreativeCard.ItemCard
 * and wires the click to a remembered CreativeItemSelectAction. A row is blocked when the slot
 * being edited is "collage" and the captured index is below the item's window count. Blocked rows
 * are shown disabled and their click handler does nothing. Every row is also disabled while
 * previewAspect is set, and a row is marked selected when its item id equals editingWindowId.
 */
package app.ui.studio;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui.I18n;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class CreativeListItem implements Function4 {
   public final List items;
   public final int index;
   public final CreativeCatalog viewModel;
   public final String editingWindowId;
   public final boolean previewAspect;
   public final Function0 onLongClick;
   public final PelvaVanApplication appContainer;
   public final CreativeComposition composition;
   public final Function1 onCompositionChange;
   public final MutableState editingSlotId;
   public final MutableState shortcutActionSlotId;

   public CreativeListItem(int index, Function1 onCompositionChange, MutableState editingSlotId, MutableState shortcutActionSlotId, PelvaVanApplication appContainer, CreativeCatalog viewModel, CreativeComposition composition, String editingWindowId, List items, Function0 onLongClick, boolean previewAspect) {
      this.items = items;
      this.index = index;
      this.viewModel = viewModel;
      this.editingWindowId = editingWindowId;
      this.previewAspect = previewAspect;
      this.onLongClick = onLongClick;
      this.appContainer = appContainer;
      this.composition = composition;
      this.onCompositionChange = onCompositionChange;
      this.editingSlotId = editingSlotId;
      this.shortcutActionSlotId = shortcutActionSlotId;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      LazyItemScope itemScope = (LazyItemScope) scopeArg;
      int position = ((Number) indexArg).intValue();
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      int dirty;
      // The change bits record whether the item scope and position arguments are already known to
      // be the same or different. When that is unknown, the composer is asked and the answer is
      // merged into dirty, so the skip check below covers both arguments.
      if ((changed & 6) == 0) {
         dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.changed(position) ? 32 : 16;
      }

      // When the composer reports that the row need not run again, the whole body is skipped with
      // skipToGroupEnd and the previously remembered handler is kept.
      if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
         }

         // position is the lazy list's index into items. It is separate from the captured index
         // field, which is used only in the collage check.
         CreativeItem item = (CreativeItem) this.items.get(position);
         // The replace group opened here is closed by endReplaceGroup after ItemCard, keeping the
         // composer's group structure balanced on this path.
         composer.startReplaceGroup(294718833);
         MutableState slotName = this.editingSlotId;
         boolean blocked = false;
         // Example: while the collage slot is being edited with index 2, an item with three
         // windows is blocked and one with two windows is not. Any other slot id never blocks.
         if (Intrinsics.areEqual((String) slotName.getValue(), "collage") && this.index < item.getWindows().size()) {
            blocked = true;
         }

         String slotValue = (String) slotName.getValue();
         boolean selected = Intrinsics.areEqual(this.editingWindowId, item.getId());
         String title = I18n.stringResource(composer, 0, item.getTitle());
         boolean enabled = !this.previewAspect && !blocked;
         // The handler is rebuilt when blocked, the item, or any captured callback or object
         // changes; otherwise the remembered instance is reused across recompositions. The two
         // MutableState holders are passed into the handler but are not among the keys.
         boolean invalid = composer.changed(blocked) | composer.changedInstance(this.appContainer) | composer.changed(this.onLongClick)
               | composer.changedInstance(this.composition) | composer.changed(this.onCompositionChange) | composer.changedInstance(this.viewModel)
               | composer.changedInstance(item);
         Object remembered = composer.rememberedValue();
         // An empty remembered slot means nothing has been stored yet, so the first composition of
         // a row always creates the handler.
         if (invalid || remembered == Composer.Companion_2.getEmpty()) {
            CreativeCatalog viewModel = this.viewModel;
            MutableState shortcutActionSlotId = this.shortcutActionSlotId;
            PelvaVanApplication appContainer = this.appContainer;
            Function0 onLongClick = this.onLongClick;
            CreativeComposition composition = this.composition;
            Function1 onCompositionChange = this.onCompositionChange;
            // blocked is passed in as isSelected, so a blocked row's click is ignored. onLongClick
            // becomes the handler's onBack, and viewModel becomes its catalog.
            CreativeItemSelectAction action = new CreativeItemSelectAction(blocked, item, appContainer, onLongClick, composition, onCompositionChange, viewModel, slotName, shortcutActionSlotId);
            composer.updateRememberedValue(action);
            remembered = action;
         }

         Function0 onClick = (Function0) remembered;
         int flags = CreativeItem.$stable | CreativeCatalog.$stable << 3;
         CreativeCard.ItemCard(item, this.viewModel, slotValue, selected, title, enabled, onClick, composer, flags);
         composer.endReplaceGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
