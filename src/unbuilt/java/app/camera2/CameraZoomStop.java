/*
 * Immutable value pairing a zoom multiplier with a lens kind, with equality, hashing and text form
 * all based on both fields.
 */
package app.camera2;

public final class CameraZoomStop {
    public static final ProgressFormatter Companion = new ProgressFormatter();
    public final LensType kind;
    public final float multiplier;

    public CameraZoomStop(float multiplier, LensType type) {
        this.multiplier = multiplier;
        this.kind = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraZoomStop)) {
            return false;
        }
        CameraZoomStop cameraZoomStop = (CameraZoomStop) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(this.multiplier, cameraZoomStop.multiplier) == 0 && this.kind == cameraZoomStop.kind;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode agrees with Float.compare equality, so equal stops hash alike; kind must
        // be non-null here, although equals tolerates null kinds.
        return this.kind.hashCode() + (Float.hashCode(this.multiplier) * 31);
    }

    @Override
    public final String toString() {
        return "CameraZoomStop(multiplier=" + this.multiplier + ", kind=" + this.kind + ")";
    }
}
