/*
 * Downsamples a caller-supplied coverage function into a byte alpha mask by averaging boxes of
 * source cells. It returns the mask only when enough cells are mostly opaque, and null otherwise.
 * The output keeps the destination's aspect ratio, with its longer side set to 384 or the source's
 * longer side, whichever is smaller.
 */
package app.util;

import android.util.Log;

import app.filter2.ByteMask;

import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public abstract class MaskSampler {
    public static final ByteMask resampleMask(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Function2<Integer, Integer, Float> composeLambdaDispatcher) {
        // Source sides outside 1..4096, or a destination side of zero or less, log a warning and
        // return null.
        if (1 <= srcWidth && srcWidth < 4097) {
            if (1 <= srcHeight && srcHeight < 4097 && dstWidth > 0 && dstHeight > 0) {
                int targetMax = Math.min(384, Math.max(srcWidth, srcHeight));
                int dstMax = Math.max(dstWidth, dstHeight);
                // The long multiply avoids int overflow for large destinations; e.g. src 1000x800
                // and dst 200x100 give targetMax 384, outWidth 384 and outHeight 192.
                int outWidth = Math.max(1, (int) ((dstWidth * (long) targetMax) / dstMax));
                int outHeight = Math.max(1, (int) ((dstHeight * (long) targetMax) / dstMax));
                byte[] out = new byte[outWidth * outHeight];
                int hotCount = 0;
                for (int oy = 0; oy < outHeight; oy++) {
                    int sy0 = (oy * srcHeight) / outHeight;
                    // Forcing at least one row keeps every cell's area nonzero, even when the
                    // output is taller than the source.
                    int sy1 = Math.min(srcHeight, Math.max(sy0 + 1, ((oy + 1) * srcHeight) / outHeight));
                    for (int ox = 0; ox < outWidth; ox++) {
                        int sx0 = (ox * srcWidth) / outWidth;
                        int sx1 = Math.min(srcWidth, Math.max(sx0 + 1, ((ox + 1) * srcWidth) / outWidth));
                        float sum = 0.0f;
                        int area = 0;
                        for (int sy = sy0; sy < sy1; sy++) {
                            for (int sx = sx0; sx < sx1; sx++) {
                                float v = composeLambdaDispatcher.invoke(sx, sy);
                                // NaN and infinite samples count as 0; finite ones are clamped to
                                // 0..1.
                                float v2 = Math.abs(v) <= Float.MAX_VALUE ? RangesKt.coerceIn(v, 0.0f, 1.0f) : 0.0f;
                                sum += v2;
                                area++;
                            }
                        }
                        float avg = sum / Math.max(1, area);
                        int alpha = RangesKt.coerceIn(MathKt.roundToInt(avg * 255.0f), 0, 255);
                        out[(oy * outWidth) + ox] = (byte) alpha;
                        if (alpha >= 128) {
                            hotCount++;
                        }
                    }
                }
                // A mask needs at least max(4, cells/500) cells with alpha 128 or more; for
                // 384x192 cells that is 147.
                if (hotCount >= Math.max(4, out.length / 500)) {
                    return new ByteMask(out, outWidth, outHeight);
                }
                return null;
            }
            Log.w("MaskSampler", "Failed requirement.");
            return null;
        }
        Log.w("MaskSampler", "Failed requirement.");
        return null;
    }
}
