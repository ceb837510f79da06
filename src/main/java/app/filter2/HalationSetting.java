/*
 * An immutable value with five halation parameters. A second constructor fills defaults from a bit
 * mask, and copy swaps the three numeric fields. equals, hashCode and toString cover every field.
 */
package app.filter2;

/**
 * 光晕参数：阈值（threshold）、半径（radius）、强度（strength）、色调（tint）与扩散（spread）。
 */
public final class HalationSetting {
    public final float threshold;
    public final float radius;
    public final float strength;
    public final String tint;
    public final float spread;

    public HalationSetting(float threshold, float radius, float strength, String tint, float spread) {
        this.threshold = threshold;
        this.radius = radius;
        this.strength = strength;
        this.tint = tint;
        this.spread = spread;
    }

    /**
     * defaults 的位 1、位 2 置位时 radius、strength 取默认值；位 0 决定 threshold 取 0.62 还是 0.55。
     */
    public HalationSetting(float radius, float strength, int defaults) {
        // Example: defaults = 3 gives threshold 0.62, radius 18 and the passed strength. defaults
        // = 4 gives threshold 0.55, the passed radius and strength 0. tint and spread always take
        // the fixed values written here.
        this((defaults & 1) != 0 ? 0.62F : 0.55F, (defaults & 2) != 0 ? 18.0F : radius, (defaults & 4) != 0 ? 0.0F : strength, "#FF6A3D", 0.55F);
    }

    /** 以新的 threshold、radius、strength 复制，保留 tint 与 spread。 */
    public static HalationSetting copy(HalationSetting halationSetting, float threshold, float radius, float strength) {
        // The copy shares the same tint String reference as the source object.
        String tint = halationSetting.tint;
        float spread = halationSetting.spread;
        return new HalationSetting(threshold, radius, strength, tint, spread);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HalationSetting) {
                HalationSetting other = (HalationSetting) obj;
                // The numeric fields use Float.compare, so NaN equals NaN and 0.0 differs from
                // -0.0; tint is compared through Intrinsics.areEqual.
                if (Float.compare(this.threshold, other.threshold) != 0 || Float.compare(this.radius, other.radius) != 0 || Float.compare(this.strength, other.strength) != 0 || !kotlin.jvm.internal.Intrinsics.areEqual(this.tint, other.tint) || Float.compare(this.spread, other.spread) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds threshold, radius, strength, tint and spread in that order, the same fields equals
        // checks.
        return (((Float.hashCode(this.threshold) * 31 + Float.hashCode(this.radius)) * 31 + Float.hashCode(this.strength)) * 31 + this.tint.hashCode()) * 31 + Float.hashCode(this.spread);
    }

    @Override
    public final String toString() {
        return "HalationSetting(threshold=" + this.threshold + ", radius=" + this.radius + ", strength=" + this.strength + ", tint="
                + this.tint + ", spread=" + this.spread + ")";
    }
}
