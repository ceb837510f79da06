/*
 * Immutable result that pairs a LUT with its quality, the transfer strength in effect and a flag
 * for whether the identity fallback was used, compared field by field.
 */
package app.filter2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SafeLut {
    @NotNull
    public final Lut lut;
    @NotNull
    public final FilterCopyQuality quality;
    public final float effectiveTransferStrength;
    public final boolean usedIdentityFallback;

    public SafeLut(@NotNull Lut lut, @NotNull FilterCopyQuality quality, float effectiveTransferStrength, boolean usedIdentityFallback) {
        this.lut = lut;
        this.quality = quality;
        this.effectiveTransferStrength = effectiveTransferStrength;
        this.usedIdentityFallback = usedIdentityFallback;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SafeLut)) {
            return false;
        } else {
            SafeLut o = (SafeLut)other;
            // lut is compared by reference. Lut overrides neither equals nor hashCode, so this
            // agrees with hashCode, and two Lut objects holding equal data still count as
            // different.
            if (this.lut != o.lut) {
                return false;
            } else if (!this.quality.equals(o.quality)) {
                return false;
            } else if (Float.compare(this.effectiveTransferStrength, o.effectiveTransferStrength) != 0) {
                return false;
            } else {
                return this.usedIdentityFallback == o.usedIdentityFallback;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes all four fields in equals order; the lut hash is Lut's identity hash.
        int result = this.lut.hashCode();
        result = result * 31 + this.quality.hashCode();
        result = result * 31 + Float.hashCode(this.effectiveTransferStrength);
        return result * 31 + Boolean.hashCode(this.usedIdentityFallback);
    }

    @Override
    public final String toString() {
        return "SafeLUT(lut=" + this.lut + ", quality=" + this.quality + ", effectiveTransferStrength=" + this.effectiveTransferStrength + ", usedIdentityFallback=" + this.usedIdentityFallback + ")";
    }
}
