/*
 * Draws one entry of the creative panel's lazy list as a `CreativeCard`. It reads the current kind
 * from `kindState`, derives the label, the enabled flag and whether a selection exists, then
 * builds the card's click action. That action is a `CreativeLambda` capturing the application,
 * callbacks, composition, catalog and both states. It is cached in a remember slot and rebuilt
 * only when an input it is keyed on changes.
 */
package app.ui.studio;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.video.capture.CreativeLambda;
import app.ui.I18n;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import kotlin.jvm.functions.Function0;

public final class CreativePanelItem implements a.yc.e {

   public final CreativeCatalog catalog;
   public final String selection;
   public final boolean busy;
   public final Function0 onOpen;
   public final PelvaVanApplication application;
   public final CreativeComposition composition;
   public final a.yc.b onChange;
   public final MutableState kindState;
   public final MutableState itemState;


   public CreativePanelItem(CreativeCatalog catalog, String selection, boolean busy, Function0 onOpen, PelvaVanApplication application, CreativeComposition composition, a.yc.b onChange, MutableState kindState, MutableState itemState) {
      this.catalog = catalog;
      this.selection = selection;
      this.busy = busy;
      this.onOpen = onOpen;
      this.application = application;
      this.composition = composition;
      this.onChange = onChange;
      this.kindState = kindState;
      this.itemState = itemState;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      LazyItemScope scope = (LazyItemScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      scope.getClass();
      // Starts true and stays true only while `selection` is null.
      boolean noSelection = true;
      // The body is skipped when bit 4 of `changed` is set and bit 0 is clear, which gives
      // `skipToGroupEnd`. Otherwise the card is drawn.
      if(composer.shouldExecute((changed & 17) != 16, changed & 1)) {
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1707792451, changed, -1, "com.pelvavan.app.ui.studio.CreativePanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreativePanel.kt:142)");
         }

         MutableState kindState = this.kindState;
         String kind = (String)kindState.getValue();
         if(this.selection != null) {
            noSelection = false;
         }

         // Reading `kindState` here means a change of kind recomposes this item. The label key is
         // picked by whether `a.zc.u.c` reports true for the kind against "paper".
         String label = I18n.stringResource(composer, 0, a.zc.u.c((String)kindState.getValue(), "paper") ? "无相纸" : "单张");
         // The card is disabled while `busy` is true.
         boolean enabled = !this.busy;
         PelvaVanApplication application = this.application;
         // The action's cache key covers the application, `onOpen`, the composition, `onChange`
         // and the catalog. `kindState` and `itemState` are not part of it, because the action
         // holds the state objects themselves rather than their values.
         boolean invalid = composer.changedInstance(application);
         Function0 onOpen = this.onOpen;
         invalid = invalid | composer.changed(onOpen);
         CreativeComposition composition = this.composition;
         invalid |= composer.changedInstance(composition);
         a.yc.b onChange = this.onChange;
         invalid |= composer.changed(onChange);
         CreativeCatalog catalog = this.catalog;
         invalid |= composer.changedInstance(catalog);
         Object remembered = composer.rememberedValue();
         if(invalid || remembered == Composer.Companion.getEmpty()) {
            CreativeLambda action = new CreativeLambda(application, onOpen, composition, onChange, catalog, kindState, this.itemState);
            composer.updateRememberedValue(action);
            remembered = action;
         }

         // Flags: 6 marks the first argument as static; `CreativeCatalog.$stable << 3` passes the
         // catalog's stability in the second argument's slot.
         CreativeCard.render(null, catalog, kind, noSelection, label, enabled, (Function0)remembered, composer, CreativeCatalog.$stable << 3 | 6);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return a.jc.af.a;
   }
}
