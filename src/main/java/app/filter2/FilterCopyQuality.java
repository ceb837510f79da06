/*
 * Immutable quality record with a validity test and value equality. isValid checks only the two
 * floats; probeCount takes part only in equals, hashCode and toString.
 */
package app.filter2;

/**
 * Quality measures of a filter copy.
 */
public final class FilterCopyQuality {
    public final float neutralRampMinLumaStep;

    public final float sampledNoiseGainP99;

    public final int probeCount;

    public FilterCopyQuality(float neutralRampMinLumaStep, float sampledNoiseGainP99, int probeCount) {
        this.neutralRampMinLumaStep = neutralRampMinLumaStep;
        this.sampledNoiseGainP99 = sampledNoiseGainP99;
        this.probeCount = probeCount;
    }

    public final boolean isValid() {
        // Math.abs(v) <= Float.MAX_VALUE is false for NaN and for both infinities, so any
        // non-finite measure fails.
        if (!(Math.abs(this.neutralRampMinLumaStep) <= Float.MAX_VALUE) || !(Math.abs(this.sampledNoiseGainP99) <= Float.MAX_VALUE)) {
            return false;
        }
        // A small negative step down to -1e-5 is tolerated: -0.000005 passes and -0.0001 fails.
        if (this.neutralRampMinLumaStep < -1.0E-5F) {
            return false;
        }
        // The bound is inclusive, so 3.0 passes and 3.01 fails.
        if (!(this.sampledNoiseGainP99 <= 3.0F)) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "FilterCopyQuality(neutralRampMinLumaStep=" + this.neutralRampMinLumaStep + ", sampledNoiseGainP99=" + this.sampledNoiseGainP99 + ", probeCount=" + this.probeCount + ")";
    }

    public int hashCode() {
        int result = Float.hashCode(this.neutralRampMinLumaStep);
        result = result * 31 + Float.hashCode(this.sampledNoiseGainP99);
        result = result * 31 + Integer.hashCode(this.probeCount);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FilterCopyQuality)) return false;
        final FilterCopyQuality that = (FilterCopyQuality) other;
        if (Float.compare(this.neutralRampMinLumaStep, that.neutralRampMinLumaStep) != 0) return false;
        if (Float.compare(this.sampledNoiseGainP99, that.sampledNoiseGainP99) != 0) return false;
        return this.probeCount == that.probeCount;
    }
}
