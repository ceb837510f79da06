/*
 * Decodes image files or byte arrays into Bitmaps and RgbaImage buffers, and encodes an RgbaImage
 * back into JPEG or PNG bytes, checking memory budgets at every step. A decode first checks the
 * byte size. On API 28 and later it tries ImageDecoder and falls back to BitmapFactory. The
 * BitmapFactory path reads the bounds, checks the dimensions against memory limits, picks a
 * power-of-two sample size, decodes, applies the EXIF orientation and scales down to maxEdge.
 * Every failure, OutOfMemoryError included, becomes a ImageException exception with a message
 * string, thrown unchecked through sneakyThrow. A bitmap is recycled as soon as a new one replaces
 * it.
 */
package app.image;

import kotlin.Pair;
import android.media.ExifInterface;
import app.filter3.ImageException;
import app.filter2.ImageFormat;
import app.filter2.RgbaImage;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class BitmapUtils {
    /**
     * Shared instance through which the instance methods are reached; the class holds no mutable
     * state.
     */
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /**
     * Floor for getAvailableMemory, so the budgets below never collapse to zero or go negative.
     */
    private static final long MIN_AVAILABLE_MEMORY = 32L * 1024L * 1024L;
    private static final long MAX_EDGE = 16384L;
    /**
     * Upper pixel limit for non-export decodes, further lowered by available memory in
     * checkDecodeSize.
     */
    private static final long MAX_DECODED_PIXELS = 24_000_000L;
    private static final int EXPORT_MAX_EDGE = 30_000;
    private static final long EXPORT_MAX_PIXELS = 65_000_000L;
    /**
     * Fixed overhead added to the pixel bytes when checkExportSize estimates the memory an export
     * needs.
     */
    private static final long EXPORT_PIXEL_MEMORY_RESERVE = 9L * 1024L * 1024L;
    private static final double EXPORT_MEMORY_FACTOR = 0.65d;

    public static final List<ImageFormat> SUPPORTED_FORMATS =
            CollectionsKt.listOf(new ImageFormat[]{ImageFormat.JPEG, ImageFormat.PNG});

    /**
     * Estimates remaining heap as maxMemory minus what is currently used (total minus free),
     * clamped below at 32 MiB.
     */
    public static long getAvailableMemory() {
        Runtime rt = Runtime.getRuntime();
        long used = rt.totalMemory() - rt.freeMemory();
        // Guards against a negative difference so used memory can never inflate the estimate.
        if (used < 0) used = 0;
        long available = rt.maxMemory() - used;
        return available < MIN_AVAILABLE_MEMORY ? MIN_AVAILABLE_MEMORY : available;
    }

    /**
     * Returns the size the image will have after scaling to maxEdge, or throws when that size is
     * invalid or too large to decode. The utils argument is not read.
     */
    public static Pair<Integer, Integer> checkDecodeSize(
            BitmapUtils utils,
            int width,
            int height,
            Integer maxEdge
    ) throws ImageException {
        long availableMem = getAvailableMemory();
        if (width <= 0 || height <= 0 || (maxEdge != null && maxEdge <= 0)) {
            throw new ImageException("无效的图片尺寸");
        }
        Pair<Integer, Integer> scaledSize;
        // Scales the longest side down to maxEdge and keeps the aspect ratio; each side is at
        // least 1. Example: 4000x3000 with maxEdge 2000 gives scale 0.5 and 2000x1500.
        if (maxEdge != null && Math.max(width, height) > maxEdge) {
            float scale = (float) maxEdge / Math.max(width, height);
            scaledSize = new Pair<>(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
        } else {
            scaledSize = new Pair<>(width, height);
        }
        // The pixel budget is the smaller of 24,000,000 and availableMem/64. With 256 MiB
        // available that is 268,435,456/64 = 4,194,304, so the 2000x1500 (3,000,000 px) example
        // passes.
        long MAX_PIXELS_BY_MEM = Math.min(MAX_DECODED_PIXELS, availableMem / 64L);
        if (scaledSize.getFirst() > MAX_EDGE || scaledSize.getSecond() > MAX_EDGE
                || (long) scaledSize.getFirst() * scaledSize.getSecond() > MAX_PIXELS_BY_MEM) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        }
        return scaledSize;
    }

    /**
     * Export variant: it rejects sources over 30,000 per side or 65,000,000 pixels before scaling,
     * then checks the scaled ARGB size against a fraction of the heap.
     */
    public static Pair<Integer, Integer> checkExportSize(
            BitmapUtils utils,
            int width,
            int height,
            Integer maxEdge
    ) throws ImageException {
        long availableMem = getAvailableMemory();
        if (width <= 0 || height <= 0
                || width > EXPORT_MAX_EDGE || height > EXPORT_MAX_EDGE
                || (long) width * height > EXPORT_MAX_PIXELS
                || (maxEdge != null && maxEdge <= 0)) {
            throw new ImageException("无效的图片尺寸");
        }
        Pair<Integer, Integer> scaledSize;
        if (maxEdge != null && Math.max(width, height) > maxEdge) {
            float scale = (float) maxEdge / Math.max(width, height);
            scaledSize = new Pair<>(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
        } else {
            scaledSize = new Pair<>(width, height);
        }
        // Four bytes per pixel plus the reserve. Example: 6000x4000 needs 96,000,000 + 9,437,184 =
        // 105,437,184 bytes, so it passes only if 0.65 x availableMem reaches that, about 162.2
        // million bytes.
        long requiredMemory = (long) scaledSize.getFirst() * scaledSize.getSecond() * 4L + EXPORT_PIXEL_MEMORY_RESERVE;
        if (requiredMemory > availableMem * EXPORT_MEMORY_FACTOR) {
            throw new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸");
        }
        return scaledSize;
    }

    /**
     * bounds must come from an inJustDecodeBounds pass. It validates the size (which throws on
     * failure), then returns ARGB_8888 sRGB options with a sample size that keeps the decoded
     * longest side at or above maxEdge.
     */
    public final BitmapFactory.Options buildDecodeOptions(
            BitmapFactory.Options bounds,
            Integer maxEdge,
            boolean isExport
    ) throws ImageException {
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ImageException("这张图片读不出来");
        }
        if (isExport) {
            checkExportSize(this, bounds.outWidth, bounds.outHeight, maxEdge);
        } else {
            checkDecodeSize(this, bounds.outWidth, bounds.outHeight, maxEdge);
        }
        // A fresh Options object is needed because the bounds object still has inJustDecodeBounds
        // set.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        if (maxEdge != null && maxEdge <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        int sampleSize = 1;
        if (maxEdge != null) {
            int maxDim = Math.max(w, h);
            // Doubles the sample size while halving again would still leave the longest side at
            // least maxEdge. Example: 4000 with maxEdge 1000 gives 2, then 4, and stops at 4
            // because 4000/8 = 500. With maxEdge 1500 it stops at 2, and scaleIfNeeded finishes
            // the step to 1500.
            while (sampleSize <= 1073741823 && maxDim / ((long) sampleSize * 2L) >= maxEdge) {
                sampleSize *= 2;
            }
        }
        opts.inSampleSize = sampleSize;
        return opts;
    }

    // Falls back to orientation 1 (normal) when the EXIF data cannot be read.
    public static int readExifOrientationFromFile(File file) {
        try {
            return new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 1);
        } catch (Throwable e) {
            return 1;
        }
    }

    public static int readExifOrientationFromBytes(byte[] bytes) {
        try {
            return new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt("Orientation", 1);
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * Takes ownership of bitmap: the input is recycled whenever a new bitmap replaces it, so
     * callers must only use the returned one.
     */
    public static Bitmap applyOrientationAndScale(
            Bitmap bitmap,
            int orientation,
            Integer maxEdge
    ) {
        Matrix matrix = new Matrix();
        // Maps EXIF orientation values 2 to 8 to the flip and rotation that make the image
        // upright; the transposed cases 5 and 7 rotate first and then mirror horizontally.
        switch (orientation) {
            case 2 -> matrix.postScale(-1, 1);
            case 3 -> matrix.postRotate(180);
            case 4 -> matrix.postScale(1, -1);
            case 5 -> {
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
            }
            case 6 -> matrix.postRotate(90);
            case 7 -> {
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
            }
            case 8 -> matrix.postRotate(270);
            // Orientation 1, the read-failure fallback and any unknown value skip the matrix and
            // only scale.
            default -> {
                return scaleIfNeeded(bitmap, maxEdge);
            }
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object when nothing changes, so recycling is limited to
        // a real copy.
        if (rotated != bitmap) bitmap.recycle();
        return scaleIfNeeded(rotated, maxEdge);
    }

    /**
     * Shrinks to maxEdge with the same rounding as the size checks and recycles the input when a
     * new bitmap is made; smaller images are never enlarged.
     */
    private static Bitmap scaleIfNeeded(Bitmap bitmap, Integer maxEdge) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Pair<Integer, Integer> target;
        if (maxEdge != null && Math.max(w, h) > maxEdge) {
            float scale = (float) maxEdge / Math.max(w, h);
            target = new Pair<>(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
        } else {
            target = new Pair<>(w, h);
        }
        int tw = target.getFirst();
        int th = target.getSecond();
        // Returning the same instance without recycling keeps the caller's bitmap valid when no
        // scaling is needed.
        if (tw == bitmap.getWidth() && th == bitmap.getHeight()) return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, tw, th, true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    public static void checkFileSize(long size, Integer maxEdge) {
        // Accepts 1 byte up to and including 60 MiB (62,914,560 bytes); empty input is rejected
        // here before any decoder runs.
        if (!(1 <= size && size < (60L * 1024L * 1024L + 1L))) throw sneakyThrow(new ImageException("这张图片文件过大或为空"));
        if (maxEdge != null && maxEdge <= 0) throw sneakyThrow(new ImageException("无效的图片尺寸"));
    }

    /**
     * On ImageDecoder failure, OutOfMemoryError and ImageException propagate as ImageException, and
     * any other exception hands off to fallback. The fallback's own exceptions propagate
     * unchanged, and a null result becomes an unreadable-image error.
     */
    public static Bitmap decodeWithImageDecoder(
            ImageDecoder.Source source,
            Integer maxEdge,
            boolean isExport,
            Function0<Bitmap> fallback
    ) {
        try {
            return ImageDecoder.decodeBitmap(source, new DecoderSizeListener(isExport, maxEdge));
        } catch (OutOfMemoryError e) {
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        } catch (Exception e) {
            // A ImageException raised during decoding, such as from the size listener, is passed on
            // and does not trigger the fallback.
            if (e instanceof ImageException) throw sneakyThrow(e);
            Bitmap fb = fallback.invoke();
            if (fb == null) throw sneakyThrow(new ImageException("这张图片读不出来"));
            return fb;
        }
    }

    // ── 核心 API ────────────────────────────────────────────────────────────

    public static RgbaImage toRgbaImage(Bitmap bitmap) {
        Bitmap src = bitmap;
        Bitmap copy = null;
        try {
            // Other configs are first copied to ARGB_8888 so getPixels yields packed ARGB ints;
            // the copy is recycled in finally, but the caller's bitmap is not.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (copy == null) throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
                src = copy;
            }
            int w = src.getWidth();
            int h = src.getHeight();
            // Four bytes per pixel in R, G, B, A order, with rows read one at a time so that only
            // a single row of ints is held.
            byte[] pixels = new byte[w * h * 4];
            int[] row = new int[w];
            int pos = 0;
            for (int y = 0; y < h; y++) {
                src.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    int c = row[x];
                    pixels[pos++] = (byte) ((c >> 16) & 0xFF);
                    pixels[pos++] = (byte) ((c >> 8) & 0xFF);
                    pixels[pos++] = (byte) (c & 0xFF);
                    // Alpha is always written as 0xFF, so source transparency is not carried into
                    // the RgbaImage.
                    pixels[pos++] = (byte) 0xFF;
                }
            }
            return new RgbaImage(pixels, w, h);
        } catch (OutOfMemoryError e) {
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        } finally {
            if (copy != null) copy.recycle();
        }
    }

    /**
     * Rebuilds an opaque ARGB_8888 bitmap from the RGBA bytes; the byte at offset 3 of each pixel
     * is skipped and alpha forced to 0xFF. The caller owns and must recycle the result.
     */
    public static Bitmap toBitmap(RgbaImage image) {
        int width = image.width;
        int height = image.height;
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        }
        try {
            int[] row = new int[width];
            byte[] pixels = image.pixels;
            int pos = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Packs R, G, B back into an ARGB int; the & 0xFF masks stop sign extension of
                    // Java's signed bytes.
                    row[x] = 0xFF000000 | ((pixels[pos] & 0xFF) << 16)
                            | ((pixels[pos + 1] & 0xFF) << 8)
                            | (pixels[pos + 2] & 0xFF);
                    pos += 4;
                }
                bitmap.setPixels(row, 0, image.width, 0, y, image.width, 1);
            }
        } catch (OutOfMemoryError e) {
            // The half-filled bitmap is released before the error is rethrown, so nothing leaks on
            // failure.
            bitmap.recycle();
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        } catch (Throwable th) {
            bitmap.recycle();
            throw th;
        }
        return bitmap;
    }

    /**
     * Converts to a temporary bitmap, which is always recycled in finally, and compresses it into
     * memory; quality is clamped to 0..100 and only affects JPEG.
     */
    public static byte[] encode(RgbaImage image, ImageFormat format, int quality) {
        Bitmap bitmap = toBitmap(image);
        byte[] bytes;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int clampedQuality = Math.max(0, Math.min(100, quality));
            boolean compressed;
            // Dispatches on the enum ordinal: 0 compresses as JPEG, 1 as PNG, and 2 is refused
            // with an error, while any other value is an unmatched branch.
            switch (format.ordinal()) {
                case 0 -> compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, clampedQuality, stream);
                // PNG is lossless, so quality is ignored and 100 is passed.
                case 1 -> compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                case 2 -> throw sneakyThrow(new ImageException("此设备不支持 HEIC 导出"));
                default -> throw sneakyThrow(new NoWhenBranchMatchedException());
            }
            // compress reporting false is turned into an export-failed error, not an empty array.
            if (!compressed) throw sneakyThrow(new ImageException("导出失败了"));
            bytes = stream.toByteArray();
        } catch (OutOfMemoryError e) {
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        } finally {
            bitmap.recycle();
        }
        return bytes;
    }

    /**
     * Decodes with the non-export limits and copies the pixels into an RgbaImage, then recycles
     * the intermediate bitmap.
     */
    public final RgbaImage decodeFileToRgbaImage(File file, Integer maxEdge) {
        if (!file.isFile()) throw sneakyThrow(new ImageException("这张图片文件过大或为空"));
        checkFileSize(file.length(), maxEdge);
        Bitmap bitmap = decodeFile(file, maxEdge, false);
        try {
            return toRgbaImage(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    public final RgbaImage decodeBytesToRgbaImage(byte[] bytes, Integer maxEdge) {
        checkFileSize(bytes.length, maxEdge);
        Bitmap bitmap = decodeBytes(bytes, maxEdge, false);
        try {
            return toRgbaImage(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Entry point for file decoding; the returned bitmap is owned by the caller.
     */
    public final Bitmap decodeFile(
            File file,
            Integer maxEdge,
            boolean isExport
    ) {
        if (!file.isFile()) throw sneakyThrow(new ImageException("这张图片文件过大或为空"));
        checkFileSize(file.length(), maxEdge);
        // ImageDecoder is available from API 28; older devices go straight to BitmapFactory.
        if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source source = ImageDecoder.createSource(file);
            return decodeWithImageDecoder(source, maxEdge, isExport,
                    () -> decodeFileLegacy(file, maxEdge, isExport));
        }
        return decodeFileLegacy(file, maxEdge, isExport);
    }

    /**
     * Same flow as decodeFile, but over an in-memory array that ImageDecoder reads through a
     * wrapped ByteBuffer.
     */
    public final Bitmap decodeBytes(
            byte[] bytes,
            Integer maxEdge,
            boolean isExport
    ) {
        checkFileSize(bytes.length, maxEdge);
        if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source source = ImageDecoder.createSource(ByteBuffer.wrap(bytes));
            return decodeWithImageDecoder(source, maxEdge, isExport,
                    () -> decodeBytesLegacy(bytes, maxEdge, isExport));
        }
        return decodeBytesLegacy(bytes, maxEdge, isExport);
    }

    /**
     * Two-pass BitmapFactory decode: a bounds-only read feeds buildDecodeOptions, and a second
     * read decodes with the chosen sample size.
     */
    public final Bitmap decodeFileLegacy(
            File file,
            Integer maxEdge,
            boolean isExport
    ) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled; an unreadable file
            // leaves them non-positive, which buildDecodeOptions rejects.
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            BitmapFactory.Options opts = buildDecodeOptions(bounds, maxEdge, isExport);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            if (bitmap == null) throw new ImageException("这张图片读不出来");
            // Orientation is read separately because it is applied here by
            // applyOrientationAndScale.
            int orientation = readExifOrientationFromFile(file);
            return applyOrientationAndScale(bitmap, orientation, maxEdge);
        } catch (ImageException e) {
            throw sneakyThrow(e);
        } catch (OutOfMemoryError e) {
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        } catch (Exception e) {
            throw sneakyThrow(new ImageException("这张图片读不出来"));
        }
    }

    /**
     * Byte-array twin of decodeFileLegacy, with the same order of bounds pass, checks, decode,
     * orientation and scaling.
     */
    public final Bitmap decodeBytesLegacy(
            byte[] bytes,
            Integer maxEdge,
            boolean isExport
    ) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            BitmapFactory.Options opts = buildDecodeOptions(bounds, maxEdge, isExport);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            if (bitmap == null) throw new ImageException("这张图片读不出来");
            // Reads EXIF from a new stream over the same array, so the earlier decodes do not
            // affect it.
            int orientation = readExifOrientationFromBytes(bytes);
            return applyOrientationAndScale(bitmap, orientation, maxEdge);
        } catch (ImageException e) {
            throw sneakyThrow(e);
        } catch (OutOfMemoryError e) {
            throw sneakyThrow(new ImageException("图片尺寸超出设备内存，请选择较小的导出尺寸"));
        } catch (Exception e) {
            throw sneakyThrow(new ImageException("这张图片读不出来"));
        }
    }

    // Throws a checked exception from methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
