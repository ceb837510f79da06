/*
 * Bundles a CameraRollPhoto with its file, a thumbnail Bitmap and an optional originalId, and
 * compares and hashes them field by field.
 */
package app.camera2;

import android.graphics.Bitmap;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CameraRollEntry {
    /**
     * May be null, and it is the one field that equals and hashCode treat as optional.
     */
    public final String originalId;
    public final CameraRollPhoto photo;
    public final File file;
    public final Bitmap thumbnail;

    public CameraRollEntry(CameraRollPhoto cameraRollPhoto, File file, Bitmap bitmap, String str) {
        this.photo = cameraRollPhoto;
        this.file = file;
        this.thumbnail = bitmap;
        this.originalId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CameraRollEntry)) {
                return false;
            }
            CameraRollEntry cameraRollEntry = (CameraRollEntry) obj;
            // Only originalId is compared null-safely. Bitmap does not override equals, so two
            // entries match only when they share the same thumbnail object.
            return this.photo.equals(cameraRollEntry.photo) && this.file.equals(cameraRollEntry.file) && this.thumbnail.equals(cameraRollEntry.thumbnail) && Intrinsics.areEqual(this.originalId, cameraRollEntry.originalId);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.photo.hashCode() * 31;
        int hashCode2 = (this.file.hashCode() + hashCode) * 31;
        int hashCode3 = (this.thumbnail.hashCode() + hashCode2) * 31;
        // The fixed Boolean.hashCode(false) term, which toString prints as hasMotion=false, adds
        // the same amount for every entry and so never tells two entries apart. A null originalId
        // adds 0.
        int hashCombine = (hashCode3 + Boolean.hashCode(false)) * 31;
        String str = this.originalId;
        return hashCombine + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CameraRollEntry(photo=" + this.photo + ", file=" + this.file + ", thumbnail=" + this.thumbnail + ", hasMotion=" + false + ", originalId=" + this.originalId + ")";
    }
}
