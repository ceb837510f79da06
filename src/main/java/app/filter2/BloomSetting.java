/*
 * Immutable bloom setting of three floats with value equality. equals compares each field with
 * Float.compare, and hashCode folds the same fields in the same order with factor 31, so equal
 * settings hash alike.
 */
package app.filter2;

public final class BloomSetting {
    public final float threshold;

    public final float radius;

    public final float strength;

    public BloomSetting(float threshold, float radius, float strength) {
        this.threshold = threshold;
        this.radius = radius;
        this.strength = strength;
    }

    public BloomSetting() {
        // Default setting is threshold 0.75, radius 12 and strength 0; FilterParams' defaults
        // constructor builds its bloom from this one.
        this(0.75F, 12.0F, 0.0F);
    }

    public String toString() {
        return "BloomSetting(threshold=" + this.threshold + ", radius=" + this.radius + ", strength=" + this.strength + ")";
    }

    public int hashCode() {
        int result = Float.hashCode(this.threshold);
        result = result * 31 + Float.hashCode(this.radius);
        result = result * 31 + Float.hashCode(this.strength);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BloomSetting)) return false;
        final BloomSetting that = (BloomSetting) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.threshold, that.threshold) != 0) return false;
        if (Float.compare(this.radius, that.radius) != 0) return false;
        return Float.compare(this.strength, that.strength) == 0;
    }
}
