/*
 * Hit-tests a pointer position against the four corner handles of the crop rectangle drawn in an
 * on-screen box, and stores the index of the matching corner in activeHandle. The crop is kept in
 * 0..1 coordinates relative to the box. The pointer is therefore normalized using the box's pixel
 * origin and size, and each distance is scaled back to pixels for the comparison. CropDragHandler
 * later reads the same activeHandle to decide what a drag changes.
 */
package app.ui.studio;

import app.camera.g9;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import com.pelvavan.filtercore.NormalizedCrop;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CropHandleHitTest implements Function1 {
   public final float boxLeftPx;
   public final float boxWidthPx;
   public final float boxTopPx;
   public final float boxHeightPx;
   public final MutableState crop;
   public final PointerInputScope pointerScope;
   public final MutableState activeHandle;

   public CropHandleHitTest(float boxLeftPx, float boxWidthPx, float boxTopPx, float boxHeightPx, MutableState crop, PointerInputScope pointerScope, MutableState activeHandle) {
      this.boxLeftPx = boxLeftPx;
      this.boxWidthPx = boxWidthPx;
      this.boxTopPx = boxTopPx;
      this.boxHeightPx = boxHeightPx;
      this.crop = crop;
      this.pointerScope = pointerScope;
      this.activeHandle = activeHandle;
   }

   @Override
   public final Object invoke(Object o) {
      Offset offset = (Offset) o;
      // Offset packs x into the upper 32 bits and y into the lower 32 bits as float bit patterns.
      // Each coordinate is made relative to the box origin before being divided by the box size.
      float x = Float.intBitsToFloat((int) (offset.unbox_impl() >> 32)) - this.boxLeftPx;
      float boxWidthPx = this.boxWidthPx;
      float normalizedX = x / boxWidthPx;
      float y = Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL)) - this.boxTopPx;
      float boxHeightPx = this.boxHeightPx;
      float normalizedY = y / boxHeightPx;
      // corners in order: top-left, top-right, bottom-left, bottom-right
      Pair[] corners = new Pair[4];
      NormalizedCrop value = (NormalizedCrop) this.crop.getValue();
      float top = value.cropY;
      corners[0] = new Pair(value.cropX, top);
      float left = value.cropX;
      float right = value.cropWidth + left;
      corners[1] = new Pair(right, top);
      float bottom = top + value.cropHeight;
      corners[2] = new Pair(left, bottom);
      corners[3] = new Pair(right, bottom);
      Iterator iterator = g9.h(corners).iterator();
      int index = 0;

      // a corner is hit when the pointer lies within 44dp of it on both axes; -1 means none
      while (true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         Pair corner = (Pair) iterator.next();
         // Distances are compared in pixels, so the touch target stays 44dp whatever the box size.
         // For example, a corner at 0.2 and a pointer at 0.23 in a 1000px-wide box are 30px apart,
         // which is inside the 88px that 44dp gives at density 2.
         float distanceX = Math.abs(((Number) corner.getFirst()).floatValue() - normalizedX) * boxWidthPx;
         float touchSlop = Dp.constructor_impl(44.0F);
         Density density = this.pointerScope;
         if (distanceX < density.toPx_0680j_4(touchSlop)
               && Math.abs(((Number) corner.getSecond()).floatValue() - normalizedY) * boxHeightPx < density.toPx_0680j_4(Dp.constructor_impl(44.0F))) {
            // The first matching corner ends the search, so index holds its position. When corners
            // overlap on a very small crop, the earlier corner in the array wins.
            break;
         }

         index++;
      }

      Integer handle = index;
      // Written on every call, including -1, so a handle left from an earlier gesture is always
      // replaced.
      this.activeHandle.setValue(handle);
      return Unit.INSTANCE;
   }
}
