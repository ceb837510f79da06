/*
 * Applies one drag step to the crop rectangle, in coordinates where 0..1 spans the displayed box
 * on each axis. The activeHandle value written by CropHandleHitTest picks the mode: move the whole
 * crop, resize freely, or resize under the aspect held in aspectRatio. The aspect mode uses the
 * bitmap's pixel size to turn that aspect into normalized units. Each call reads the current crop,
 * computes a new NormalizedCrop and writes it back, so successive drag steps build on one another.
 */
package app.ui.studio;

import app.camera.g8;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import com.pelvavan.filtercore.NormalizedCrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CropDragHandler implements Function2 {
   public final float boxWidthPx;
   public final float boxHeightPx;
   public final MutableState crop;
   public final MutableState aspectRatio;
   public final MutableState activeHandle;
   public final MutableState bitmap;

   public CropDragHandler(float boxWidthPx, float boxHeightPx, MutableState crop, MutableState aspectRatio, MutableState activeHandle, MutableState bitmap) {
      this.boxWidthPx = boxWidthPx;
      this.boxHeightPx = boxHeightPx;
      this.crop = crop;
      this.aspectRatio = aspectRatio;
      this.activeHandle = activeHandle;
      this.bitmap = bitmap;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      PointerInputChange change = (PointerInputChange) o;
      Offset offset = (Offset) o1;
      // The pointer change is consumed before anything is computed, so it counts as consumed even
      // if the crop ends up unchanged.
      change.consume();
      // The drag amount arrives in pixels, and dividing by the box size gives normalized deltas.
      // For example, 50px in a 500px-wide box gives dx = 0.1.
      float dx = Float.intBitsToFloat((int) (offset.unbox_impl() >> 32)) / this.boxWidthPx;
      float dy = Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL)) / this.boxHeightPx;
      MutableState crop = this.crop;
      NormalizedCrop current = (NormalizedCrop) crop.getValue();
      Float aspect = (Float) this.aspectRatio.getValue();
      State handle = this.activeHandle;
      NormalizedCrop result;
      // handle: -1 moves the whole crop, 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right;
      // when resizing, the opposite corner stays fixed
      if (((Number) handle.getValue()).intValue() < 0) {
         // The moved origin is passed to g8.d with 0 and 1 minus the crop size on that axis; width
         // and height are taken from the current crop.
         result = NormalizedCrop.copy$default(current, g8.d(current.cropX + dx, 0.0F, 1.0F - current.cropWidth),
               g8.d(current.cropY + dy, 0.0F, 1.0F - current.cropHeight), 12);
      } else if (aspect != null) {
         State bitmap = this.bitmap;
         // max(1, height) keeps a zero-height bitmap from causing a division by zero.
         float imageRatio = (float) ((Bitmap) bitmap.getValue()).getWidth() / (float) Math.max(1, ((Bitmap) bitmap.getValue()).getHeight());
         // Converts the pixel aspect into a normalized width-to-height ratio, with a floor of
         // 0.01. For example, a square lock of 1.0 on a 2000x1000 image gives a ratio of 0.5, so a
         // crop 0.8 tall is 0.4 wide, which is 800x800 pixels.
         float ratio = aspect / imageRatio;
         float maxH = 0.01F;
         if (ratio < 0.01F) {
            ratio = 0.01F;
         }

         float anchorX;
         // Even handles are in the left column, so anchorX is the right edge. Handles below 2 are
         // in the top row, so anchorY is the bottom edge.
         if (((Number) handle.getValue()).intValue() % 2 == 0) {
            anchorX = current.cropX + current.cropWidth;
         } else {
            anchorX = current.cropX;
         }

         float anchorY;
         if (((Number) handle.getValue()).intValue() < 2) {
            anchorY = current.cropY + current.cropHeight;
         } else {
            anchorY = current.cropY;
         }

         float maxW;
         // maxW, and the value kept in maxH, are the room between the anchor and the image border
         // that the handle moves toward. Each has a floor of 0.01.
         if (((Number) handle.getValue()).intValue() % 2 == 0) {
            maxW = anchorX;
         } else {
            maxW = 1.0F - anchorX;
         }

         if (maxW < 0.01F) {
            maxW = 0.01F;
         }

         float availableH;
         if (((Number) handle.getValue()).intValue() < 2) {
            availableH = anchorY;
         } else {
            availableH = 1.0F - anchorY;
         }

         if (!(availableH < 0.01F)) {
            maxH = availableH;
         }

         // upper is the widest crop that fits both the horizontal room and, through ratio, the
         // vertical room. lower is 0.05, scaled up by ratio when ratio exceeds 1, and capped at
         // upper, so lower never exceeds upper.
         float upper = Math.min(maxW, maxH * ratio);
         float minSize = Math.max(0.05F, ratio * 0.05F);
         float lower = minSize > upper ? upper : minSize;
         float widthFromX = ((Number) handle.getValue()).intValue() % 2 == 0 ? current.cropWidth - dx : current.cropWidth + dx;
         float heightFromY = ((Number) handle.getValue()).intValue() < 2 ? current.cropHeight - dy : current.cropHeight + dy;
         // The axis that moved more drives the size. A mostly horizontal drag uses the width from
         // dx; otherwise the height from dy is converted to a width with ratio. The candidate is
         // passed to g8.d with lower and upper.
         float d = g8.d(!(Math.abs(dx) >= Math.abs(dy)) ? heightFromY * ratio : widthFromX, lower, upper);
         // maxH is replaced by h unless h is larger, so from here maxH holds the crop height,
         // never more than the vertical room.
         float h = d / ratio;
         if (!(h > maxH)) {
            maxH = h;
         }

         float l = ((Number) handle.getValue()).intValue() % 2 == 0 ? anchorX - d : anchorX;
         float t = ((Number) handle.getValue()).intValue() < 2 ? anchorY - maxH : anchorY;
         // The rectangle is rebuilt outward from the anchor with width d and height maxH, then
         // passed through clampToBounds.
         result = (new NormalizedCrop(l, t, d, maxH)).clampToBounds();
      } else {
         float width = current.cropWidth;
         float top = current.cropY;
         float left = current.cropX;
         float height = current.cropHeight;
         // The minimum size is 0.05, or the current size if that is already smaller, so a crop
         // below 0.05 is not held to a larger minimum.
         float minW = Math.min(0.05F, width);
         float minH = Math.min(0.05F, height);
         float l;
         if (((Number) handle.getValue()).intValue() % 2 == 0) {
            // A left-column handle moves the left edge. The new value goes to g8.d with 0 and a
            // limit minW short of the right edge, not below 0, while the right edge stays where it
            // was.
            float limit = left + width - minW;
            l = g8.d(left + dx, 0.0F, limit < 0.0F ? 0.0F : limit);
         } else {
            l = left;
         }

         float t;
         if (((Number) handle.getValue()).intValue() < 2) {
            float limit = top + height - minH;
            t = g8.d(top + dy, 0.0F, limit < 0.0F ? 0.0F : limit);
         } else {
            t = top;
         }

         int column = ((Number) handle.getValue()).intValue() % 2;
         float r = width + left;
         if (column == 1) {
            float limit = left + minW;
            // Right-column handles move the right edge, with left + minW (at most 1) and 1 as
            // bounds; bottom-row handles treat the bottom edge the same way.
            r = g8.d(r + dx, limit > 1.0F ? 1.0F : limit, 1.0F);
         }

         float b;
         if (((Number) handle.getValue()).intValue() >= 2) {
            float limit = top + minH;
            b = g8.d(height + top + dy, limit > 1.0F ? 1.0F : limit, 1.0F);
         } else {
            b = top + height;
         }

         // Width and height are derived from the four edges, so any edge this handle does not move
         // keeps its position.
         result = new NormalizedCrop(l, t, r - l, b - t);
      }

      crop.setValue(result);
      return Unit.INSTANCE;
   }
}
