/*
 * Holds a 33-point 3D colour table as a flat float array laid out like IdentityLutFactory's. The
 * class can blend the table toward the identity, format values as text and score the table.
 * evaluate checks how mapped luma changes along a 1024-step grey ramp. For up to 4096 sample
 * colours it then estimates the table's largest local stretch from a finite-difference Jacobian,
 * and reports the 99th-percentile stretch.
 */
package app.filter2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class Lut {
    public static final IdentityLutFactory Companion = new IdentityLutFactory();
    @NotNull
    public final float[] data;

    public Lut(@NotNull float[] data) {
        this.data = data;
    }

    public static final String formatValue(float value) {
        // new BigDecimal(float) keeps the exact binary value, which is rounded half-even to eight
        // decimals and printed without an exponent; 0.5F gives 0.50000000.
        return new BigDecimal(value).setScale(8, RoundingMode.HALF_EVEN).toPlainString();
    }

    @NotNull
    public final Lut blend(float amount) {
        float clamped = RangesKt.coerceIn(amount, 0.0F, 1.0F);
        // At full amount the same instance is returned, not a copy, so callers end up sharing one
        // data array.
        if (clamped >= 1.0F) {
            return this;
        } else {
            float[] out = Arrays.copyOf(this.data, this.data.length);

            for(int r = 0; r < 33; ++r) {
                for(int g = 0; g < 33; ++g) {
                    for(int b = 0; b < 33; ++b) {
                        int index = ((r * 33 + g) * 33 + b) * 3;
                        // Each channel is recomputed from its stored value, the identity value of
                        // that node (r/32, g/32, b/32) and the clamped amount.
                        out[index] = (this.data[index] - (float)r / 32.0F) * clamped + (float)r / 32.0F;
                        out[index + 1] = (this.data[index + 1] - (float)g / 32.0F) * clamped + (float)g / 32.0F;
                        out[index + 2] = (this.data[index + 2] - (float)b / 32.0F) * clamped + (float)b / 32.0F;
                    }
                }
            }

            return new Lut(out);
        }
    }

    @NotNull
    public final FilterCopyQuality evaluate(@NotNull ArrayList samples) {
        if (samples.isEmpty()) {
            // With no samples, only an exact identity table scores 1.0; any other table scores
            // positive infinity, and the reported sample count is 0.
            float identityError = !Arrays.equals(this.data, IdentityLutFactory.createIdentity().data) ? Float.POSITIVE_INFINITY : 1.0F;
            return new FilterCopyQuality(0.0009775171F, identityError, 0);
        } else {
            float monoMin = Float.POSITIVE_INFINITY;
            float previousLuma = 0.0F;

            // monoMin ends as the smallest luma rise between neighbouring grey levels, so a
            // negative value means mapped luma falls somewhere along the ramp.
            for(int target = 0; target < 1024; ++target) {
                float gray = (float)target / 1023.0F;
                V3f mapped = (new CubeInterpolator(new V3f(gray, gray, gray), 33)).sample(this.data);
                float luma = 0.2126F * mapped.x + 0.7152F * mapped.y + 0.0722F * mapped.z;
                if (target > 0) {
                    monoMin = Math.min(monoMin, luma - previousLuma);
                }

                previousLuma = luma;
            }

            int sampleCount = Math.min(samples.size(), 4096);
            float[] stretches = new float[sampleCount];

            for(int sampleIndex = 0; sampleIndex < sampleCount; ++sampleIndex) {
                // Picks evenly spaced indices that include the first and last sample. With 10000
                // samples, sampleCount is 4096 and index i maps to i*9999/4095, so 0 maps to 0 and
                // 4095 maps to 9999. With one sample, both divisors are forced to 1.
                int source = (int)(((long)sampleIndex * (long)Math.max(1, samples.size() - 1)) / (long)Math.max(1, sampleCount - 1));
                V3f rgb = (V3f)samples.get(source);
                V3f transformed = rgb;
                V3f[] columns = new V3f[3];

                // Finite-difference Jacobian columns of the LUT around the sample.
                for(int axis = 0; axis < 3; ++axis) {
                    float[] step = new float[3];
                    step[axis] = 0.003921569F;
                    V3f low = new V3f(Math.max(0.0F, Math.min(1.0F, transformed.x - step[0])), Math.max(0.0F, Math.min(1.0F, transformed.y - step[1])), Math.max(0.0F, Math.min(1.0F, transformed.z - step[2])));
                    V3f high = new V3f(Math.max(0.0F, Math.min(1.0F, transformed.x + step[0])), Math.max(0.0F, Math.min(1.0F, transformed.y + step[1])), Math.max(0.0F, Math.min(1.0F, transformed.z + step[2])));
                    V3f highColor = (new CubeInterpolator(high, 33)).sample(this.data);
                    V3f lowColor = (new CubeInterpolator(low, 33)).sample(this.data);
                    // Dividing by the clamped span, not twice the step, keeps the slope right at
                    // the cube edge, where the difference becomes one-sided over half the span.
                    columns[axis] = highColor.minus(lowColor).div(high.component(axis) - low.component(axis));
                }

                V3f columnX = columns[0];
                V3f columnY = columns[1];
                V3f columnZ = columns[2];

                // Power iteration for the largest stretch of the Jacobian.
                V3f direction = new V3f(0.57735026F, 0.57735026F, 0.57735026F);

                for(int iteration = 0; iteration < 10; ++iteration) {
                    V3f image = columnX.times(direction.x).plus(columnY.times(direction.y)).plus(columnZ.times(direction.z));
                    // projX, projY and projZ give J transposed times J applied to direction, and
                    // renormalising drives direction toward the input direction stretched most. If
                    // that vector is near zero, the previous direction is kept.
                    float projX = (columnX.x * image.x + columnX.y * image.y + columnX.z * image.z);
                    float projY = (columnY.x * image.x + columnY.y * image.y + columnY.z * image.z);
                    float projZ = (columnZ.x * image.x + columnZ.y * image.y + columnZ.z * image.z);
                    float norm = (float)Math.sqrt(projZ * projZ + (projY * projY + projX * projX));
                    if (norm > 1e-09F) {
                        direction = new V3f(projX / norm, projY / norm, projZ / norm);
                    }
                }

                V3f image = columnX.times(direction.x).plus(columnY.times(direction.y)).plus(columnZ.times(direction.z));
                // This is the length of J times direction, which approaches the largest singular
                // value of the Jacobian as the iteration settles.
                stretches[sampleIndex] = (float)Math.sqrt((image.x * image.x + image.y * image.y + image.z * image.z));
            }

            if (sampleCount > 1) {
                Arrays.sort(stretches);
            }

            int lastIndex = sampleCount - 1;
            // Example: 4096 samples give lastIndex 4095, so index (int)(4095*0.99) = 4054 is read
            // from the sorted stretches; a single sample gives index 0.
            float learned = stretches[Math.min(lastIndex, (int)((float)lastIndex * 0.99F))];
            return new FilterCopyQuality(monoMin, learned, sampleCount);
        }
    }
}
