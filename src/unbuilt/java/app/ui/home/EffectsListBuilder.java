/*
 * List-building block that registers one lazy-list entry per element of items. It builds a key
 * factory and a content-type factory over the same list. It then gives scope.items the list size
 * together with a tracked composable lambda wrapping EffectItemContent, which receives every
 * captured value and renders each index. The count is taken from items.size() at this call, and
 * EffectItemContent later reads entries from that same list by index.
 */
package app.ui.home;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;

import java.util.List;

import app.camera2.ContentTypeLambda;
import app.camera2.ListItemLambda;
import app.list.SimpleName;

public final class EffectsListBuilder implements a.xc.b {
   public final List items;
   public final float itemWidth;
   public final LazyListState listState;
   public final boolean highlight;
   public final a.xc.b onSelect;
   public final PelvaVanApi api;
   public final AppCatalog catalog;
   public final State catalogState;
   public final MutableState selectedPreset;

   public EffectsListBuilder(List items, float itemWidth, LazyListState listState, boolean highlight, a.xc.b onSelect, PelvaVanApi api, AppCatalog catalog, State catalogState, MutableState selectedPreset) {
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
   public final Object invoke(Object o) {
      LazyListScope scope = (LazyListScope)o;
      // The key factory combines a SimpleName built with byte 24 and the items list.
      SimpleName keyLambda = new SimpleName((byte)24);
      List items = this.items;
      ListItemLambda keyFactory = new ListItemLambda(keyLambda, items, (byte)9);
      ContentTypeLambda contentType = new ContentTypeLambda(items, (byte)4);
      // Key 2039820996 is the same one EffectItemContent uses when it starts its trace event.
      scope.items(items.size(), keyFactory, contentType, ComposableLambdaKt.composableLambdaInstance(2039820996, true, new EffectItemContent(items, this.itemWidth, this.listState, this.highlight, this.onSelect, this.api, this.catalog, this.catalogState, this.selectedPreset)));

      return a.ic.af.a;
   }
}
