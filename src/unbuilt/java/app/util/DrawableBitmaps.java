/*
 * Renders a Drawable into a Bitmap. A BitmapDrawable's own bitmap is returned when its config
 * matches the requested one (ARGB_8888 in place of null or HARDWARE) and either skipFittingBitmaps
 * is set or its computed multiplier is exactly 1.0. Otherwise the drawable is mutated and drawn
 * into a new bitmap scaled by that multiplier, and its bounds are restored.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableBitmaps {
   public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config bitmapConfig, a.l8.i maxSize, a.l8.g limitStrategy, a.l8.i outputImageSize, boolean skipFittingBitmaps) {
      if (drawable instanceof BitmapDrawable) {
         Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
         // Hardware bitmaps can't be drawn into, so ARGB_8888 stands in for them
         if (bitmap.getConfig()
               == (bitmapConfig != null && bitmapConfig != Bitmap.Config.HARDWARE ? bitmapConfig : Bitmap.Config.ARGB_8888)) {
            if (skipFittingBitmaps) {
               return bitmap;
            }
            long dstSize = a.z9.y.a(bitmap.getWidth(), bitmap.getHeight(), maxSize, limitStrategy, outputImageSize);
            if (a.z9.y.b(bitmap.getWidth(), bitmap.getHeight(), (int) (dstSize >> 32), (int) (dstSize & 0xffffffffL), limitStrategy, outputImageSize)
                  == 1.0) {
               return bitmap;
            }
         }
      }

      Drawable mutated = drawable.mutate();
      int width = a.o8.s.b(mutated);
      // A non-positive intrinsic width or height falls back to 512 pixels on that side.
      int height = 512;
      if (width <= 0) {
         width = 512;
      }

      int intrinsicHeight = a.o8.s.a(mutated);
      if (intrinsicHeight > 0) {
         height = intrinsicHeight;
      }

      long dstSize = a.z9.y.a(width, height, maxSize, limitStrategy, outputImageSize);
      double multiplier = a.z9.y.b(width, height, (int) (dstSize >> 32), (int) (dstSize & 0xffffffffL), limitStrategy, outputImageSize);
      // The same multiplier scales both sides of the new bitmap.
      int rw = a.cd.b.a(width * multiplier);
      int rh = a.cd.b.a(multiplier * height);
      Bitmap bitmap = Bitmap.createBitmap(rw, rh,
            bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE ? Bitmap.Config.ARGB_8888 : bitmapConfig);
      Rect oldBounds = mutated.getBounds();
      int left = oldBounds.left;
      int top = oldBounds.top;
      int right = oldBounds.right;
      int bottom = oldBounds.bottom;
      // Drawing uses the bitmap's full size; the earlier bounds are put back afterwards.
      mutated.setBounds(0, 0, rw, rh);
      mutated.draw(new Canvas(bitmap));
      mutated.setBounds(left, top, right, bottom);
      return bitmap;
   }
}
