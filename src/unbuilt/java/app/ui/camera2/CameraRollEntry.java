/*
 * Value holder for one camera roll item: a photo, its file, a thumbnail Bitmap and an optional
 * originalId. equals and hashCode cover all four fields, and toString always prints
 * hasMotion=false, a flag with no field behind it.
 */
package app.ui.camera2;

import android.graphics.Bitmap;

import app.util.HashCodes;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CameraRollEntry {
    public final File file;
    public final CameraRollPhoto photo;
    public final String originalId;
    public final Bitmap thumbnail;

    public CameraRollEntry(CameraRollPhoto cameraRollPhoto, File file, Bitmap thumbnail, String originalId) {
        super();
        this.photo = cameraRollPhoto;
        this.file = file;
        this.thumbnail = thumbnail;
        this.originalId = originalId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CameraRollEntry)) {
            return false;
        }
        CameraRollEntry cameraRollEntry = (CameraRollEntry) object;
        if (!this.photo.equals(cameraRollEntry.photo) || !this.file.equals(cameraRollEntry.file) || !this.thumbnail.equals(cameraRollEntry.thumbnail) || !Intrinsics.areEqual(this.originalId, cameraRollEntry.originalId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.photo.hashCode() * 31;
        int i2 = (this.file.hashCode() + i) * 31;
        // A fixed false flag is folded into the hash between the thumbnail and the originalId,
        // matching the hasMotion=false that toString prints.
        int i3 = HashCodes.withBoolean((this.thumbnail.hashCode() + i2) * 31, 31, false);
        String originalId = this.originalId;
        // A null originalId adds 0, and equals treats two null ids as equal through
        // Intrinsics.areEqual.
        return i3 + (originalId != null ? originalId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CameraRollEntry(photo=" + this.photo + ", file=" + this.file + ", thumbnail=" + this.thumbnail + ", hasMotion=false, originalId=" + this.originalId + ")";
    }
}
