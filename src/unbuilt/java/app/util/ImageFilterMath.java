/*
 * Adjusts colours in pixel arrays that hold four floats per pixel; the adjustment passes change
 * only the first three. applyAdjustments builds one FilterParams, runs the lookup-table pass and
 * then the channel mix on the same array. The other helpers compute values those passes use, or
 * quantize the result to bytes.
 */
package app.util;

import app.camera.Args;
import app.filter2.ColorAdjustment;
import app.filter2.FilterParams;
import app.filter2.SplitToneSetting;
import com.pelvavan.filtercore.AdjustmentsFactory;
import com.pelvavan.filtercore.BasicAdjustments;
import kotlin.Pair;

public abstract class ImageFilterMath {

    public static final void applyAdjustments(float[] data, BasicAdjustments adjustments) {
        if (adjustments.isNeutral()) {
            return;
        }
        FilterParams fp = AdjustmentsFactory.fromBasicAdjustments(adjustments);
        Args spec = LutBuilder.build(fp);
        // Lookup tables run before the mix, so the mix sees tone-mapped values. A neutral
        // adjustment returns earlier, before any parameters or tables are built.
        applyLookupTables(data, spec);
        applyChannelMix(data, fp);
    }

    public static final void applyLookupTables(float[] data, Args spec) {
        int i = 0;
        // The array length must be a multiple of four; otherwise data[i + 1] or data[i + 2] runs
        // past the end on the last pixel. Table entries are ints written back as floats.
        while (i < data.length) {
            data[i + 0] = ((int[]) spec.redTable)[ClampMath.toIndex(data[i + 0])];
            data[i + 1] = ((int[]) spec.greenTable)[ClampMath.toIndex(data[i + 1])];
            data[i + 2] = ((int[]) spec.blueTable)[ClampMath.toIndex(data[i + 2])];
            i += 4;
        }
    }

    public static final void applyChannelMix(float[] data, FilterParams fp) {
        ColorAdjustment m = new ColorAdjustment(fp);
        if (!m.hasSaturation && !m.hasSplitTone && !m.hasContrast) {
            return;
        }
        float[] out = new float[3];
        int i = 0;
        while (i < data.length) {
            m.apply(data[i + 0], out, data[i + 1], data[i + 2]);
            data[i + 0] = out[0];
            data[i + 1] = out[1];
            data[i + 2] = out[2];
            i += 4;
        }
    }

    public static final Pair computeLevelRange(float from, float to, float progress, float strength) {
        // Math.max(1, 3) is 3, so eased goes from 0 at progress 1 up to 1 at progress 4. For
        // example, progress 2.5 gives 0.5, and from 0.2, to 0.8, strength 1 then give the pair
        // (0.6, 1.2).
        float eased = progress <= 1.0f ? 0.0f : ClampMath.clamp((progress - 1.0f) / Math.max(1.0f, 3.0f), 0.0f, 1.0f);
        if (eased <= 0.0f) {
            return new Pair(Float.valueOf(from), Float.valueOf(to));
        }
        return new Pair(Float.valueOf(from + ((strength - from) * eased)), Float.valueOf((1.0f + eased) * to));
    }

    public static final byte[] quantizeWithDither(float[] data, int pixelIndex, boolean applyDither) {
        byte[] out = new byte[data.length];
        int i = 0;
        while (i < data.length) {
            double ditherAmount = 0.0d;
            if (applyDither) {
                double n1 = ClampMath.hashNoise(i, pixelIndex);
                double n2 = ClampMath.hashNoise(i + 1374496523, pixelIndex);
                // A pixel's red, green and blue all get the same offset, and alpha is rounded
                // without it.
                ditherAmount = (n1 + n2 - 1.0d) * 0.5d;
            }
            // The byte cast keeps only the low eight bits of the rounded int.
            out[i + 0] = (byte) ClampMath.round(((double) data[i + 0]) + ditherAmount);
            out[i + 1] = (byte) ClampMath.round(((double) data[i + 1]) + ditherAmount);
            out[i + 2] = (byte) ClampMath.round(((double) data[i + 2]) + ditherAmount);
            out[i + 3] = (byte) ClampMath.round((double) data[i + 3]);
            i += 4;
        }
        return out;
    }

    public static final float clampScaled(float value, float scale, float minAdjustment) {
        if (scale <= 1.0f) {
            return ClampMath.clamp(value * scale, 0.0f, 1.0f);
        }
        // Above scale 1, a floor of (scale - 1) * minAdjustment / 3 applies. For example, value
        // 0.1, scale 2 and minAdjustment 0.9 give max(0.2, 0.3) = 0.3 before clamping.
        return ClampMath.clamp(Math.max(value * scale, ((scale - 1.0f) * minAdjustment) / Math.max(1.0f, 3.0f)), 0.0f, 1.0f);
    }

    public static final float[] computeChromaDeltas(SplitToneSetting setting) {
        float[] rgb = ClampMath.colorToRgb(setting.color);
        // These are the Rec. 709 luma weights. Subtracting luma leaves only the colour offset, so
        // equal components give three zeros.
        float luma = (rgb[0] * 0.2126f) + (rgb[1] * 0.7152f) + (rgb[2] * 0.0722f);
        return new float[] {rgb[0] - luma, rgb[1] - luma, rgb[2] - luma};
    }
}
