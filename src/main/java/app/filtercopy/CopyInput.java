/*
 * Holds the raw bytes, a working RgbaImage and a preview ImageBitmap for one input, with
 * value-style equals, hashCode and toString built from those three fields.
 */
package app.filtercopy;

import app.filter2.RgbaImage;

import androidx.compose.ui.graphics.ImageBitmap;

import java.util.Arrays;

public final class CopyInput {
    public final byte[] bytes;
    public final ImageBitmap thumbnail;
    public final RgbaImage working;

    public CopyInput(byte[] bytes, RgbaImage working, ImageBitmap thumbnail) {
        this.bytes = bytes;
        this.working = working;
        this.thumbnail = thumbnail;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyInput)) {
            return false;
        }
        CopyInput copyInput = (CopyInput) other;
        // Bytes are matched with Object.equals, so two inputs are equal only when they share the
        // same array instance; working is matched by reference and thumbnail with the
        // null-tolerant Objects.equals.
        return this.bytes.equals(copyInput.bytes) && this.working == copyInput.working && java.util.Objects.equals(this.thumbnail, copyInput.thumbnail);
    }

    public int hashCode() {
        // Folds the three hashes with the usual factor 31: a bytes hash of 1, working 2 and
        // thumbnail 3 give (2 + 1·31)·31 + 3 = 1026.
        return this.thumbnail.hashCode() + ((this.working.hashCode() + (Arrays.hashCode(this.bytes) * 31)) * 31);
    }

    public String toString() {
        return "CopyInput(bytes=" + Arrays.toString(this.bytes) + ", working=" + this.working + ", thumbnail=" + this.thumbnail + ")";
    }
}
