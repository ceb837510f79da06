/*
 * Value holder for a lens id and its zoom multiplier, with equality and hashing over both fields.
 * toString labels the lensId as id.
 */
package app.ui.camera2;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPhysicalLens {
    public final String lensId;
    public final float multiplier;

    public CameraPhysicalLens(String lensId, float multiplier) {
        super();
        // A null lensId throws NullPointerException here, and hashCode depends on that check.
        lensId.getClass();
        this.lensId = lensId;
        this.multiplier = multiplier;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CameraPhysicalLens)) {
            return false;
        }
        CameraPhysicalLens cameraPhysicalLens = (CameraPhysicalLens) object;
        if (!Intrinsics.areEqual(this.lensId, cameraPhysicalLens.lensId)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode, so equal lenses always hash alike.
        return Float.compare(this.multiplier, cameraPhysicalLens.multiplier) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.multiplier) + this.lensId.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "CameraPhysicalLens(id=" + this.lensId + ", multiplier=" + this.multiplier + ")";
    }
}
