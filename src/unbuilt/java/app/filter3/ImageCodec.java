/*
 * Decodes image files and byte arrays into opaque RGBA RasterImage buffers, and encodes such
 * buffers back to JPEG or PNG bytes. Both decode entry points first reject byte counts outside 1
 * to 62,914,560 and non-positive size limits. On API 28 and later they then decode through
 * ImageDecoder, and on other exceptions they retry through a fallback. The BitmapFactory path
 * reads bounds first, checks a memory budget and picks a power-of-two sample size. It then undoes
 * EXIF orientation and scales the result to the exact limit. Most failures, OutOfMemoryError
 * included, come out as an ImageException with a message for the user.
 */
package app.filter3;

import app.filter2.ExportFormat;
import app.filter2.RasterImage;
import app.ui.compose2.ActionRunner;
import app.util.ListUtils;
import app.util.MathUtils;
import app.layout.adapter.Logger;
import app.core.Failure;
import app.core.Pair2;
import app.exif.ExifReader;
import app.errors.UnsupportedFormatException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageCodec {

    /**
     * Shared instance; the class holds no per-instance state.
     */
    public static final ImageCodec INSTANCE = new ImageCodec();

    /**
     * Formats offered for export; encode handles ordinals 0 and 1, rejects 2 with its own message
     * and throws UnsupportedFormatException for any other.
     */
    public static final List SUPPORTED_FORMATS = ListUtils.listOf(new ExportFormat[]{ExportFormat.JPEG, ExportFormat.PNG});

    /**
     * Returns a RasterImage that owns its pixel bytes. The intermediate Bitmap is recycled on both
     * success and failure, so callers never see it or free it. A path that is not a regular file,
     * or a file outside the size range, ends in the too-large-or-empty exception.
     */
    public final RasterImage decodeFile(File file, Integer maxDimension) throws ImageException {
        Bitmap bitmap;
        if (file.isFile()) {
            checkFileSize(file.length(), maxDimension);
            if (file.isFile()) {
                checkFileSize(file.length(), maxDimension);
                // ImageDecoder exists from API 28; older devices go straight to the
                // bounds-then-decode BitmapFactory path.
                if (Build.VERSION.SDK_INT >= 28) {
                    android.graphics.ImageDecoder.Source createSource = android.graphics.ImageDecoder.createSource(file);
                    createSource.getClass();
                    try {
                        bitmap = android.graphics.ImageDecoder.decodeBitmap(createSource, new ScaledDecodeListener(false, maxDimension));
                        bitmap.getClass();
                    } catch (OutOfMemoryError unused) {
                        // Running out of heap becomes the choose-a-smaller-size message instead of
                        // crashing the caller.
                        throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
                    } catch (Exception e) {
                        // Size checks raised while decoding are reported as-is instead of retrying.
                        if (e instanceof ImageException) {
                            throw (ImageException) e;
                        }
                        // Any other decoder failure gets one retry through BitmapFactory, which
                        // throws its own ImageException rather than returning null on failure.
                        bitmap = decodeFileLegacy(file, maxDimension);
                        if (bitmap == null) {
                            throw new ImageException("这张图片读不出来");
                        }
                    }
                } else {
                    bitmap = decodeFileLegacy(file, maxDimension);
                }
                try {
                    // toRawImage copies the pixels into a byte array, which is why the bitmap can
                    // be recycled straight afterwards.
                    RasterImage rawImage = toRawImage(bitmap);
                    bitmap.recycle();
                    return rawImage;
                } catch (Throwable th) {
                    bitmap.recycle();
                    throw th;
                }
            }
            throw new ImageException("这张图片文件过大或为空");
        }
        throw new ImageException("这张图片文件过大或为空");
    }

    /**
     * Byte-array counterpart of decodeFile using the non-strict size check; the bitmap is recycled
     * once its pixels are copied out.
     */
    public final RasterImage decodeBytes(byte[] bArr, Integer maxDimension) throws ImageException {
        bArr.getClass();
        checkFileSize(bArr.length, maxDimension);
        Bitmap bitmapDecodeByteArray = decodeByteArray(bArr, maxDimension, false);
        try {
            RasterImage rawImage = toRawImage(bitmapDecodeByteArray);
            bitmapDecodeByteArray.recycle();
            return rawImage;
        } catch (Throwable th) {
            bitmapDecodeByteArray.recycle();
            throw th;
        }
    }

    /**
     * Returns a live Bitmap that the caller must recycle. The strict flag selects
     * checkDecodeSizeStrict on the BitmapFactory path, and it is also passed to the decoder
     * listener and to the fallback runner.
     */
    public final Bitmap decodeByteArray(byte[] bArr, Integer maxDimension, boolean strict) throws ImageException {
        checkFileSize(bArr.length, maxDimension);
        if (Build.VERSION.SDK_INT < 28) {
            return decodeWithFactory(bArr, maxDimension, strict);
        }
        android.graphics.ImageDecoder.Source sourceCreateSource = android.graphics.ImageDecoder.createSource(ByteBuffer.wrap(bArr));
        sourceCreateSource.getClass();
        // Built before decoding so the catch block can retry with the same bytes, limit and flag.
        ActionRunner runner = new ActionRunner(bArr, maxDimension, strict);
        try {
            Bitmap bitmapDecodeBitmap = android.graphics.ImageDecoder.decodeBitmap(sourceCreateSource, new ScaledDecodeListener(strict, maxDimension));
            bitmapDecodeBitmap.getClass();
            return bitmapDecodeBitmap;
        } catch (OutOfMemoryError unused) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        } catch (Exception e) {
            // Size checks raised while decoding are reported as-is instead of retrying.
            if (e instanceof ImageException) {
                throw (ImageException) e;
            }
            // The fallback result may be null; that case falls through to the unreadable-image
            // exception.
            Bitmap bitmap = (Bitmap) runner.invoke();
            if (bitmap != null) {
                return bitmap;
            }
            throw new ImageException("这张图片读不出来");
        }
    }

    /**
     * BitmapFactory decode used below API 28. It runs a bounds-only pass, then buildDecodeOptions
     * for the size check and sample size, then the real decode, then EXIF correction and exact
     * scaling.
     */
    public final Bitmap decodeWithFactory(byte[] bArr, Integer maxDimension, boolean strict) throws ImageException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            BitmapFactory.Options decodeOptions = buildDecodeOptions(options, maxDimension, strict);
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, decodeOptions);
            if (bitmapDecodeByteArray == null) {
                throw new ImageException("这张图片读不出来");
            }
            return applyOrientationAndScale(bitmapDecodeByteArray, readExifOrientation(bArr), maxDimension);
        } catch (ImageException e) {
            throw e;
        } catch (OutOfMemoryError unused) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        } catch (Exception unused2) {
            throw new ImageException("这张图片读不出来");
        }
    }

    /**
     * File counterpart of decodeWithFactory, always non-strict; EXIF orientation is read from the
     * path after the pixels are decoded.
     */
    public final Bitmap decodeFileLegacy(File file, Integer maxDimension) throws ImageException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            BitmapFactory.Options decodeOptions = buildDecodeOptions(options, maxDimension, false);
            Bitmap it = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
            if (it == null) {
                throw new ImageException("这张图片读不出来");
            }
            return applyOrientationAndScale(it, readExifOrientation(file), maxDimension);
        } catch (ImageException e) {
            throw e;
        } catch (OutOfMemoryError unused) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        } catch (Exception unused2) {
            throw new ImageException("这张图片读不出来");
        }
    }

    /**
     * Validates the bounds pass and builds the options for the real decode; non-positive
     * dimensions mean the header could not be read. The size checks use the target size after
     * fitting to maxDimension, so a very large image with a small limit can still pass.
     */
    public final BitmapFactory.Options buildDecodeOptions(BitmapFactory.Options bounds, Integer maxDimension, boolean strict) throws ImageException {
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        if (w <= 0 || h <= 0) {
            throw new ImageException("这张图片读不出来");
        }
        if (strict) {
            checkDecodeSizeStrict(this, w, h, maxDimension);
        } else {
            checkDecodeSize(this, w, h, maxDimension);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Requests ARGB_8888 in sRGB, the config toRawImage reads without making a copy.
        options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
        options.inPreferredColorSpace = android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB);
        int originalWidth = bounds.outWidth;
        int originalHeight = bounds.outHeight;
        if (maxDimension != null && maxDimension <= 0) {
            Logger.log("Failed requirement.");
            return null;
        }
        // Largest power-of-two subsampling that still keeps the long side at or above maxDimension.
        int sample = 1;
        if (maxDimension != null) {
            int dimension = Math.max(originalWidth, originalHeight);
            // Example: a 4000-pixel long side with limit 1000 gives 4000/2=2000 and 4000/4=1000,
            // both at least 1000, then 4000/8=500 stops the loop at sample 4. The bound on sample
            // keeps sample*2 from overflowing int.
            while (sample <= 1073741823 && (dimension / (sample * 2)) >= maxDimension) {
                sample *= 2;
            }
        }
        // Sampling only shrinks by powers of two; applyOrientationAndScale later brings the long
        // side down to the exact limit.
        options.inSampleSize = sample;
        return options;
    }

    /**
     * Encodes a RasterImage into compressed bytes. Quality is clamped to 0–100 and used only for
     * JPEG. The temporary bitmap is recycled in the finally block whatever the outcome.
     */
    public static byte[] encode(RasterImage image, ExportFormat format, int quality) throws ImageException {
        int width = image.width;
        int height = image.height;
        format.getClass();
        Bitmap bitmapCreateBitmap;
        try {
            bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError unused2) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        }
        bitmapCreateBitmap.getClass();
        try {
            // Rebuilds opaque ARGB pixels from the RGBA byte buffer, one row at a time.
            int[] pixels = new int[width];
            int index = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    byte[] bArr = image.pixels;
                    int r = bArr[index] & 255;
                    int g = bArr[index + 1] & 255;
                    // Bytes are read as R, G, B, the fourth byte is skipped and alpha is fixed at
                    // 0xFF; bytes 10, 20, 30 become 0xFF0A141E.
                    pixels[x] = ((bArr[index + 2] & 255) & 255) | (-16777216) | (r << 16) | (g << 8);
                    index += 4;
                }
                // Writing one row per call keeps the staging array at width ints instead of a full
                // frame.
                bitmapCreateBitmap.setPixels(pixels, 0, image.width, 0, y, image.width, 1);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int clampedQuality = MathUtils.clamp(quality, 0, 100);
            int ordinal = format.ordinal();
            boolean compressed;
            if (ordinal == 0) {
                compressed = bitmapCreateBitmap.compress(Bitmap.CompressFormat.JPEG, clampedQuality, byteArrayOutputStream);
            } else if (ordinal == 1) {
                // PNG is lossless, so quality is fixed at 100.
                compressed = bitmapCreateBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            } else if (ordinal == 2) {
                throw new ImageException("此设备不支持 HEIC 导出");
            } else {
                throw new UnsupportedFormatException();
            }
            // compress returning false means the bitmap could not be written in this format.
            if (compressed) {
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArray.getClass();
                return byteArray;
            }
            throw new ImageException("导出失败了");
        } catch (OutOfMemoryError unused) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        } finally {
            bitmapCreateBitmap.recycle();
        }
    }

    /**
     * Undoes EXIF orientation codes 2–8 with mirrors and rotations, then downscales so the long
     * side is at most maxDimension. Any input bitmap replaced by a new one is recycled, so callers
     * must use only the returned bitmap.
     */
    public static Bitmap applyOrientationAndScale(Bitmap bitmap, int exifOrientation, Integer maxDimension) {
        Bitmap bitmapCreateBitmap;
        Matrix transform = new Matrix();
        boolean transformed = true;
        switch (exifOrientation) {
            case 2:
                transform.postScale(-1.0f, 1.0f);
                break;
            case 3:
                transform.postRotate(180.0f);
                break;
            case 4:
                transform.postScale(1.0f, -1.0f);
                break;
            case 5:
                transform.postRotate(90.0f);
                transform.postScale(-1.0f, 1.0f);
                break;
            case 6:
                transform.postRotate(90.0f);
                break;
            case 7:
                transform.postRotate(270.0f);
                transform.postScale(-1.0f, 1.0f);
                break;
            case 8:
                transform.postRotate(270.0f);
                break;
            default:
                transformed = false;
                break;
        }
        // createBitmap may return the input itself; recycling only a distinct source avoids
        // freeing the bitmap about to be returned.
        if (transformed) {
            bitmapCreateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
            if (bitmapCreateBitmap != bitmap) {
                bitmap.recycle();
            }
            bitmapCreateBitmap.getClass();
        } else {
            bitmapCreateBitmap = bitmap;
        }
        // Dimensions are read after the transform because codes 5–8 swap width and height.
        int currentWidth = bitmapCreateBitmap.getWidth();
        int currentHeight = bitmapCreateBitmap.getHeight();
        Pair2 targetSize;
        if (maxDimension == null || Math.max(currentWidth, currentHeight) <= maxDimension) {
            targetSize = new Pair2(Integer.valueOf(currentWidth), Integer.valueOf(currentHeight));
        } else {
            // Example: 1200x900 with limit 1000 gives scale 0.8333 and a target of 1000x750; each
            // side is kept at least 1.
            float scale = (float) maxDimension.intValue() / Math.max(currentWidth, currentHeight);
            targetSize = new Pair2(Integer.valueOf(Math.max(1, Math.round(currentWidth * scale))), Integer.valueOf(Math.max(1, Math.round(currentHeight * scale))));
        }
        int targetWidth = ((Number) targetSize.first).intValue();
        int targetHeight = ((Number) targetSize.second).intValue();
        // Skips createScaledBitmap when rounding leaves the size unchanged.
        if (targetWidth == bitmapCreateBitmap.getWidth() && targetHeight == bitmapCreateBitmap.getHeight()) {
            return bitmapCreateBitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmapCreateBitmap, targetWidth, targetHeight, true);
        if (scaled != bitmapCreateBitmap) {
            bitmapCreateBitmap.recycle();
        }
        return scaled;
    }

    /**
     * Accepts 1 to 62,914,560 bytes (60 MiB) and a null or positive maxDimension; both decode
     * entry points call it before any decoding.
     */
    public static void checkFileSize(long bytes, Integer maxDimension) throws ImageException {
        if (1 > bytes || bytes >= 62914561) {
            throw new ImageException("这张图片文件过大或为空");
        }
        if (maxDimension != null && maxDimension <= 0) {
            throw new ImageException("无效的图片尺寸");
        }
    }

    /**
     * Flattens a Bitmap to 4 bytes per pixel in R, G, B, A order. A bitmap in another config is
     * copied first, and that copy is recycled in finally; the caller keeps ownership of the input.
     */
    public static RasterImage toRawImage(Bitmap bitmap) throws ImageException {
        Bitmap copied = null;
        try {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap argbBitmap;
            if (bitmap.getConfig() == config) {
                argbBitmap = bitmap;
            } else {
                Bitmap converted = bitmap.copy(config, false);
                // copy returns null when it cannot allocate the converted bitmap, so this is
                // reported as a memory error.
                if (converted == null) {
                    throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
                }
                copied = converted;
                argbBitmap = copied;
            }
            int width = argbBitmap.getWidth();
            int height = argbBitmap.getHeight();
            // Packs pixels as RGBA bytes with the alpha forced to opaque.
            byte[] returns = new byte[((width * height) * 4)];
            int[] rowPixels = new int[width];
            int writeIndex = 0;
            for (int y = 0; y < height; y++) {
                argbBitmap.getPixels(rowPixels, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    int pixel = rowPixels[x];
                    returns[writeIndex] = (byte) ((pixel >> 16) & 255);
                    returns[writeIndex + 1] = (byte) ((pixel >> 8) & 255);
                    returns[writeIndex + 2] = (byte) (pixel & 255);
                    // Source alpha is discarded: pixel 0x80112233 becomes bytes 0x11, 0x22, 0x33,
                    // 0xFF.
                    returns[writeIndex + 3] = (byte) -1;
                    writeIndex += 4;
                }
            }
            return new RasterImage(returns, width, height);
        } catch (OutOfMemoryError unused) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        } finally {
            if (copied != null) {
                copied.recycle();
            }
        }
    }

    /**
     * Any throwable while reading yields 1, which applyOrientationAndScale treats as no transform.
     */
    public static int readExifOrientation(File file) {
        Object result;
        try {
            result = new ExifReader(file.getAbsolutePath()).getInt(1, "Orientation");
        } catch (Throwable th) {
            result = new Failure(th);
        }
        return ((Number) (result instanceof Failure ? 1 : result)).intValue();
    }

    /**
     * Same fallback to 1 when the EXIF data comes from in-memory bytes.
     */
    public static int readExifOrientation(byte[] bArr) {
        Object result;
        try {
            result = new ExifReader(new ByteArrayInputStream(bArr)).getInt(1, "Orientation");
        } catch (Throwable th) {
            result = new Failure(th);
        }
        return ((Number) (result instanceof Failure ? 1 : result)).intValue();
    }

    /**
     * Non-strict check: fits the image to maxDimension, then rejects the fitted size if its pixel
     * count exceeds the budget. Returns the fitted width and height as a Pair2.
     */
    public static Pair2 checkDecodeSize(ImageCodec imageCodec, int originalWidth, int originalHeight, Integer maxDimension) throws ImageException {
        long heapLimit = Runtime.getRuntime().maxMemory();
        if (originalWidth <= 0 || originalHeight <= 0 || maxDimension != null && maxDimension <= 0) {
            throw new ImageException("无效的图片尺寸");
        }
        Pair2 targetSize;
        if (maxDimension != null && Math.max(originalWidth, originalHeight) > maxDimension) {
            float scale = (float) maxDimension.intValue() / Math.max(originalWidth, originalHeight);
            targetSize = new Pair2(Integer.valueOf(Math.max(1, Math.round(originalWidth * scale))), Integer.valueOf(Math.max(1, Math.round(originalHeight * scale))));
        } else {
            targetSize = new Pair2(Integer.valueOf(originalWidth), Integer.valueOf(originalHeight));
        }
        // Pixel budget: at most 24 million pixels, or 1/64 of the heap if smaller.
        long budget = Math.min(24000000L, heapLimit / 64L);
        // The second factor is taken as long so the product cannot overflow int. With a 256 MiB
        // heap the budget is 268,435,456/64 = 4,194,304 pixels. So 4000x3000 fitted to 1000
        // (1000x750 = 750,000) passes, while 4000x3000 with no limit (12,000,000) fails.
        if (((Number) targetSize.first).intValue() * ((Number) targetSize.second).longValue() > budget) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        }
        return targetSize;
    }

    /**
     * Stricter check: it also rejects a side over 30,000 or an area over 65,000,000 pixels before
     * any fitting, then budgets memory in bytes rather than pixels.
     */
    public static Pair2 checkDecodeSizeStrict(ImageCodec imageCodec, int originalWidth, int originalHeight, Integer maxDimension) throws ImageException {
        long heapLimit = Runtime.getRuntime().maxMemory();
        if (originalWidth <= 0 || originalHeight <= 0 || originalWidth > 30000 || originalHeight > 30000 || ((long) originalWidth) * originalHeight > 65000000
                || maxDimension != null && maxDimension <= 0) {
            throw new ImageException("无效的图片尺寸");
        }
        Pair2 targetSize;
        if (maxDimension != null && Math.max(originalWidth, originalHeight) > maxDimension) {
            float scale = (float) maxDimension.intValue() / Math.max(originalWidth, originalHeight);
            targetSize = new Pair2(Integer.valueOf(Math.max(1, Math.round(originalWidth * scale))), Integer.valueOf(Math.max(1, Math.round(originalHeight * scale))));
        } else {
            targetSize = new Pair2(Integer.valueOf(originalWidth), Integer.valueOf(originalHeight));
        }
        // Estimated 8 bytes per pixel plus 9 MiB of headroom must fit in 65% of the heap.
        if ((((Number) targetSize.first).intValue() * ((Number) targetSize.second).longValue()) * 8 + 9437184 > heapLimit * 0.65d) {
            // Example: 1000x750 at 8 bytes is 6,000,000, plus 9,437,184 gives 15,437,184 bytes.
            // That is well under 0.65 of a 256 MiB heap (about 174,483,046), so it passes.
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        }
        return targetSize;
    }
}
