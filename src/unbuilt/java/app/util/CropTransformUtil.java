/*
 * Applies a normalized ImageTransform (quarter turns, mirroring and a crop given as fractions) to
 * a raster of four bytes per pixel. mapSeedPoint carries a point through the same mapping back to
 * source coordinates. Both work in the rotated frame and then map back to the source: output
 * position, crop offset, mirroring, then inverse rotation.
 */
package app.util;

import app.filter2.RasterImage;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.NormalizedCrop;
import com.pelvavan.filtercore.SeedPoint;

public abstract class CropTransformUtil {
   public static RasterImage cropAndRotate(RasterImage image, ImageTransform transform) {
      image.getClass();
      int height = image.height;
      int width = image.width;
      transform.getClass();
      ImageTransform normalized = transform.normalized();
      int quarterTurns = normalized.quarterTurns;
      NormalizedCrop c = normalized.crop;
      // A transform equal to ImageTransform(0, null, 7) after normalizing returns the same image
      // object, with no copy.
      if (normalized.equals(new ImageTransform(0, null, 7))) {
         return image;
      }
      // An odd number of quarter turns swaps width and height
      boolean swapped = quarterTurns % 2 != 0;
      int rotatedWidth;
      if (swapped) {
         rotatedWidth = height;
      } else {
         rotatedWidth = width;
      }
      int rotatedHeight;
      if (swapped) {
         rotatedHeight = width;
      } else {
         rotatedHeight = height;
      }
      int lastX = rotatedWidth - 1;
      float cropX = c.x;
      float cropY = c.y;
      float widthF = rotatedWidth;
      // Crop edges are floored and ceiled to whole pixels, then clamped so the crop stays inside
      // the image and is at least 1x1. Example: width 100, crop x 0.25 and width 0.5 give left 25
      // and right 75, so 50 columns.
      int left = Math.min(lastX, (int) (float) Math.floor(cropX * widthF));
      float heightF = rotatedHeight;
      int top = Math.min(rotatedHeight - 1, (int) (float) Math.floor(cropY * heightF));
      int right = Math.min(rotatedWidth, Math.max(left + 1, (int) (float) Math.ceil((c.x + c.width) * widthF)));
      int bottom = Math.min(rotatedHeight, Math.max(top + 1, (int) (float) Math.ceil((cropY + c.height) * heightF)));
      int croppedWidth = right - left;
      int croppedHeight = bottom - top;
      byte[] cropped = new byte[croppedWidth * croppedHeight * 4];
      for (int destY = 0; destY < croppedHeight; destY++) {
         int y = top + destY;
         for (int destX = 0; destX < croppedWidth; destX++) {
            int x;
            if (normalized.mirrored) {
               // Mirroring flips x across the full rotated width, not within the crop.
               x = lastX - (left + destX);
            } else {
               x = left + destX;
            }
            // Map the point in the rotated frame back to the source image
            int sourceX;
            int sourceY;
            // Any quarterTurns value other than 1, 2 or 3 uses the identity mapping.
            if (quarterTurns != 1) {
               if (quarterTurns != 2) {
                  if (quarterTurns != 3) {
                     sourceX = x;
                     sourceY = y;
                  } else {
                     sourceX = width - 1 - y;
                     sourceY = x;
                  }
               } else {
                  sourceX = width - 1 - x;
                  sourceY = height - 1 - y;
               }
            } else {
               // Example: with one quarter turn in a 4x3 image, rotated point (0,0) reads source
               // pixel (0,2).
               sourceY = height - 1 - x;
               sourceX = y;
            }
            byte[] pixels = image.pixels;
            // Offsets are pixel indices times 4, so the source range spans one pixel's four bytes.
            int sourceIndex = sourceY * width + sourceX;
            a.jc.r.f((destY * croppedWidth + destX) * 4, sourceIndex * 4, (sourceIndex + 1) * 4, pixels, cropped);
         }
      }
      return new RasterImage(cropped, croppedWidth, croppedHeight);
   }

   /**
    * Turns a seed given relative to the crop into normalized source coordinates, undoing mirroring
    * and then rotation as cropAndRotate does. Example: one quarter turn, full crop, seed (0.2,
    * 0.7) gives (0.7, 0.8).
    */
   public static SeedPoint mapSeedPoint(ImageTransform transform, float seedX, float seedY) {
      transform.getClass();
      ImageTransform normalized = transform.normalized();
      NormalizedCrop c = normalized.crop;
      float normalizedX = c.x + FloatClamp.clampOrDefault(seedX, 0.0F, 1.0F, 0.5F) * c.width;
      float normalizedY = c.y + FloatClamp.clampOrDefault(seedY, 0.0F, 1.0F, 0.5F) * c.height;
      if (normalized.mirrored) {
         normalizedX = 1.0F - normalizedX;
      }
      int quarterTurns = normalized.quarterTurns;
      if (quarterTurns != 1) {
         if (quarterTurns != 2) {
            if (quarterTurns != 3) {
               return new SeedPoint(normalizedX, normalizedY);
            }
            return new SeedPoint(1.0F - normalizedY, normalizedX);
         }
         return new SeedPoint(1.0F - normalizedX, 1.0F - normalizedY);
      }
      return new SeedPoint(normalizedY, 1.0F - normalizedX);
   }
}
