/*
 * Immutable three-component float vector. Each arithmetic method returns a new V3f and leaves the
 * receiver unchanged, and ZERO is a shared origin instance.
 */
package app.filter2;


public final class V3f {
    public static final V3fCompanion Companion = new V3fCompanion();
    public static final V3f ZERO = new V3f(0.0f, 0.0f, 0.0f);
    public final float x;
    public final float y;
    public final float z;

    public V3f(float f, float f2, float f3) {
        this.x = f;
        this.y = f2;
        this.z = f3;
    }

    /**
     * Uses float division rules, so f = 0 yields infinities or NaN rather than an exception.
     */
    public final V3f div(float f) {
        return new V3f(this.x / f, this.y / f, this.z / f);
    }

    // 0 -> x, 1 -> y, anything else -> z
    public final float component(int i) {
        return i != 0 ? i != 1 ? this.z : this.y : this.x;
    }

    public final V3f minus(V3f v3f) {
        v3f.getClass();
        return new V3f(this.x - v3f.x, this.y - v3f.y, this.z - v3f.z);
    }

    public final V3f plus(V3f v3f) {
        return new V3f(this.x + v3f.x, this.y + v3f.y, this.z + v3f.z);
    }

    public final V3f times(float f) {
        return new V3f(this.x * f, this.y * f, this.z * f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof V3f)) {
            return false;
        }
        V3f v3f = (V3f) obj;
        // Float.compare makes NaN equal to itself and separates 0.0 from -0.0, matching
        // Float.hashCode.
        return Float.compare(this.x, v3f.x) == 0 && Float.compare(this.y, v3f.y) == 0 && Float.compare(this.z, v3f.z) == 0;
    }

    @Override
    public final int hashCode() {
        // x's hash times 31 plus y's hash, times 31, and z's hash is added to the result.
        return Float.hashCode(this.z) + (Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31;
    }

    @Override
    public final String toString() {
        // The label passed is "V3(x=", not "V3f(x=".
        StringBuilder sbS = new StringBuilder("V3(x=").append(this.x).append(", y=").append(this.y).append(", z=");
        return sbS.append(this.z).append(")").toString();
    }
}
