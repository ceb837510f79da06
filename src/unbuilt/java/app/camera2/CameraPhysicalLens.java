/*
 * Identifies a physical camera lens by a string id and a float multiplier, with value equality
 * over both.
 */
package app.camera2;

public final class CameraPhysicalLens {
    public final String id;
    public final float multiplier;

    public CameraPhysicalLens(String str, float f) {
        this.id = str;
        this.multiplier = f;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this != obj) {
            if (obj instanceof CameraPhysicalLens) {
                CameraPhysicalLens cameraPhysicalLens = (CameraPhysicalLens) obj;
                if (!this.id.equals(cameraPhysicalLens.id)) {
                    return false;
                }
                // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f. This
                // matches Float.hashCode, so equal lenses always hash alike.
                if (Float.compare(this.multiplier, cameraPhysicalLens.multiplier) == 0) {
                    z = true;
                }
                return z;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals id.hashCode() * 31 + Float.hashCode(multiplier).
        return Float.hashCode(this.multiplier) + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CameraPhysicalLens(id=" + this.id + ", multiplier=" + this.multiplier + ")";
    }
}
