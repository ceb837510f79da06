/*
 * Graphics-layer block that shrinks and fades a carousel card as it moves away from the middle of
 * the visible list. On each call it finds the card's entry among the listState's visible items by
 * index. It then measures how far the card's centre sits from the viewport centre, relative to one
 * card width plus 10 dp, and sets scale and alpha from that distance. EffectItemContent remembers
 * one instance per card and passes it to graphicsLayer.
 */
package app.ui.home;

import app.util.f8;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Dp;

import java.util.Iterator;

public final class CarouselScaleEffect implements a.xc.b {
   public final LazyListState listState;
   public final float itemWidth;
   public final boolean highlight;
   public final int index;

   public CarouselScaleEffect(LazyListState listState, float itemWidth, boolean highlight, int index) {
      this.listState = listState;
      this.itemWidth = itemWidth;
      this.highlight = highlight;
      this.index = index;
   }

   @Override
   public final Object invoke(Object o) {
      GraphicsLayerScope scope = (GraphicsLayerScope)o;
      LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
      Iterator iterator = ((Iterable)layoutInfo.getVisibleItemsInfo()).iterator();

      // Looks up the visible entry for this item's index, if any.
      Object found;
      while(true) {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         found = iterator.next();
         if (((LazyListItemInfo)found).getIndex() == this.index) {
            break;
         }
      }

      LazyListItemInfo info = (LazyListItemInfo)found;
      float range = scope.toPx_0680j_4(Dp.constructor_impl(Dp.constructor_impl(10.0F) + this.itemWidth));
      // The 1 px floor keeps the division below from dividing by zero or by a tiny width when
      // itemWidth is very small.
      if (range < 1.0F) {
         range = 1.0F;
      }

      // Distance of the item's centre from the viewport centre, as a fraction from 0 to 1.
      float distance;
      if (info != null) {
         int viewportStart = layoutInfo.getViewportStartOffset();
         float viewportCenter = (layoutInfo.getViewportEndOffset() + viewportStart) / 2.0F;
         float itemOffset = info.getOffset();
         distance = f8.c(Math.abs(info.getSize() / 2.0F + itemOffset - viewportCenter) / range, 0.0F, 1.0F);
      } else {
         // A card that is not among the visible items gets distance 1, so with highlight on it
         // draws at scale 0.9 and alpha 0.5.
         distance = 1.0F;
      }

      boolean highlight = this.highlight;
      // Example: distance 0.5 gives scale 0.95 and alpha 0.75; with highlight off, both stay at 1
      // whatever the distance.
      scope.setScaleX(highlight ? 1.0F - 0.1F * distance : 1.0F);
      // Copies the X scale so the card shrinks uniformly; this must follow setScaleX.
      scope.setScaleY(scope.getScaleX());
      scope.setAlpha(highlight ? 1.0F - distance * 0.5F : 1.0F);

      return a.ic.af.a;
   }
}
