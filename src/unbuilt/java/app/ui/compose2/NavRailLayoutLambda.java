/*
 * Stores the inputs of one of two layout callbacks and runs it when invoked with a single
 * argument. For id 0 it forwards to WideNavigationRailKt$WideNavigationRailLayout$1$2.a, with the
 * argument cast to Placeable.PlacementScope. For id 1 it forwards to
 * LazyGridState$prefetchScope$1.a, with the argument cast to
 * LazyLayoutPrefetchState.PrefetchResultScope. The two constructors fix ids 0 and 1 and write into
 * the same fields under different types, so the field names fit only the id 0 case.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult;
import androidx.compose.foundation.lazy.grid.LazyGridState$prefetchScope$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.material3.WideNavigationRailKt$WideNavigationRailLayout$1$2;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

public final class NavRailLayoutLambda implements b {
   // Selects the target call in invoke()
   public final byte $id;
   public final int $enlargedHeight$inlined;
   /**
    * Holds a MeasureScope for id 0 and an a.yc.ah for id 1.
    */
   public final Object $this_SubcomposeLayout;
   public final Object $measurables;
   /**
    * Typed as List in both cases; each constructor takes an ArrayList for it.
    */
   public final List $groupHeader$inlined;
   /**
    * Holds an Arrangement.Vertical for id 0 and a b for id 1.
    */
   public final Object $verticalArrangement$inlined;
   /**
    * Holds a State for id 0 and the LazyGridMeasureResult for id 1.
    */
   public final Object $navRailWidth$delegate;

   public NavRailLayoutLambda(
      int enlargedHeight,
      MeasureScope subcomposeLayout,
      a.yc.aj measurables,
      ArrayList groupHeader,
      Arrangement.Vertical verticalArrangement,
      State navRailWidth
   ) {
      this.$id = 0;
      this.$enlargedHeight$inlined = enlargedHeight;
      this.$this_SubcomposeLayout = subcomposeLayout;
      this.$measurables = measurables;
      this.$groupHeader$inlined = groupHeader;
      this.$verticalArrangement$inlined = verticalArrangement;
      this.$navRailWidth$delegate = navRailWidth;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.$id) {
      case 0:
         return WideNavigationRailKt$WideNavigationRailLayout$1$2.a(
            this.$enlargedHeight$inlined,
            (MeasureScope)this.$this_SubcomposeLayout,
            (a.yc.aj)this.$measurables,
            this.$groupHeader$inlined,
            (Arrangement.Vertical)this.$verticalArrangement$inlined,
            (State)this.$navRailWidth$delegate,
            (Placeable.PlacementScope)arg
         );
      default:
         return LazyGridState$prefetchScope$1.a(
            this.$groupHeader$inlined,
            (a.yc.ah)this.$this_SubcomposeLayout,
            (List)this.$measurables,
            (b)this.$verticalArrangement$inlined,
            this.$enlargedHeight$inlined,
            (LazyGridMeasureResult)this.$navRailWidth$delegate,
            (LazyLayoutPrefetchState.PrefetchResultScope)arg
         );
      }
   }

   /**
    * Stores the int in $enlargedHeight$inlined and the measure result in $navRailWidth$delegate,
    * and the default branch reads them back from there.
    */
   public NavRailLayoutLambda(
      ArrayList groupHeader, a.yc.ah subcomposeLayout, List measurables, b verticalArrangement, int enlargedHeight,
      LazyGridMeasureResult navRailWidth
   ) {
      this.$id = 1;
      this.$groupHeader$inlined = groupHeader;
      this.$this_SubcomposeLayout = subcomposeLayout;
      this.$measurables = measurables;
      this.$verticalArrangement$inlined = verticalArrangement;
      this.$enlargedHeight$inlined = enlargedHeight;
      this.$navRailWidth$delegate = navRailWidth;
   }
}
