/*
 * Applies a fitted five-term model to one colour: the source's basis terms are combined with each
 * row's channel coefficients into a per-channel shift, which is limited and then added to the
 * source.
 */
package app.filter2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ColorMatrix {
    public static final MatrixFitter Companion = new MatrixFitter();
    /**
     * apply casts entries 0 to 4 to V3d, one per basis term in basis order, so the list needs at
     * least five V3d entries.
     */
    public final List rows;

    public ColorMatrix(List rows) {
        this.rows = rows;
    }

    @NotNull
    public final V3f apply(@NotNull V3f source) {
        double[] basis = MatrixFitter.basis(source);
        double dr = 0.0D;
        double dg = 0.0D;
        double db = 0.0D;

        for(int i = 0; i < 5; ++i) {
            dr += ((V3d)this.rows.get(i)).x * basis[i];
            dg += ((V3d)this.rows.get(i)).y * basis[i];
            db += ((V3d)this.rows.get(i)).z * basis[i];
        }

        return new V3f(clampShift(dr, source.x), clampShift(dg, source.y), clampShift(db, source.z));
    }

    public static final float clampShift(double delta, float value) {
        double maxShift = 0.18D;
        double clampedDelta = Math.max(-maxShift, Math.min(maxShift, delta));
        // The shift is limited to ±0.18 first, then the sum to [0, 1]. Example: value 0.9 with
        // delta 0.3 becomes 0.9 + 0.18 = 1.08, clamped to 1.0.
        return Math.max(0.0F, Math.min(1.0F, value + (float)clampedDelta));
    }
}
