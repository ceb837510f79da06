/*
 * Turns camera frames into small RGBA rasters and rasters into Bitmaps. cropFrom copies the
 * frame's crop rectangle from a single plane of 4-byte pixels into the reusable pixels array,
 * shrinking it by nearest-neighbour sampling so the longer side is at most 640. toBitmap packs
 * such a raster into an opaque ARGB_8888 Bitmap through the reusable pixelBuffer. The returned
 * RasterImage wraps pixels itself, so a later cropFrom with the same output size overwrites an
 * earlier result.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.checks.PreconditionChecks;
import app.filter2.RasterImage;
import app.imaging.FrameImage;
import app.imaging.ImagePlane;
import app.layout.adapter.Logger;

public final class FrameBitmapConverter {
    public static final ConverterCompanion Companion = new ConverterCompanion();
    public int[] pixelBuffer;
    public byte[] pixels;

    // Packs RGBA bytes into opaque ARGB pixels.
    public final Bitmap toBitmap(RasterImage rasterImage) {
        // The int buffer is reallocated only when width times height changes, and it is reused
        // otherwise.
        int length = this.pixelBuffer.length;
        int count = rasterImage.width * rasterImage.height;
        if (length != count) {
            this.pixelBuffer = new int[count];
        }
        for (int i = 0; i < count; i++) {
            byte[] bArr = rasterImage.pixels;
            int offset = 4 * i;
            // Bytes 0 to 2 become red, green and blue, and byte 3 is replaced by full alpha. For
            // example, hex bytes 10 20 30 80 give 0xff102030.
            this.pixelBuffer[i] = 0xff000000 | ((bArr[offset] & 0xff) << 16) | ((bArr[offset + 1] & 0xff) << 8) | (bArr[offset + 2] & 0xff);
        }
        int i2 = rasterImage.width;
        int i3 = rasterImage.height;
        Bitmap createBitmap = Bitmap.createBitmap(this.pixelBuffer, i2, i3, Bitmap.Config.ARGB_8888);
        return createBitmap;
    }

    public final RasterImage cropFrom(FrameImage frameImage) {
        Rect rect;
        // The crop rectangle is copied under the frame's lock, so later changes to cropRect do not
        // affect this call. With no crop set, the whole frame is used.
        synchronized (frameImage.lock) {
            if (frameImage.cropRect == null) {
                rect = new Rect(0, 0, frameImage.width, frameImage.height);
            } else {
                rect = new Rect(frameImage.cropRect);
            }
        }
        Rect rect2 = rect;
        if (rect2.left < 0 || rect2.top < 0 || rect2.width() <= 0 || rect2.height() <= 0 || rect2.right > frameImage.width || rect2.bottom > frameImage.height) {
            Logger.log("Failed requirement.");
            return null;
        }
        int width = rect2.width();
        int height = rect2.height();
        int max = Math.max(width, height);
        // The longer side is scaled down to at most 640 pixels.
        int i = 640;
        long j = (long) i;
        // Uses long math to avoid overflow. A 1920x1080 crop gives 640x360, and a 2000x1 crop
        // gives 640x1 because Math.max keeps each side at least 1.
        int outWidth = (max <= i ? width : Math.max(1, (int) (((long) width) * j / ((long) max))));
        int outHeight = (max <= i ? height : Math.max(1, (int) (((long) height) * j / ((long) max))));
        int length = this.pixels.length;
        int i2 = outWidth * outHeight * 4;
        if (length != i2) {
            this.pixels = new byte[i2];
        }
        ImagePlane[] planes = frameImage.image.planes();
        switch (planes.length) {
            case 0:
                PreconditionChecks.require("Array is empty.");
                return null;
            case 1:
                ImagePlane plane = planes[0];
                ByteBuffer buffer = plane.buffer();
                int rowStride = plane.rowStride();
                int pixelStride = plane.pixelStride();
                int left = rect2.left;
                int top = rect2.top;
                byte[] bArr = this.pixels;
                // These checks, done in long arithmetic, ensure that every row start and the last
                // pixel's 4 bytes lie inside the buffer before any read. If any check fails, null
                // is returned.
                if (pixelStride >= 4 && left >= 0 && top >= 0 && width > 0 && height > 0
                        && 1 <= outWidth && outWidth <= width && 1 <= outHeight && outHeight <= height
                        && bArr.length == ((long) outWidth) * ((long) outHeight) * 4L
                        && (long) rowStride >= (left + (long) width - 1L) * pixelStride + 4L
                        && (top + (long) height - 1L) * rowStride + (left + (long) width - 1L) * pixelStride + 4L <= buffer.limit()) {
                    // A duplicate has its own position, so the per-row positioning below leaves
                    // the plane's buffer untouched.
                    ByteBuffer duplicate = buffer.duplicate();
                    // Fast path: unscaled 4-byte pixels are copied one whole row at a time.
                    if (pixelStride == 4 && width == outWidth && height == outHeight) {
                        for (int row = 0; row < height; row++) {
                            ((Buffer) duplicate).position((left * pixelStride) + ((top + row) * rowStride));
                            duplicate.get(bArr, row * width * 4, width * 4);
                        }
                    } else {
                        for (int row = 0; row < outHeight; row++) {
                            // Picks the nearest source row. With height 1080 and outHeight 360,
                            // output row 1 reads source row top + 3.
                            int i5 = top + ((int) (((long) row) * ((long) height) / ((long) outHeight)));
                            for (int i6 = 0; i6 < outWidth; i6++) {
                                int i7 = left + ((int) (((long) i6) * ((long) width) / ((long) outWidth)));
                                int source = (i7 * pixelStride) + (i5 * rowStride);
                                int target = (row * outWidth + i6) * 4;
                                bArr[target] = duplicate.get(source);
                                bArr[target + 1] = duplicate.get(source + 1);
                                bArr[target + 2] = duplicate.get(source + 2);
                                bArr[target + 3] = duplicate.get(source + 3);
                            }
                        }
                    }
                    return new RasterImage(this.pixels, outWidth, outHeight);
                }
                Logger.log("Failed requirement.");
                return null;
            default:
                Logger.log("Array has more than one element.");
                return null;
        }
    }
}
