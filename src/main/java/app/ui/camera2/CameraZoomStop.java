/*
 * Immutable pair of a zoom multiplier and the lens kind it stands for. CameraZoomProfile produces
 * these stops and filters, sorts and de-duplicates them by multiplier.
 */
package app.ui.camera2;

import app.camera2.LensType;

public final class CameraZoomStop {
        public final float multiplier;
    public final LensType kind;

    public CameraZoomStop(float multiplier, LensType kind) {
        this.multiplier = multiplier;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraZoomStop)) return false;
        CameraZoomStop that = (CameraZoomStop) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Float.hashCode
        // follows the same rule, so equal stops hash alike.
        return Float.compare(multiplier, that.multiplier) == 0 && kind == that.kind;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(multiplier) * 31 + kind.hashCode();
    }

    @Override
    public String toString() {
        return "CameraZoomStop(multiplier=" + multiplier + ", kind=" + kind + ")";
    }
}
