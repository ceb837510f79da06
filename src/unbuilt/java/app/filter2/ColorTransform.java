/*
 * Applies a fitted five-term color model: FitSolver.features turns the input color into five
 * terms, each channel's offset is their dot product with that channel's coefficients, and the
 * limited offset is added to the input channel.
 */
package app.filter2;

import java.util.List;

public final class ColorTransform {

    public static final FitSolver Companion = new FitSolver();
    public final List coefficients;

    public ColorTransform(List list) {
        this.coefficients = list;
    }

    /**
     * The offset is limited to ±0.18 before adding, then the sum is clamped to [0, 1]; e.g. d=0.3,
     * f=0.9 gives 0.18+0.9=1.08, clamped to 1.0.
     */
    public static final float clampDelta(double d, float f) {
        return Math.max(0.0f, Math.min(1.0f, ((float) Math.max(-0.18d, Math.min(0.18d, d))) + f));
    }

    public final V3f transform(V3f v3f) {
        double[] dArrFeatures = FitSolver.features(v3f);
        double d = 0.0d;
        double d2 = 0.0d;
        double d3 = 0.0d;
        // Reads entries 0 to 4 as V3d, so the list needs at least five V3d values in the same
        // order as the feature array.
        for (int i = 0; i < 5; i++) {
            d += ((V3d) this.coefficients.get(i)).x * dArrFeatures[i];
            d2 += ((V3d) this.coefficients.get(i)).y * dArrFeatures[i];
            d3 += ((V3d) this.coefficients.get(i)).z * dArrFeatures[i];
        }
        return new V3f(clampDelta(d, v3f.x), clampDelta(d2, v3f.y), clampDelta(d3, v3f.z));
    }
}
