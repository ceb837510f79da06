/*
 * Immutable value holding a point (x, y), a long id and a locked flag, with equals, hashCode and
 * toString all built from those four fields.
 */
package app.ui.camera2;


public final class FocusIndicator {
    /**
     * Compared in equals, so two indicators at the same coordinates with different ids are
     * unequal.
     */
    public final long id;
    public final boolean locked;
    public final float x;
    public final float y;

    /**
     * Arguments come in the order locked, x, y, id, which differs from the field order; swapping x
     * and y still compiles.
     */
    public FocusIndicator(boolean z, float f, float f2, long j) {
        this.x = f;
        this.y = f2;
        this.id = j;
        this.locked = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusIndicator)) {
            return false;
        }
        FocusIndicator focusIndicator = (FocusIndicator) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals in step with Float.hashCode.
        if (Float.compare(this.x, focusIndicator.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, focusIndicator.y) != 0) {
            return false;
        }
        if (this.id != focusIndicator.id) {
            return false;
        }
        if (this.locked != focusIndicator.locked) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.locked) + ((Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31 + Long.hashCode(this.id)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("CameraFocusIndicator(x=").append(this.x).append(", y=").append(this.y).append(", id=");
        sb.append(this.id);
        sb.append(", locked=");
        sb.append(this.locked);
        sb.append(")");
        return sb.toString();
    }
}
