/*
 * An immutable value with three grain parameters, field-wise equality and hashing, and a readable
 * toString.
 */
package app.filter2;

/**
 * 颗粒参数：强度（amount）、尺寸（size）与暗部增强（shadowBoost）。
 */
public final class GrainSetting {
    public final float amount;
    public final float size;
    public final float shadowBoost;

    /**
     * Defaults are amount 0, size 1, shadowBoost 1.
     */
    public GrainSetting() {
        this(0.0F, 1.0F, 1.0F);
    }

    public GrainSetting(float amount, float size, float shadowBoost) {
        this.amount = amount;
        this.size = size;
        this.shadowBoost = shadowBoost;
    }

    /** 以新的 amount、size 复制，保留 shadowBoost。 */
    public static GrainSetting copy(GrainSetting grainSetting, float amount, float size) {
        float shadowBoost = grainSetting.shadowBoost;
        return new GrainSetting(amount, size, shadowBoost);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GrainSetting) {
                GrainSetting other = (GrainSetting) obj;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so
                // equality follows float bit ordering rather than ==.
                if (Float.compare(this.amount, other.amount) != 0 || Float.compare(this.size, other.size) != 0 || Float.compare(this.shadowBoost, other.shadowBoost) != 0) {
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
        // Starts from Float.hashCode(amount)·31 and folds in size, then shadowBoost. Values equal
        // under Float.compare share a Float.hashCode, which keeps this consistent with equals.
        return (Float.hashCode(this.amount) * 31 + Float.hashCode(this.size)) * 31 + Float.hashCode(this.shadowBoost);
    }

    @Override
    public final String toString() {
        return "GrainSetting(amount=" + this.amount + ", size=" + this.size + ", shadowBoost=" + this.shadowBoost + ")";
    }
}
