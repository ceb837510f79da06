/*
 * Holds a 33×33×33 RGB lookup table as a flat float array. apply samples it through
 * CubeInterpolator. blend rebuilds each entry with UiHelpers.mapValue from its stored value, its
 * grid coordinate and a strength. measureQuality probes apply in two ways: it finds the smallest
 * luminance step along a gray ramp and a 99th-percentile local stretch over sample colors.
 */
package app.filter2;

import app.ui.compose.UiHelpers;
import app.util.MathUtils;
import app.util.VectorMath;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

public final class Lut3D2 {

    public static final IdentityLutFactory Companion = new IdentityLutFactory();
    /**
     * Indexed as ((r·33+g)·33+b)·3 + channel, so a full table has 33³·3 = 107811 floats.
     */
    public final float[] values;

    public Lut3D2(float[] fArr) {
        this.values = fArr;
    }

    /**
     * new BigDecimal(float) keeps the exact binary value; it is then rounded half-even to 8
     * decimals and printed without exponent notation.
     */
    public static final String formatFloat(float f) {
        return new BigDecimal(f).setScale(8, RoundingMode.HALF_EVEN).toPlainString();
    }

    public final Lut3D2 blend(float f) {
        float fClamp = MathUtils.clamp(f, 0.0f, 1.0f);
        // At full strength the same instance is returned, not a copy; negative strengths are
        // clamped to 0.
        if (fClamp >= 1.0f) {
            return this;
        }
        // Works on a copy so the source table is never modified.
        float[] fArrCopyOf = Arrays.copyOf(this.values, this.values.length);
        for (int i = 0; i < 33; i++) {
            for (int i2 = 0; i2 < 33; i2++) {
                for (int i3 = 0; i3 < 33; i3++) {
                    int i4 = ((((i * 33) + i2) * 33) + i3) * 3;
                    // Grid coordinate i/32 spans 0 to 1 inclusive over 33 points; e.g. i=16 gives
                    // 0.5.
                    float f2 = i / 32.0f;
                    float f3 = i2 / 32.0f;
                    float f4 = i3 / 32.0f;
                    for (int i5 = 0; i5 < 3; i5++) {
                        int i6 = i4 + i5;
                        // Channel 0 uses the red coordinate, channel 1 green and channel 2 blue.
                        fArrCopyOf[i6] = UiHelpers.mapValue(this.values[i6], i5 != 0 ? i5 != 1 ? f4 : f3 : f2, fClamp, i5 != 0 ? i5 != 1 ? f4 : f3 : f2);
                    }
                }
            }
        }
        return new Lut3D2(fArrCopyOf);
    }

    public final FilterCopyQuality measureQuality(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            // With no samples the count is 0 and the stretch is 1 for an exact identity table,
            // otherwise infinity.
            return new FilterCopyQuality(0.0009775171f, Arrays.equals(this.values, IdentityLutFactory.identity().values) ? 1.0f : Float.POSITIVE_INFINITY, 0);
        }
        // Smallest luminance step along the neutral ramp.
        float fA = 0.0f;
        float fMin = Float.POSITIVE_INFINITY;
        // Uses 1024 gray levels from 0 to 1. fMin becomes the smallest luminance difference
        // between neighbors and is negative if the output ever falls.
        for (int i = 0; i < 1024; i++) {
            float f2 = i / 1023.0f;
            V3f vec3fApply = apply(new V3f(f2, f2, f2));
            float f3 = (0.7152f * vec3fApply.y) + (0.2126f * vec3fApply.x) + (vec3fApply.z * 0.0722f);
            // The first level has no predecessor, so it only seeds fA.
            if (i > 0) {
                fMin = Math.min(fMin, f3 - fA);
            }
            fA = f3;
        }
        // Takes at most 4096 samples, evenly spaced and including the first and last; e.g. with
        // size 10000, sample i2 is index i2·9999/4095. Long math keeps the product from
        // overflowing int.
        int iMin = Math.min(arrayList.size(), 4096);
        float[] fArr = new float[iMin];
        for (int i2 = 0; i2 < iMin; i2++) {
            V3f v3f = (V3f) arrayList.get((int) ((((long) i2) * ((long) Math.max(1, arrayList.size() - 1))) / ((long) Math.max(1, iMin - 1))));
            // Central-difference Jacobian of the LUT at the sample.
            V3f[] v3fArr = new V3f[3];
            for (int i3 = 0; i3 < 3; i3++) {
                float[] fArr2 = new float[3];
                fArr2[0] = 0.0f;
                fArr2[1] = 0.0f;
                fArr2[2] = 0.0f;
                fArr2[i3] = 0.003921569f;
                V3f v3fLow = new V3f(Math.max(0.0f, Math.min(1.0f, v3f.x - fArr2[0])), Math.max(0.0f, Math.min(1.0f, v3f.y - fArr2[1])), Math.max(0.0f, Math.min(1.0f, v3f.z - fArr2[2])));
                V3f v3fHigh = new V3f(Math.max(0.0f, Math.min(1.0f, v3f.x + fArr2[0])), Math.max(0.0f, Math.min(1.0f, v3f.y + fArr2[1])), Math.max(0.0f, Math.min(1.0f, v3f.z + fArr2[2])));
                // Divides by the actual clamped span, so at an edge such as x=0 this becomes a
                // one-sided difference over one step instead of two.
                v3fArr[i3] = apply(v3fHigh).minus(apply(v3fLow)).divide(v3fHigh.component(i3) - v3fLow.component(i3));
            }
            V3f v3f2 = v3fArr[0];
            V3f v3f3 = v3fArr[1];
            V3f v3f4 = v3fArr[2];
            // Power iteration for the largest stretch of the Jacobian.
            V3f v3f5 = new V3f(0.57735026f, 0.57735026f, 0.57735026f);
            for (int i4 = 0; i4 < 10; i4++) {
                // Computes J·v from the three columns, then J^T·(J·v), so v converges toward the
                // top eigenvector of J^T·J.
                V3f vec3fPlus = v3f2.times(v3f5.x).plus(v3f3.times(v3f5.y)).plus(v3f4.times(v3f5.z));
                float fDot = VectorMath.dot(v3f2, vec3fPlus);
                float fDot2 = VectorMath.dot(v3f3, vec3fPlus);
                float fDot3 = VectorMath.dot(v3f4, vec3fPlus);
                float fSqrt = (float) Math.sqrt(fDot3 * fDot3 + (fDot2 * fDot2 + fDot * fDot));
                // A near-zero result keeps the previous direction instead of dividing by zero.
                if (fSqrt > 1.0E-9f) {
                    v3f5 = new V3f(fDot / fSqrt, fDot2 / fSqrt, fDot3 / fSqrt);
                }
            }
            V3f vec3fPlus2 = v3f2.times(v3f5.x).plus(v3f3.times(v3f5.y)).plus(v3f4.times(v3f5.z));
            // |J·v| approximates the largest singular value, the maximum local stretch at this
            // sample.
            fArr[i2] = (float) Math.sqrt(VectorMath.dot(vec3fPlus2, vec3fPlus2));
        }
        if (iMin > 1) {
            Arrays.sort(fArr);
        }
        // 99th-percentile stretch; e.g. iMin 4096 gives index (int)(4095·0.99) = 4054.
        return new FilterCopyQuality(fMin, fArr[Math.min(iMin - 1, (int) ((iMin - 1) * 0.99f))], iMin);
    }

    public final V3f apply(V3f v3f) {
        // 33 is the grid size per axis, matching the table layout.
        return new CubeInterpolator(v3f, 33).sample(this.values);
    }
}
