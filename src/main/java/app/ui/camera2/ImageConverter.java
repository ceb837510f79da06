/*
 * Converts camera frames into a packed RgbaImage with four bytes per pixel, and such images into
 * Bitmaps. extractFrame copies the frame's crop region out of its single image plane and shrinks
 * it so the longer side is at most 640 pixels. toBitmap turns the result into an opaque ARGB_8888
 * Bitmap. Both methods reuse an instance buffer while the needed size stays the same, so one
 * converter must not be shared between concurrent callers.
 */
package app.ui.camera2;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import app.filter2.RgbaImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageConverter {
    public static final ImageConverterCompanion Companion;
    /**
     * Output bytes for extractFrame. The array is reallocated only when the scaled size changes,
     * and the returned RgbaImage is built on this same array.
     */
    public byte[] argbBuffer;
    /**
     * Packed ARGB ints for toBitmap, reallocated only when the pixel count changes.
     */
    public int[] pixelBuffer;

    static {
        Companion = new ImageConverterCompanion();
    }

    public final Bitmap toBitmap(RgbaImage outputImage) {
        Bitmap bitmap;
        int width = outputImage.width;
        int height = outputImage.height;
        // pixels must hold at least width * height * 4 bytes; a shorter array throws
        // ArrayIndexOutOfBoundsException in the loop.
        int length = width * height;
        if (pixelBuffer == null || pixelBuffer.length != length) {
            pixelBuffer = new int[length];
        }

        int i = 0;
        while (i < length) {
            int offset = i * 4;
            // For bytes 0x12, 0x34 and 0x56 the pixel becomes 0xFF123456.
            byte[] pixels = outputImage.pixels;
            // Opaque ARGB built from the R, G and B bytes; the fourth byte is ignored.
            pixelBuffer[i] = ((pixels[offset] & 255) << 16) | 0xff000000 | ((pixels[offset + 1] & 255) << 8) | (pixels[offset + 2] & 255);
            ++i;
        }

        bitmap = Bitmap.createBitmap(pixelBuffer, width, height, Bitmap.Config.ARGB_8888);
        bitmap.getClass();
        return bitmap;
    }

    public final RgbaImage extractFrame(ImageProxy frame) {
        Rect cropRect;
        // The crop rect is copied once, so the checks below work on one consistent snapshot. When
        // the frame has no rect, the whole frame is used.
        if (frame.getCropRect() == null) {
            cropRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        } else {
            cropRect = new Rect(frame.getCropRect());
        }

        // The crop must be non-empty and lie inside the frame; otherwise the last branch reports
        // Failed requirement.
        if (cropRect.left >= 0 && cropRect.top >= 0 && cropRect.width() > 0 && cropRect.height() > 0 && cropRect.right <= frame.getWidth() && cropRect.bottom <= frame.getHeight()) {
            int width = cropRect.width();
            int height = cropRect.height();
            int maxDimension = Math.max(width, height);
            // The longer side is scaled down to at most 640 pixels.
            int scaledWidth;
            if (maxDimension > 640) {
                // The product is computed in long so large widths cannot overflow. A 1920x1080
                // crop becomes 640 by 360, and a very thin crop keeps at least 1 pixel.
                scaledWidth = (int) (width * 640L / maxDimension);
                if (scaledWidth < 1) {
                    scaledWidth = 1;
                }
            } else {
                scaledWidth = width;
            }
            int scaledHeight;
            if (maxDimension > 640) {
                scaledHeight = (int) (height * 640L / maxDimension);
                if (scaledHeight < 1) {
                    scaledHeight = 1;
                }
            } else {
                scaledHeight = height;
            }
            int length = argbBuffer == null ? -1 : argbBuffer.length;
            // Four bytes per output pixel, e.g. 640 * 360 * 4 = 921,600.
            int size = scaledWidth * scaledHeight * 4;
            if (length != size) {
                argbBuffer = new byte[size];
            }
            ImageProxy.PlaneProxy[] planes = frame.getPlanes();
            planes.getClass();
            int planeCount = planes.length;
            // Exactly one plane is accepted; no planes and several planes each end in their own
            // error.
            if (planeCount != 0) {
                if (planeCount == 1) {
                    ImageProxy.PlaneProxy plane = planes[0];
                    ByteBuffer planeBuffer = plane.getBuffer();
                    planeBuffer.getClass();
                    int rowStride = plane.getRowStride();
                    int pixelStride = plane.getPixelStride();
                    int left = cropRect.left;
                    int top = cropRect.top;
                    byte[] output = argbBuffer;
                    output.getClass();
                    // pixelStride must be at least 4 because four bytes are read for each pixel.
                    if (pixelStride >= 4 && left >= 0 && top >= 0 && width > 0 && height > 0) {
                        if (1 <= scaledWidth && scaledWidth <= width && 1 <= scaledHeight && scaledHeight <= height) {
                            long outWidth = scaledWidth;
                            long outHeight = scaledHeight;
                            if (output.length == outWidth * outHeight * 4L) {
                                long stride = rowStride;
                                long sourceWidth = width;
                                long lastPixelOffset = (left + sourceWidth - 1L) * pixelStride;
                                // Each row's last read must fit within the row stride. For left 0,
                                // width 1920 and pixelStride 4, the last pixel starts at 7676, so
                                // rowStride must be at least 7680.
                                if (stride >= lastPixelOffset + 4L) {
                                    long sourceHeight = height;
                                    // The last byte read from the last crop row must lie within
                                    // the buffer limit, so no read below can run past it.
                                    if ((top + sourceHeight - 1L) * stride + lastPixelOffset + 4L <= planeBuffer.limit()) {
                                        // The duplicate shares the bytes but has its own position,
                                        // so positioning it for row copies leaves the plane
                                        // buffer's position untouched.
                                        ByteBuffer source = planeBuffer.duplicate();
                                        if (pixelStride == 4 && width == scaledWidth && height == scaledHeight) {
                                            // Same size and packed pixels: copy whole rows.
                                            for (int y = 0; y < height; y++) {
                                                ((Buffer) source).position(left * pixelStride + (top + y) * rowStride);
                                                source.get(output, y * width * 4, width * 4);
                                            }
                                        } else {
                                            // Nearest-neighbour sampling into the smaller output.
                                            for (int y = 0; y < scaledHeight; y++) {
                                                // Source row for output row y: with 1080 source rows
                                                // and 360 output rows, y = 1 reads row 3 below top.
                                                int sourceY = (int) (y * sourceHeight / outHeight) + top;
                                                for (int x = 0; x < scaledWidth; x++) {
                                                    int offset = ((int) (x * sourceWidth / outWidth) + left) * pixelStride + sourceY * rowStride;
                                                    int outputOffset = (y * scaledWidth + x) * 4;
                                                    // All four bytes of the sampled pixel are copied in
                                                    // the plane's own byte order.
                                                    output[outputOffset] = source.get(offset);
                                                    output[outputOffset + 1] = source.get(offset + 1);
                                                    output[outputOffset + 2] = source.get(offset + 2);
                                                    output[outputOffset + 3] = source.get(offset + 3);
                                                }
                                            }
                                        }
                                        return new RgbaImage(argbBuffer, scaledWidth, scaledHeight);
                                    }
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    throw new IllegalArgumentException("Failed requirement.");
                }
                throw new IllegalArgumentException("Array has more than one element.");
            }
            throw new java.util.NoSuchElementException("Array is empty.");
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
