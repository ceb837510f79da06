/*
 * Immutable value that pairs a LUT with a strength and its quality score, with field-by-field
 * equals, hashCode and toString.
 */
package app.filter2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LimitedLut {
    @NotNull
    public final Lut lut;
    public final float strength;
    @NotNull
    public final FilterCopyQuality quality;

    public LimitedLut(@NotNull Lut lut, float strength, @NotNull FilterCopyQuality quality) {
        this.lut = lut;
        this.strength = strength;
        this.quality = quality;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LimitedLut)) {
            return false;
        } else {
            LimitedLut o = (LimitedLut)other;
            if (!java.util.Objects.equals(this.lut, o.lut)) {
                return false;
            } else if (Float.compare(this.strength, o.strength) != 0) {
                return false;
            } else {
                return this.quality.equals(o.quality);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash mixes the same three fields that equals compares, in the same order, using the
        // multiplier 31.
        int result = this.lut.hashCode();
        result = result * 31 + Float.hashCode(this.strength);
        return result * 31 + this.quality.hashCode();
    }

    @Override
    public final String toString() {
        return "LimitedLUT(lut=" + this.lut + ", strength=" + this.strength + ", quality=" + this.quality + ")";
    }
}
