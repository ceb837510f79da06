/*
 * Immutable vignette amount and radius. The default has amount 0 and radius 0.7, and withAmount
 * builds a copy that differs only in amount.
 */
package app.filter2;


public final class VignetteSetting {
    public final float amount;
    public final float radius;

    public VignetteSetting() {
        this(0.0f, 0.7f);
    }

    /**
     * Keeps the given setting's radius and replaces only the amount. For example, withAmount(new
     * VignetteSetting(), 0.5f) gives amount 0.5 and radius 0.7.
     */
    public static VignetteSetting withAmount(VignetteSetting vignetteSetting, float f) {
        float f2 = vignetteSetting.radius;
        vignetteSetting.getClass();
        return new VignetteSetting(f, f2);
    }

    public VignetteSetting(float f, float f2) {
        this.amount = f;
        this.radius = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VignetteSetting)) {
            return false;
        }
        VignetteSetting vignetteSetting = (VignetteSetting) obj;
        // Float.compare separates 0.0 from -0.0, so a setting with amount -0.0 is not equal to the
        // default.
        return Float.compare(this.amount, vignetteSetting.amount) == 0 && Float.compare(this.radius, vignetteSetting.radius) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.radius) + (Float.hashCode(this.amount) * 31);
    }

    @Override
    public final String toString() {
        return "VignetteSetting(amount=" + this.amount + ", radius=" + this.radius + ")";
    }
}
