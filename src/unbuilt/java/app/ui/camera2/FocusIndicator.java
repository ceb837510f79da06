/*
 * Immutable value holding a point (x, y), a long id and a locked flag, with equals, hashCode and
 * toString all built from those four fields.
 */
package app.ui.camera2;

import app.ext.ModifierExt;
import app.hue.preset.ComposeNodeHelper;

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
        return Boolean.hashCode(this.locked) + ComposeNodeHelper.mixLong(ModifierExt.mixFloat(this.y, Float.hashCode(this.x) * 31, 31), 31, this.id);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = ModifierExt.describeStart("CameraFocusIndicator(x=", this.x, ", y=", this.y, ", id=");
        sb.append(this.id);
        sb.append(", locked=");
        sb.append(this.locked);
        sb.append(")");
        return sb.toString();
    }
}
