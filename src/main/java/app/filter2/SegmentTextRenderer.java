/*
 * Draws short numeric labels as glowing orange seven-segment digits near the bottom-right corner
 * of an RGBA image. renderText checks the text and sizes glyphs from the image dimensions. It
 * rasterises each segment into a float coverage buffer through drawStroke, adds a glow and returns
 * an RGBA badge with its placement. overlayText then alpha-blends that badge onto a copy of the
 * source image.
 */
package app.filter2;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Map;

public abstract class SegmentTextRenderer {
    // lit segments per digit, indices into SEGMENT_COORDS
    public static final Map GLYPHS = MapsKt.mapOf(new Pair[]{new Pair('0', new int[]{0, 1, 2, 3, 4, 5}), new Pair('1', new int[]{1, 2}), new Pair('2', new int[]{0, 1, 6, 4, 3}), new Pair('3', new int[]{0, 1, 6, 2, 3}), new Pair('4', new int[]{5, 6, 1, 2}), new Pair('5', new int[]{0, 5, 6, 2, 3}), new Pair('6', new int[]{0, 5, 6, 4, 2, 3}), new Pair('7', new int[]{0, 1, 2}), new Pair('8', new int[]{0, 1, 2, 3, 4, 5, 6}), new Pair('9', new int[]{0, 1, 2, 3, 5, 6})});
    /**
     * Each row is one segment as x1, y1, x2, y2 in units of glyph height from the glyph's
     * top-left: rows 0 to 6 are top, upper right, lower right, bottom, lower left, upper left and
     * middle.
     */
    public static final double[][] SEGMENT_COORDS = {new double[]{0.12d, 0.06d, 0.51d, 0.06d}, new double[]{0.57d, 0.14d, 0.57d, 0.43d}, new double[]{0.57d, 0.57d, 0.57d, 0.86d}, new double[]{0.12d, 0.94d, 0.51d, 0.94d}, new double[]{0.06d, 0.57d, 0.06d, 0.86d}, new double[]{0.06d, 0.14d, 0.06d, 0.43d}, new double[]{0.12d, 0.5d, 0.51d, 0.5d}};

    /**
     * Returns the input image itself when no badge can be rendered; otherwise the result is a new
     * image and the input pixels are left unchanged.
     */
    public static RgbaImage overlayText(RgbaImage rasterImage, String str) {
        Raster renderText = renderText(rasterImage.width, rasterImage.height, str);
        if (renderText == null) {
            return rasterImage;
        }
        RgbaImage rasterImage2 = renderText.image;
        RgbaImage rasterImage3 = new RgbaImage(Arrays.copyOf(rasterImage.pixels, rasterImage.pixels.length), rasterImage.width, rasterImage.height);
        int i = rasterImage2.height;
        for (int i2 = 0; i2 < i; i2++) {
            int i3 = rasterImage2.width;
            for (int i4 = 0; i4 < i3; i4++) {
                // i5 indexes the badge pixel and i6 the destination pixel shifted by the badge's
                // x, y, which renderText keeps inside the image.
                int i5 = ((i3 * i2) + i4) * 4;
                int i6 = ((rasterImage.width * (renderText.y + i2)) + renderText.x + i4) * 4;
                float I = (((float) (rasterImage2.pixels[i5 + 3] & 255)) / 255.0f) * 1.0f;
                // Fully transparent badge pixels are skipped; others blend every channel, alpha
                // included, as (1 - a) * dest + a * badge, e.g. a = 0.5, dest 100, badge 200 gives
                // 150.
                if (!(I <= 0.0f)) {
                    for (int i7 = 0; i7 < 3; i7++) {
                        byte[] bArr = rasterImage3.pixels;
                        int i8 = rasterImage2.pixels[i5 + i7] & 255;
                        int i9 = i6 + i7;
                        bArr[i9] = (byte) MathKt.roundToInt((1.0f - I) * (rasterImage3.pixels[i9] & 255) + I * i8);
                    }
                    byte[] bArr2 = rasterImage3.pixels;
                    int i10 = rasterImage2.pixels[i5 + 3] & 255;
                    int i11 = i6 + 3;
                    bArr2[i11] = (byte) MathKt.roundToInt((1.0f - I) * (rasterImage3.pixels[i11] & 255) + I * i10);
                }
            }
        }
        return rasterImage3;
    }

    /**
     * Returns null when either side is under 24 pixels, the text is null or empty, any of its
     * first 20 characters is not a digit, space or apostrophe, it has no digit, or the badge would
     * not fit strictly inside the image.
     */
    public static Raster renderText(int i, int i2, String str) {
        double f;
        if (!(i < 24 || i2 < 24)) {
            boolean z = false;
            if (str != null) {
                if (str.length() == 0) {
                    z = true;
                }
                if (!z) {
                    String text = StringsKt.take(str, 20);
                    int i3 = 0;
                    while (i3 < text.length()) {
                        char charAt = text.charAt(i3);
                        if (!Character.isDigit(charAt) && charAt != ' ' && charAt != '\'') {
                            return null;
                        }
                        i3++;
                    }
                    int i4 = 0;
                    // This loop only checks that a digit exists; reaching the first digit runs the
                    // whole layout below, which returns without continuing the loop.
                    while (true) {
                        if (i4 >= text.length()) {
                            return null;
                        }
                        if (Character.isDigit(text.charAt(i4))) {
                            // Glyph height is 4.6% of the shorter side, at least 2, capped so the
                            // text spans at most 82% of the width; advance is 0.84 heights per
                            // digit, 0.4 per space, 0.32 per apostrophe, less a 0.18 trailing gap.
                            // For 1000 by 800 and "12": height 36.8, text 1.5 heights, max2 2, pad
                            // 8, badge 72 by 53.
                            double min = (double) Math.min(i, i2);
                            double max = Math.max(2.0d, 0.046d * min);
                            double d = 0.0d;
                            for (int i5 = 0; i5 < text.length(); i5++) {
                                char charAt2 = text.charAt(i5);
                                if (charAt2 == ' ') {
                                    f = 0.4d;
                                } else if (charAt2 != '\'') {
                                    f = 0.84d;
                                } else {
                                    f = 0.32d;
                                }
                                d += f;
                            }
                            double d2 = d - 0.18d;
                            double min2 = Math.min(max, (((double) i) * 0.82d) / d2);
                            int max2 = Math.max(1, MathKt.roundToInt(0.045d * min2));
                            int pad = max2 * 3 + 2;
                            int ceil = ((int) Math.ceil(min2 * d2)) + pad * 2;
                            int ceil2 = ((int) Math.ceil(min2)) + pad * 2;
                            if (ceil >= i || ceil2 >= i2) {
                                return null;
                            }
                            // Coverage per badge pixel in 0 to 1, row-major with row width ceil;
                            // glyphs start pad pixels in from the left and top.
                            float[] fArr = new float[ceil * ceil2];
                            double d3 = (double) pad;
                            double d4 = d3;
                            for (int i7 = 0; i7 < text.length(); i7++) {
                                char charAt3 = text.charAt(i7);
                                // Digits draw their listed segments with stroke width 7.5% of the
                                // height; an apostrophe has no glyph entry and gets one short
                                // slanted stroke near the top instead; a space draws nothing but
                                // still advances.
                                int[] iArr = (int[]) GLYPHS.get(Character.valueOf(charAt3));
                                if (iArr != null) {
                                    for (int i8 : iArr) {
                                        double[] dArr = SEGMENT_COORDS[i8];
                                        drawStroke(ceil, ceil2, fArr, (dArr[0] * min2) + d4, (dArr[1] * min2) + d3, (dArr[2] * min2) + d4, (dArr[3] * min2) + d3, min2 * 0.075d);
                                    }
                                }
                                if (charAt3 == '\'') {
                                    drawStroke(ceil, ceil2, fArr, (min2 * 0.16d) + d4, (min2 * 0.04d) + d3, (min2 * 0.12d) + d4, (min2 * 0.19d) + d3, min2 * 0.065d);
                                }
                                double step = 0.84d;
                                if (charAt3 == ' ') {
                                    step = 0.4d;
                                } else if (charAt3 == '\'') {
                                    step = 0.32d;
                                }
                                d4 += step * min2;
                            }
                            // soft glow around the strokes
                            float[] fArr2 = new float[ceil * ceil2];
                            // Each covered pixel spreads its coverage over a square of radius 2 *
                            // max2 with a Gaussian of sigma max2, keeping the maximum rather than
                            // summing, so overlapping glows never exceed the strongest source.
                            for (int i9 = 0; i9 < ceil2; i9++) {
                                for (int i10 = 0; i10 < ceil; i10++) {
                                    float f2 = fArr[(i9 * ceil) + i10];
                                    if (!(f2 <= 0.0f)) {
                                        for (int i11 = -(max2 * 2); i11 <= max2 * 2; i11++) {
                                            int i12 = i9 + i11;
                                            if (i12 >= 0 && i12 < ceil2) {
                                                for (int i13 = -(max2 * 2); i13 <= max2 * 2; i13++) {
                                                    int i14 = i10 + i13;
                                                    if (i14 >= 0 && i14 < ceil) {
                                                        double d5 = (double) max2;
                                                        float exp = (float) Math.exp(-(((double) ((i13 * i13) + (i11 * i11))) / ((2.0d * d5) * d5)));
                                                        int i15 = (i12 * ceil) + i14;
                                                        fArr2[i15] = Math.max(fArr2[i15], f2 * exp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            byte[] bArr = new byte[ceil * ceil2 * 4];
                            for (int i16 = 0; i16 < ceil * ceil2; i16++) {
                                float f3 = fArr[i16];
                                // Glow is scaled to 16% and fills only what the stroke leaves
                                // uncovered, strokes reach 94%, and the sum is capped at 1; the
                                // colour is (255, 145, 52) scaled by that level, with alpha 255 *
                                // level.
                                double level = Math.min(1.0f, ((1.0f - f3) * (fArr2[i16] * 0.16f)) + (0.94f * f3));
                                int i17 = i16 * 4;
                                double d6 = 255.0d * level;
                                bArr[i17] = (byte) MathKt.roundToInt(d6);
                                bArr[i17 + 1] = (byte) MathKt.roundToInt(145.0d * level);
                                bArr[i17 + 2] = (byte) MathKt.roundToInt(52.0d * level);
                                bArr[i17 + 3] = (byte) MathKt.roundToInt(d6);
                            }
                            // The corner margin is 4.5% of the shorter side, less pad, so the
                            // glyphs sit about that far from the right and bottom edges; in the
                            // 1000 by 800 example the margin is 36 and the badge lands at 900,
                            // 719.
                            int max3 = Math.max(1, MathKt.roundToInt(min * 0.045d));
                            int i18 = i - ceil;
                            int i19 = i2 - ceil2;
                            return new Raster(new RgbaImage(bArr, ceil, ceil2), Math.min(i18, Math.max(0, i18 - max3 + pad)), Math.min(i19, Math.max(0, i19 - max3 + pad)));
                        }
                        i4++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds an antialiased round-capped line from (d, d2) to (d3, d4) of width d5 into a coverage
     * buffer of i by i2 pixels, combining by maximum so overlapping strokes do not brighten each
     * other.
     */
    public static final void drawStroke(int i, int i2, float[] fArr, double d, double d2, double d3, double d4, double d5) {
        double d6 = d5 * 0.5d;
        // Only pixels in the segment's bounding box, grown by half the width plus one and clamped
        // to the buffer, are visited; a stroke entirely off the buffer gives an empty range and
        // draws nothing.
        int max = Math.max(0, (int) Math.floor((Math.min(d, d3) - d6) - 1.0d));
        int min = Math.min(i - 1, (int) Math.ceil((Math.max(d, d3) + d6) + 1.0d));
        int max2 = Math.max(0, (int) Math.floor((Math.min(d2, d4) - d6) - 1.0d));
        int min2 = Math.min(i2 - 1, (int) Math.ceil((Math.max(d2, d4) + d6) + 1.0d));
        double d7 = d3 - d;
        double d8 = d4 - d2;
        // The squared length is floored at 0.0001 so a zero-length segment divides safely and is
        // drawn as a dot.
        double max3 = Math.max(0.0001d, (d8 * d8) + (d7 * d7));
        if (max2 <= min2) {
            int i5 = max2;
            while (true) {
                if (max <= min) {
                    int i6 = max;
                    while (true) {
                        double d9 = ((double) i6) + 0.5d;
                        double d10 = d9 - d;
                        double d11 = (((double) i5) + 0.5d) - d2;
                        // position of the closest point along the segment
                        double t = RangesKt.coerceIn(((d11 * d8) + (d10 * d7)) / max3, 0.0d, 1.0d);
                        double d13 = d10 - (t * d7);
                        double d14 = d11 - (t * d8);
                        // Coverage falls linearly across the edge: a pixel centre at distance
                        // half-width + 0.5 or more gets 0, at half-width - 0.5 or less gets 1.
                        float b2 = (float) RangesKt.coerceIn(d6 + 0.5d - Math.sqrt((d14 * d14) + (d13 * d13)), 0.0d, 1.0d);
                        int i7 = (i5 * i) + i6;
                        fArr[i7] = Math.max(fArr[i7], b2);
                        if (i6 == min) {
                            break;
                        }
                        i6++;
                    }
                }
                if (i5 == min2) {
                    return;
                }
                i5++;
            }
        }
    }
}
