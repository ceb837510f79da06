/*
 * Double-precision counterpart of V3f that offers only div and minus. It is immutable, each
 * operation returns a new instance, and ZERO is a shared origin.
 */
package app.filter2;


public final class V3d {
    public static final V3dCompanion Companion = new V3dCompanion();
    public static final V3d ZERO = new V3d(0.0d, 0.0d, 0.0d);
    public final double x;
    public final double y;
    public final double z;

    public V3d(double d, double d2, double d3) {
        this.x = d;
        this.y = d2;
        this.z = d3;
    }

    /**
     * Division by zero follows double rules, giving infinities or NaN instead of throwing.
     */
    public final V3d div(double d) {
        return new V3d(this.x / d, this.y / d, this.z / d);
    }

    public final V3d minus(V3d v3d) {
        v3d.getClass();
        return new V3d(this.x - v3d.x, this.y - v3d.y, this.z - v3d.z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof V3d)) {
            return false;
        }
        V3d v3d = (V3d) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as distinct from -0.0, consistent with
        // Double.hashCode.
        return Double.compare(this.x, v3d.x) == 0 && Double.compare(this.y, v3d.y) == 0 && Double.compare(this.z, v3d.z) == 0;
    }

    @Override
    public final int hashCode() {
        return (Double.hashCode(this.x) * 31 + Double.hashCode(this.y)) * 31 + Double.hashCode(this.z);
    }

    @Override
    public final String toString() {
        return "V3d(x=" + this.x + ", y=" + this.y + ", z=" + this.z + ")";
    }
}
