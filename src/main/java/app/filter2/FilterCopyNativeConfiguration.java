/*
 * Immutable set of tuning values with field-by-field value equality. alignedIdentityWeight may be
 * absent, and the iteration count is stored narrowed to a short.
 */
package app.filter2;

import org.jetbrains.annotations.Nullable;

public final class FilterCopyNativeConfiguration {
    public final double absoluteLumaMix;
    public final float bendingWeight;
    public final float identityWeight;
    public final float crossSceneTransferStrength;
    public final float alignedBendingWeight;
    @Nullable
    public final Float alignedIdentityWeight;
    /**
     * Holds the constructor's int narrowed to 16 bits.
     */
    public final short alignedIterations;

    public FilterCopyNativeConfiguration(double absoluteLumaMix, float bendingWeight, float identityWeight, float crossSceneTransferStrength, float alignedBendingWeight, @Nullable Float alignedIdentityWeight, int alignedIterations) {
        this.absoluteLumaMix = absoluteLumaMix;
        this.bendingWeight = bendingWeight;
        this.identityWeight = identityWeight;
        this.crossSceneTransferStrength = crossSceneTransferStrength;
        this.alignedBendingWeight = alignedBendingWeight;
        this.alignedIdentityWeight = alignedIdentityWeight;
        // Narrowing keeps only the low 16 bits, so 70000 becomes 4464 and 40000 becomes -25536.
        this.alignedIterations = (short)alignedIterations;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FilterCopyNativeConfiguration)) {
            return false;
        } else {
            FilterCopyNativeConfiguration o = (FilterCopyNativeConfiguration)other;
            // Double.compare and Float.compare make NaN equal to NaN and tell 0.0 apart from -0.0,
            // unlike ==.
            if (Double.compare(this.absoluteLumaMix, o.absoluteLumaMix) != 0) {
                return false;
            } else if (Float.compare(this.bendingWeight, o.bendingWeight) != 0) {
                return false;
            } else if (Float.compare(this.identityWeight, o.identityWeight) != 0) {
                return false;
            } else if (Float.compare(this.crossSceneTransferStrength, o.crossSceneTransferStrength) != 0) {
                return false;
            } else if (Float.compare(this.alignedBendingWeight, o.alignedBendingWeight) != 0) {
                return false;
            } else if (!java.util.Objects.equals(this.alignedIdentityWeight, o.alignedIdentityWeight)) {
                return false;
            } else {
                return this.alignedIterations == o.alignedIterations;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash mixes all seven fields in equals order.
        int result = Double.hashCode(this.absoluteLumaMix);
        result = result * 31 + Float.hashCode(this.bendingWeight);
        result = result * 31 + Float.hashCode(this.identityWeight);
        result = result * 31 + Float.hashCode(this.crossSceneTransferStrength);
        result = result * 31 + Float.hashCode(this.alignedBendingWeight);
        result = result * 31 + (this.alignedIdentityWeight == null ? 0 : this.alignedIdentityWeight.hashCode());
        // The short widens to int before hashing, so a negative count hashes as its negative int
        // value.
        return result * 31 + Integer.hashCode(this.alignedIterations);
    }

    @Override
    public final String toString() {
        return "FilterCopyNativeConfiguration(absoluteLumaMix=" + this.absoluteLumaMix + ", bendingWeight=" + this.bendingWeight + ", identityWeight=" + this.identityWeight + ", crossSceneTransferStrength=" + this.crossSceneTransferStrength + ", alignedBendingWeight=" + this.alignedBendingWeight + ", alignedIdentityWeight=" + this.alignedIdentityWeight + ", alignedIterations=" + this.alignedIterations + ")";
    }
}
