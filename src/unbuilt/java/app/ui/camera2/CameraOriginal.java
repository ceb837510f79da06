/*
 * Value holder pairing a CameraOriginalManifest with a File. Instances are compared and hashed by
 * both fields, so two instances with equal manifests and files behave as one key in maps and sets.
 */
package app.ui.camera2;

import com.pelvavan.app.ui.camera.CameraOriginalManifest;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CameraOriginal {
    public final CameraOriginalManifest manifest;
    public final File file;

    public CameraOriginal(CameraOriginalManifest cameraOriginalManifest, File file) {
        super();
        // getClass() acts as a null check: a null manifest throws NullPointerException here rather
        // than later in hashCode.
        cameraOriginalManifest.getClass();
        this.manifest = cameraOriginalManifest;
        this.file = file;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CameraOriginal)) {
            return false;
        }
        CameraOriginal cameraOriginal = (CameraOriginal) object;
        if (!Intrinsics.areEqual(this.manifest, cameraOriginal.manifest) || !this.file.equals(cameraOriginal.file)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The manifest hash is multiplied by 31 before the file hash is added, in the same field
        // order that equals checks.
        return this.file.hashCode() + this.manifest.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "CameraOriginal(manifest=" + this.manifest + ", file=" + this.file + ")";
    }
}
