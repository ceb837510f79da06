package app.util;

import app.filter2.AlphaMask;
import app.filter2.BloomSetting;
import app.filter2.GrainSetting;
import app.filter2.HalationSetting;
import app.filter2.VignetteSetting;
import app.ui.compose.UiHelpers;

import java.util.Arrays;

/**
 * Texture/optical effects: [applyGlow] (bloom), [applyGrain] (grain), [applyHalation]
 * (halation), [applyMaskedAdjustment] and [applyVignette] (vignette). They operate on the
 * interleaved `[r,g,b,a]` float array in place, with color values in byte scale (0…255).
 */
public abstract class PhotoEffects {

    // ---- Bloom ----------------------------------------------------------------------------

    /**
     * Bloom: extract highlight energy above [BloomSetting.threshold], blur it, and screen it
     * back over the pixel so highlights glow ([BloomSetting.strength], `0` = off).
     *
     * The bright-pass is sampled on a grid downsampled by about `radius / 4`, the blur runs
     * on that grid with the radius scaled down to match, and the result is bilinearly
     * upsampled when blended into the pixel.
     */
    public static final void applyGlow(float[] rgba, int w, int h, BloomSetting bloom) {
        float threshold = bloom.threshold;
        float radius = bloom.radius;
        float strength = bloom.strength;
        // Non-positive strength or radius leaves the pixels untouched; threshold is not checked
        // for this.
        if (strength <= 0f || radius <= 0f) return;

        final int px = 4;
        final int ch = 3;
        final float k = 255f; // bloom runs in byte-scale
        // Work on a grid downsampled by `scale`, then scale is folded into the blur radius.
        int scale = Math.max(1, BlurSharpen.roundToInt(radius / 4f));
        // Rounded up so the last partial block still gets a cell: w 10 at scale 4 gives sw 3.
        int sw = Math.max(1, BlurSharpen.ceilToInt(w / (float) scale));
        int sh = Math.max(1, BlurSharpen.ceilToInt(h / (float) scale));

        // Bright-pass on the downsampled buffer.
        float[] base = new float[sw * sh * ch];
        // Capped below 1 so `k - t` never reaches zero; at 0.999 the range is 0.255 bytes and
        // invRange is about 3.92.
        float t0 = ClampMath.clamp(threshold, 0f, 0.999f);
        float t = t0 * k;
        float invRange = 1f / (k - t);
        for (int sy = 0; sy < sh; sy++) {
            int srcY = Math.min(h - 1, sy * scale);
            int rowP = srcY * w * px;
            int rowB = sy * sw * ch;
            for (int sx = 0; sx < sw; sx++) {
                // Each cell takes the top-left pixel of its block, with no averaging, so thin
                // highlights between sample points are missed.
                int p = rowP + Math.min(w - 1, sx * scale) * px;
                int b = rowB + sx * ch;
                // Maps threshold…255 onto 0…1; input above 255 gives values above 1.
                base[b] = (rgba[p] - t) * invRange;
                base[b + 1] = (rgba[p + 1] - t) * invRange;
                base[b + 2] = (rgba[p + 2] - t) * invRange;
            }
        }
        // Negatives are zeroed so pixels below the threshold add nothing to the blur.
        for (int qi = 0; qi < base.length; qi++) if (base[qi] < 0f) base[qi] = 0f;
        float[] scratch = new float[base.length];
        float[] tmp = new float[base.length];

        // The blur radius shrinks proportionally in the smaller buffer.
        int blurR = Math.max(1, BlurSharpen.roundToInt(radius / scale));
        float[] blurred = BlurSharpen.blur(base, scratch, tmp, sw, sh, blurR, 3);

        // Bilinearly upsample the blurred buffer onto the full grid and screen-blend it
        // (`v + add - v * add / 255`) in byte-scale.
        for (int y = 0; y < h; y++) {
            // Cell `sx` was sampled at pixel `sx * scale`, so dividing by scale lines each pixel
            // up with the cell it came from.
            float ry = y / (float) scale;
            // At the last row and column both neighbours clamp to the same cell, and the weights
            // still sum to 1.
            int y0 = Math.min(sh - 1, (int) ry);
            int y1 = Math.min(sh - 1, y0 + 1);
            float fy = ry - y0;
            int rowT0 = y0 * sw * ch;
            int rowT1 = y1 * sw * ch;
            int p = y * w * px;
            for (int x = 0; x < w; x++, p += px) {
                float rx = x / (float) scale;
                int x0 = Math.min(sw - 1, (int) rx);
                int x1 = Math.min(sw - 1, x0 + 1);
                float fx = rx - x0;
                int i00 = rowT0 + x0 * ch;
                int i10 = rowT0 + x1 * ch;
                int i01 = rowT1 + x0 * ch;
                int i11 = rowT1 + x1 * ch;
                float w00 = (1f - fx) * (1f - fy);
                float w10 = fx * (1f - fy);
                float w01 = (1f - fx) * fy;
                float w11 = fx * fy;
                for (int cc = 0; cc < ch; cc++) {
                    float bl = blurred[i00 + cc] * w00 + blurred[i10 + cc] * w10
                            + blurred[i01 + cc] * w01 + blurred[i11 + cc] * w11;
                    // Zero energy leaves the pixel exactly as it was.
                    if (bl <= 0f) continue;
                    float add = bl * strength * k;
                    int ci = p + cc;
                    float v = rgba[ci];
                    // Screen blend in byte scale: v 100 and add 100 give 160.8. The result stays
                    // within 0…255 only while both inputs do, and it is not clamped here.
                    rgba[ci] = v + add - (v * add) / 255f;
                }
            }
        }
    }

    // ---- Grain ----------------------------------------------------------------------------

    /**
     * Film grain: a luminance-preserving noise offset (`amount`, `0` = off). Noise comes from
     * a coarse one-channel grid (cells of `size` pixels) filled from a deterministic hash of
     * `seed`, bilinearly upsampled to full resolution; the same offset is added to all three
     * channels. The strength is weighted through a 256-entry LUT indexed by the pixel's
     * luminance, shaped by `shadowBoost` as an exponent.
     */
    public static final void applyGrain(
            float[] rgba, int w, int h, GrainSetting grain, int seed, int linear) {
        float amount = grain.amount;
        float size = grain.size;
        float shadows = grain.shadowBoost;
        // Only amount is checked here; a non-positive shadowBoost is handled below.
        if (amount <= 0f) return;
        // The negated test also catches NaN, giving one-pixel cells.
        if (!(size > 0f)) size = 1f;
        final int px = 4;

        // Noise grid at the downsampled resolution.
        int noiseW = Math.max(1, BlurSharpen.ceilToInt(w / size));
        int noiseH = Math.max(1, BlurSharpen.ceilToInt(h / size));
        int sw = noiseW;
        float[] noiseBase = new float[noiseW * noiseH];
        int state = seed;
        for (int i = 0; i < noiseBase.length; i++) {
            // Java int arithmetic wraps, so the mixing never fails on overflow; the same seed and
            // grid size reproduce the same grain.
            state += 0x6D2B79F5;
            int t = (state ^ state >>> 15) * (state | 1);
            t ^= t + (t ^ t >>> 7) * (t | 61);
            // Masking reads the hash as unsigned; dividing by 2^32 maps it into −1…1: 0 gives −1,
            // and 2^31 gives 0.
            long bits = (t ^ t >>> 14) & 0xFFFFFFFFL;
            noiseBase[i] = (float) (bits / 4294967296.0 * 2.0 - 1.0);
        }
        // amount 0.2 gives at most ±25.5 byte units at full weight.
        double halfAmount = amount * 0.5 * 255.0;

        // Strength weight by luminance index.
        if (!(shadows > 0f)) shadows = 1f;
        float[] weight = new float[256];
        // weight[k] = (1 − k/255)^shadows; exponent 1 skips `Math.pow`. With shadows 2, index 128
        // weighs about 0.25.
        if (shadows == 1f) {
            for (int k = 0; k <= 255; k++) weight[k] = (float) (1.0 - k / 255.0);
        } else {
            for (int k = 0; k <= 255; k++) weight[k] = (float) Math.pow(1.0 - k / 255.0, shadows);
        }

        for (int y = 0; y < h; y++) {
            float v = y / size;
            int vi = Math.min(noiseH - 1, (int) v);
            int vi1 = Math.min(noiseH - 1, vi + 1);
            double fy = v - vi;
            int rowA = vi * sw, rowB = vi1 * sw;
            int p = y * w * px;
            for (int x = 0; x < w; x++, p += px) {
                float u = x / size;
                int uiX = Math.min(noiseW - 1, (int) u);
                int uk = Math.min(noiseW - 1, uiX + 1);
                float base = noiseBase[rowA + uiX];
                double fx = u - uiX;
                double gx = 1.0 - fx;
                double gy = 1.0 - fy;
                // Bilinear blend of the four surrounding cells, summed in three steps.
                double top = noiseBase[rowA + uk] * fx * gy + base * gx * gy;
                double withBottomLeft = noiseBase[uiX + rowB] * gx * fy + top;
                double offset = noiseBase[rowB + uk] * fx * fy + withBottomLeft;
                float r = rgba[p], g = rgba[p + 1], b = rgba[p + 2];
                // BT.709 luma weights, scaled to 0…1.
                double luma = (0.0722 * b + (0.7152 * g + 0.2126 * r)) / 255.0;
                // By default the index is 1 − luma, so the weight is about luma^shadows: the most
                // grain in bright pixels and none in black ones.
                double shade = 1.0 - (luma > 1.0 ? 1.0 : luma);
                // With `linear == 1` the index is luma itself, so the weight is about (1 −
                // luma)^shadows and dark pixels get the most grain.
                if (linear == 1) shade = FloatMath.clamp(luma, 0.0, 1.0);
                // Rounded to nearest and clamped, because luma can leave 0…1 for out-of-range
                // input.
                int offs = (int) (shade * 255.0 + 0.5);
                offs = Math.max(0, Math.min(255, offs));
                // One offset for all three channels shifts brightness, not hue; each channel is
                // then clamped to byte range.
                double delta = offset * halfAmount * weight[offs];
                rgba[p]     = (float) ClampMath.clampToByteRange(r + delta);
                rgba[p + 1] = (float) ClampMath.clampToByteRange(g + delta);
                rgba[p + 2] = (float) ClampMath.clampToByteRange(b + delta);
            }
        }
    }

    // ---- Halation -------------------------------------------------------------------------

    /**
     * Halation: extract energy above [HalationSetting.threshold] per channel, convert it from
     * sRGB to linear and tint it on a downsampled grid (as in [applyGlow]), blur it with a core
     * and a wider radius, mix the two by [HalationSetting.spread], and screen the result back
     * over the pixel, scaled by [HalationSetting.strength] (`0` = off).
     */
    public static final void applyHalation(float[] rgba, int w, int h, HalationSetting halation) {
        float threshold = halation.threshold;
        float radius = halation.radius;
        float strength = halation.strength;
        if (strength <= 0f || radius <= 0f) return;

        final int px = 4;
        final int ch = 3;
        // Halation runs in byte-scale.
        final float k = 255f;
        int scale = Math.max(1, BlurSharpen.roundToInt(radius / 4f));
        int sw = Math.max(1, BlurSharpen.ceilToInt(w / (float) scale));
        int sh = Math.max(1, BlurSharpen.ceilToInt(h / (float) scale));

        // Threshold + sRGB→linear + tint, written to a downsampled buffer.
        float[] base = new float[sw * sh * ch];
        float[] scratch = new float[base.length];
        float[] tmp = new float[base.length];
        float[] tint = ClampMath.toRgb(halation.tint);
        // Including 1 in the max means tints with every component ≤ 1 pass unchanged and the
        // divide never hits zero; (2, 1, 0.5) becomes (1, 0.5, 0.25).
        float tintMax = Math.max(tint[0], Math.max(tint[1], Math.max(tint[2], 1f)));
        float[] tintN = new float[] { tint[0] / tintMax, tint[1] / tintMax, tint[2] / tintMax };
        // Same cap as in applyGlow, keeping invRange finite.
        float threshByte = ClampMath.clamp(threshold, 0f, 0.999f) * k;
        float invRange = 1f / (k - threshByte);
        for (int sy = 0; sy < sh; sy++) {
            int srcY = Math.min(h - 1, sy * scale);
            int rowP = srcY * w * px;
            int rowB = sy * sw * ch;
            for (int sx = 0; sx < sw; sx++) {
                int p = rowP + Math.min(w - 1, sx * scale) * px;
                int b = rowB + sx * ch;
                for (int cc = 0; cc < ch; cc++) {
                    float cb = (rgba[p + cc] - threshByte) * invRange;
                    float tinted;
                    // Only energy above the threshold is kept; everything else contributes 0.
                    if (cb > 0f) {
                        // Input above 255 is capped at 1 before decoding.
                        double d = ClampMath.clamp(cb, 0f, 1f);
                        double linearValue;
                        // sRGB decoding: a linear segment up to 0.04045 and a 2.4 power curve
                        // above it.
                        if (d <= 0.04045) {
                            linearValue = d / 12.92;
                        } else {
                            linearValue = Math.pow((d + 0.055) / 1.055, 2.4);
                        }
                        tinted = (float) linearValue * tintN[cc];
                    } else {
                        tinted = 0f;
                    }
                    base[b + cc] = tinted;
                }
            }
        }

        int blurRCore = Math.max(1, BlurSharpen.roundToInt(radius / scale));
        // The wide radius is at least one cell larger, so the two blurs always differ: radius 20
        // at scale 5 gives core 4 and wide 10.
        int blurRWide = Math.max(blurRCore + 1, BlurSharpen.roundToInt(radius * 2.5f / scale));
        float spread = ClampMath.clamp(halation.spread, 0f, 1f);
        // spread 0 gives only the core; spread 1 splits the two evenly, so the wide share never
        // exceeds half.
        float wideMix = spread / (spread + 1f);
        float coreMix = 1f - wideMix;
        float[] wideBlur = BlurSharpen.blur(base, scratch, tmp, sw, sh, blurRWide, ch);
        // The second blur reuses the same buffers, so keep a copy of the wide result.
        float[] wideKeep = Arrays.copyOf(wideBlur, wideBlur.length);
        // The core blur starts from `base` again, not from the wide result.
        float[] blurred = BlurSharpen.blur(base, scratch, tmp, sw, sh, blurRCore, ch);

        for (int y = 0; y < h; y++) {
            float ry = y / (float) scale;
            int y0 = Math.min(sh - 1, (int) ry);
            int y1 = Math.min(sh - 1, y0 + 1);
            float fy = ry - y0;
            int rowT0 = y0 * sw * ch;
            int rowT1 = y1 * sw * ch;
            int p = y * w * px;
            for (int x = 0; x < w; x++, p += px) {
                float rx = x / (float) scale;
                int x0 = Math.min(sw - 1, (int) rx);
                int x1 = Math.min(sw - 1, x0 + 1);
                float fx = rx - x0;
                float w00 = (1f - fx) * (1f - fy);
                float w10 = fx * (1f - fy);
                float w01 = (1f - fx) * fy;
                float w11 = fx * fy;
                int i00 = rowT0 + x0 * ch;
                int i10 = rowT0 + x1 * ch;
                int i01 = rowT1 + x0 * ch;
                int i11 = rowT1 + x1 * ch;
                for (int cc = 0; cc < ch; cc++) {
                    float core = blurred[i00 + cc] * w00 + blurred[i10 + cc] * w10
                            + blurred[i01 + cc] * w01 + blurred[i11 + cc] * w11;
                    float wide = wideKeep[i00 + cc] * w00 + wideKeep[i10 + cc] * w10
                            + wideKeep[i01 + cc] * w01 + wideKeep[i11 + cc] * w11;
                    float bl = wide * wideMix + core * coreMix;
                    if (bl <= 0f) continue;
                    // The mix is re-encoded to sRGB before the screen blend, matching the decoding
                    // above.
                    float add = (float) ClampMath.linearToSrgb(bl) * strength * k;
                    int ci = p + cc;
                    float v = rgba[ci];
                    rgba[ci] = v + add - (v * add) / 255f;
                }
            }
        }
    }

    // ---- Masked adjustments ----------------------------------------------------------------

    /**
     * Blends pixels inside [mask] (by `maskedDegree`) and outside it (by `unmaskedDegree`)
     * toward an offset double sample of the original image; [protectedMask], if given,
     * keeps its areas untouched.
     */
    public static final void applyMaskedAdjustment(
            float[] rgba, int w, int h, AlphaMask mask, float maskedDegree, float unmaskedDegree,
            AlphaMask protectedMask) {
        // A missing or empty mask, or an empty image, leaves rgba unchanged.
        if (mask == null || mask.isEmpty() || w <= 0 || h <= 0) return;
        // Degrees are capped to 0…4; each one sets both a displacement radius and a blend weight
        // of degree/4.
        float masked = ClampMath.clamp(maskedDegree, 0f, 4f);
        float unmasked = ClampMath.clamp(unmaskedDegree, 0f, 4f);
        if (masked <= 0f && unmasked <= 0f) return;

        // RGB copy of the unmodified image, so displaced samples never read pixels this pass has
        // already rewritten. rgba must hold exactly w·h·4 floats, or one of these indexes goes out
        // of bounds.
        float[] source = new float[w * h * 3];
        for (int s = 0, d = 0; s < rgba.length; s += 4, d += 3) {
            source[d] = rgba[s];
            source[d + 1] = rgba[s + 1];
            source[d + 2] = rgba[s + 2];
        }

        // Radius scales with the longer side: 1000×800 at degree 2 gives 6 × 2 = 12 pixels.
        float baseRadius = Math.max(w, h) * 0.006f;
        float maskedRadius = baseRadius * masked;
        float unmaskedRadius = baseRadius * unmasked;
        float maskedWeight = ClampMath.clamp(masked / 4f, 0f, 1f);
        float unmaskedWeight = ClampMath.clamp(unmasked / 4f, 0f, 1f);

        for (int y = 0; y < h; y++) {
            // Mask coordinates are normalized 0…1 at pixel centers.
            float v = (y + 0.5f) / h;
            for (int x = 0; x < w; x++) {
                float u = (x + 0.5f) / w;
                float selected = mask.sampleAt(u, v);
                // A fully protected pixel gets zero weight on both sides and is skipped.
                float visible = 1f - (protectedMask != null ? protectedMask.sampleAt(u, v) : 0f);
                float maskedWeightAt = maskedWeight * selected * visible;
                float unmaskedWeightAt = unmaskedWeight * (1f - selected) * visible;
                if (maskedWeightAt + unmaskedWeightAt <= 0f) continue;

                int pixel = (y * w + x) * 4;
                for (int c = 0; c < 3; c++) {
                    int channel = pixel + c;
                    float original = rgba[channel];
                    float adjusted = original;
                    if (maskedWeightAt > 0f) {
                        float displaced = sampleSoftened(w, h, source, x, y, maskedRadius, c);
                        adjusted = UiHelpers.mapValue(displaced, original, maskedWeightAt, original);
                    }
                    // Runs after the masked step and takes its result as the starting value.
                    if (unmaskedWeightAt > 0f) {
                        float displaced = sampleSoftened(w, h, source, x, y, unmaskedRadius, c);
                        adjusted = UiHelpers.mapValue(displaced, original, unmaskedWeightAt, adjusted);
                    }
                    rgba[channel] = ClampMath.clamp(adjusted, 0f, 255f);
                }
            }
        }
    }

    /**
     * Both samples lie up and to the left along (0.94, 0.34): radius 10 reads at offsets (9.4,
     * 3.4) and (18.8, 6.8).
     */
    public static final float sampleSoftened(
            int w, int h, float[] source, float x, float y, float radius, int channel) {
        // Average of two samples offset along the same direction, one and two steps away.
        float dx = radius * 0.94f;
        float dy = radius * 0.34f;
        return (sampleBilinear(w, h, source, x - dx, y - dy, channel)
                + sampleBilinear(w, h, source, x - dx * 2f, y - dy * 2f, channel)) * 0.5f;
    }

    /**
     * `source` holds 3 floats per pixel; w and h must be at least 1.
     */
    public static final float sampleBilinear(
            int w, int h, float[] source, float x, float y, int channel) {
        // Clamping the coordinates repeats the edge pixels instead of reading outside the image.
        x = ClampMath.clamp(x, 0f, w - 1f);
        y = ClampMath.clamp(y, 0f, h - 1f);
        int x0 = (int) x; int y0 = (int) y;
        // At the last column or row both neighbours are the same pixel.
        int x1 = Math.min(w - 1, x0 + 1); int y1 = Math.min(h - 1, y0 + 1);
        float fx = x - x0;
        float top = UiHelpers.mapValue(source[(y0 * w + x1) * 3 + channel],
                source[(y0 * w + x0) * 3 + channel], fx,
                source[(y0 * w + x0) * 3 + channel]);
        float bottomLeft = source[(y1 * w + x0) * 3 + channel];
        float bottom = (source[(y1 * w + x1) * 3 + channel] - bottomLeft) * fx + bottomLeft;
        return (bottom - top) * (y - y0) + top;
    }

    // ---- Vignette -------------------------------------------------------------------------

    /**
     * Vignette: scale each pixel by its radial distance from the center.
     * [VignetteSetting.amount] `> 0` darkens toward the corners, `< 0` lifts them; `0` is off.
     * Distance is divided by the center-to-corner length (`1` at corners), and the falloff
     * runs from [VignetteSetting.radius] to `1`. Pixels whose factor is exactly `1` are skipped.
     */
    public static final void applyVignette(float[] rgba, int w, int h, VignetteSetting vignette) {
        float amount = vignette.amount;
        float radius = vignette.radius;
        // Any nonzero amount runs, even with radius at or beyond 1.
        if (amount == 0f) return;
        // Center of the pixel grid: w 4 gives cx 1.5, between the two middle columns.
        float cx = (w - 1) / 2f;
        float cy = (h - 1) / 2f;
        float maxDist = (float) Math.sqrt(cy * cy + cx * cx);
        // A 1×1 image has zero corner distance; 1 avoids dividing by zero.
        if (maxDist == 0f) maxDist = 1f;

        // Squared horizontal distances are computed once and reused for every row.
        float[] dx2 = new float[w];
        for (int x = 0; x < w; x++) {
            float dx = x - cx;
            dx2[x] = dx * dx;
        }
        int i = 0;
        for (int y = 0; y < h; y++) {
            float dy = y - cy;
            float dy2 = dy * dy;
            for (int x = 0; x < w; x++, i += 4) {
                float dist = (float) Math.sqrt(dx2[x] + dy2) / maxDist;
                // Negative amounts give factors above 1, which are not clamped, so lifted corners
                // can exceed 255.
                float factor = 1f - ClampMath.smoothstep(radius, 1f, dist) * amount;
                // `i` steps 4 per pixel even for skipped pixels; alpha is never scaled.
                if (factor != 1f) { rgba[i] *= factor; rgba[i + 1] *= factor; rgba[i + 2] *= factor; }
            }
        }
    }

}
