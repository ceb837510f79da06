/*
 * An immutable holder for one source image in three forms: raw bytes, a Bitmap2 working copy and a
 * Compose thumbnail. SharePhotoAction takes its bytes for the PhotoTask.
 */
package app.ui.filtercopy;

import a.zc.Intrinsics;
import app.filter2.Bitmap2;

import androidx.compose.ui.graphics.ImageBitmap;

import java.util.Arrays;

public final class CopyInput {
    public final ImageBitmap thumbnail;
    public final Bitmap2 working;
    public final byte[] bytes;

    public CopyInput(byte[] bytes, Bitmap2 working, ImageBitmap thumbnail) {
        this.bytes = bytes;
        this.working = working;
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Arrays.toString lists every byte, so the string grows with the image size.
        return "CopyInput(bytes=" + Arrays.toString(this.bytes) + ", working=" + this.working + ", thumbnail=" + this.thumbnail + ")";
    }

    @Override
    public int hashCode() {
        // bytes may be null and then hashes as 0, but working and thumbnail must be non-null here.
        int bytesHash = this.bytes == null ? 0 : Arrays.hashCode(this.bytes);
        return (((bytesHash * 31) + this.working.hashCode()) * 31) + this.thumbnail.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyInput)) {
            return false;
        }
        CopyInput that = (CopyInput) other;
        if (!Intrinsics.areEqual(this.bytes, that.bytes)) {
            return false;
        }
        // working is compared by reference, not by equals.
        if (this.working != that.working) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) {
            return false;
        }
        return true;
    }
}
