/*
 * Composable item body for the lazy list that EffectsListBuilder sets up, called with the item
 * scope, index, composer and change flags. It reads the EffectItem at that index and gives it a
 * fixed-width modifier carrying a remembered CarouselScaleEffect. A PaperItem renders as
 * HotPaperCard and a PresetItem as HotEffectCard, each with a remembered click callback: paper
 * clicks report the id through onSelect, while preset clicks store the preset in selectedPreset.
 * Every replace group opened here must be closed on each path.
 */
package app.ui.home;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.RemoteHotPreset;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class EffectItemContent implements a.xc.f {
   public final List items;
   public final float itemWidth;
   public final LazyListState listState;
   public final boolean highlight;
   public final a.xc.b onSelect;
   public final PelvaVanApi api;
   public final AppCatalog catalog;
   public final State catalogState;
   public final MutableState selectedPreset;

   public EffectItemContent(List items, float itemWidth, LazyListState listState, boolean highlight, a.xc.b onSelect, PelvaVanApi api, AppCatalog catalog, State catalogState, MutableState selectedPreset) {
      this.items = items;
      this.itemWidth = itemWidth;
      this.listState = listState;
      this.highlight = highlight;
      this.onSelect = onSelect;
      this.api = api;
      this.catalog = catalog;
      this.catalogState = catalogState;
      this.selectedPreset = selectedPreset;
   }

   @Override
   public final Object invoke(Object o, Object o1, Object o2, Object o3) {
      LazyItemScope scope = (LazyItemScope)o;
      int index = ((Number)o1).intValue();
      Composer composer = (Composer)o2;
      int changed = ((Number)o3).intValue();

      int dirty;
      // Bits 6 carry the caller's verdict on the scope argument; when both are clear, the composer
      // is asked, giving 4 for changed or 2 for same.
      if ((changed & 6) == 0) {
         dirty = (composer.changed(scope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // Same scheme for index in bits 48: 32 for changed, 16 for same.
      if ((changed & 48) == 0) {
         dirty |= composer.changed(index) ? 32 : 16;
      }

      // Skips only when the masked flags equal 146 (scope same, index same, bit 128 set, low force
      // bit clear); otherwise the body runs.
      if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            // This key matches the one EffectsListBuilder gives this lambda.
            ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
         }

         EffectItem item = (EffectItem)this.items.get(index);
         composer.startReplaceGroup(-44556464);
         float itemWidth = this.itemWidth;
         Modifier modifier = SizeKt.width_3ABfNKs(Modifier.Companion_2, itemWidth);
         LazyListState listState = this.listState;
         // Index counts as changed when its flag is 32, or when the flag pattern leaves it open
         // and the composer itself reports a change.
         boolean invalid = composer.changed(listState)
                 | (((dirty & 112) ^ 48) > 32 && composer.changed(index) || (dirty & 48) == 32)
                 | composer.changed(itemWidth);
         boolean highlight = this.highlight;
         invalid |= composer.changed(highlight);
         Object scaleEffect = composer.rememberedValue();
         // The scale block is rebuilt only when listState, index, itemWidth or highlight changed,
         // or when nothing is remembered yet; otherwise the same instance is reused.
         if (invalid || scaleEffect == Composer.Companion_2.getEmpty()) {
            scaleEffect = new CarouselScaleEffect(listState, itemWidth, highlight, index);
            composer.updateRememberedValue(scaleEffect);
         }

         modifier = GraphicsLayerModifierKt.graphicsLayer(modifier, (a.xc.b)scaleEffect);
         if (item instanceof PaperItem) {
            composer.startReplaceGroup(414237331);
            PaperItem paperItem = (PaperItem)item;
            CreativeItem creativeItem = paperItem.item;
            CreativeCatalog creativeCatalog = (CreativeCatalog)this.catalogState.getValue();
            // One-based position: index 0 is passed as 1.
            int position = index + 1;
            a.xc.b onSelect = this.onSelect;
            // The paper click callback is rebuilt when onSelect or the item instance changes.
            boolean callbackChanged = composer.changed(onSelect) | composer.changedInstance(item);
            Object onClick = composer.rememberedValue();
            if (callbackChanged || onClick == Composer.Companion_2.getEmpty()) {
               onClick = new EffectClickAction(onSelect, paperItem);
               composer.updateRememberedValue(onClick);
            }

            // The last argument packs each parameter's stability flag into three-bit slots, with
            // CreativeItem at bit 0 and CreativeCatalog shifted by 3.
            HotEffectsSectionKt.HotPaperCard(creativeItem, creativeCatalog, position, modifier, (Function0)onClick, composer, CreativeItem.$stable | CreativeCatalog.$stable << 3);
            composer.endReplaceGroup();
         } else {
            if (item instanceof PresetItem) {
               composer.startReplaceGroup(414244930);
               PresetItem presetItem = (PresetItem)item;
               RemoteHotPreset preset = presetItem.preset;
               int position = index + 1;
               // The preset click callback is keyed only on the item instance.
               boolean itemChanged = composer.changedInstance(item);
               Object onClick = composer.rememberedValue();
               if (itemChanged || onClick == Composer.Companion_2.getEmpty()) {
                  onClick = new PresetSelectAction(presetItem, this.selectedPreset);
                  composer.updateRememberedValue(onClick);
               }

               HotEffectsSectionKt.HotEffectCard(preset, this.api, this.catalog, position, modifier, (Function0)onClick, composer, RemoteHotPreset.$stable | PelvaVanApi.$stable << 3 | AppCatalog.$stable << 6);
               // Closes the preset group and then the outer group opened before the modifier,
               // because this branch returns early instead of reaching the shared close below.
               composer.endReplaceGroup();
               composer.endReplaceGroup();
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }

               return a.ic.af.a;
            }

            // No other item kinds exist.
            composer.startReplaceGroup(414235350);
            composer.endReplaceGroup();
            a.z.ba.b();
            return null;
         }

         // Closes the outer group for the paper branch, which falls through to here.
         composer.endReplaceGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // When the flags allow skipping, the content from the previous composition is kept.
         composer.skipToGroupEnd();
      }

      return a.ic.af.a;
   }
}
