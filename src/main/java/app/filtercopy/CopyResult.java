/*
 * Bundles the outcome of a copy run: a thumbnail, the full original bitmap and the
 * PhotoAdjustments for it, compared, hashed and printed by all three fields.
 */
package app.filtercopy;

import androidx.compose.ui.graphics.ImageBitmap;

import com.pelvavan.filtercore.PhotoAdjustments;

public final class CopyResult {
    public final PhotoAdjustments adjustments;
    public final ImageBitmap original;
    public final ImageBitmap thumbnail;

    public CopyResult(ImageBitmap thumbnail, ImageBitmap original, PhotoAdjustments adjustments) {
        this.thumbnail = thumbnail;
        this.original = original;
        this.adjustments = adjustments;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyResult)) {
            return false;
        }
        CopyResult copyResult = (CopyResult) other;
        // Both bitmaps go through the null-tolerant Objects.equals, while adjustments is compared
        // through its own equals, so this object's adjustments must be non-null.
        return java.util.Objects.equals(this.thumbnail, copyResult.thumbnail) && java.util.Objects.equals(this.original, copyResult.original) && this.adjustments.equals(copyResult.adjustments);
    }

    public int hashCode() {
        // Chains the hashes with factor 31: thumbnail 1, original 2 and adjustments 3 give (2 +
        // 1·31)·31 + 3 = 1026.
        return this.adjustments.hashCode() + ((this.original.hashCode() + (this.thumbnail.hashCode() * 31)) * 31);
    }

    public String toString() {
        return "CopyResult(thumbnail=" + this.thumbnail + ", original=" + this.original + ", adjustments=" + this.adjustments + ")";
    }
}
