/*
 * Pairs a CameraOriginalManifest with the File it belongs to and gives the pair value semantics,
 * so equality, hashing and the text form all use both fields.
 */
package app.camera2;

import com.pelvavan.app.ui.camera.CameraOriginalManifest;

import java.io.File;

public final class CameraOriginalEntry {
    public final CameraOriginalManifest manifest;
    public final File file;

    public CameraOriginalEntry(CameraOriginalManifest cameraOriginalManifest, File file) {
        this.manifest = cameraOriginalManifest;
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CameraOriginalEntry)) {
                return false;
            }
            CameraOriginalEntry cameraOriginalEntry = (CameraOriginalEntry) obj;
            // Both fields are dereferenced without null checks, so an entry must hold a non-null
            // manifest and file.
            return this.manifest.equals(cameraOriginalEntry.manifest) && this.file.equals(cameraOriginalEntry.file);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Gives manifest.hashCode() * 31 + file.hashCode(), so entries that are equal also hash
        // alike.
        int hashCode = this.manifest.hashCode() * 31;
        return this.file.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "CameraOriginal(manifest=" + this.manifest + ", file=" + this.file + ")";
    }
}
