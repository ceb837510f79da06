/*
 * An immutable holder for the outcome of a filter copy: two ImageBitmaps and the PhotoAdjustments
 * that were applied. SharePhotoAction passes it whole to PhotoTask. equals checks the three fields
 * in order and stops at the first difference.
 */
package app.ui.filtercopy;

import a.zc.Intrinsics;

import androidx.compose.ui.graphics.ImageBitmap;

import com.pelvavan.filtercore.PhotoAdjustments;

public final class CopyResult {
    public final ImageBitmap original;
    public final ImageBitmap thumbnail;
    public final PhotoAdjustments adjustments;

    /**
     * The constructor takes thumbnail first and original second, while the fields list original
     * first; callers must follow the constructor's order.
     */
    public CopyResult(ImageBitmap thumbnail, ImageBitmap original, PhotoAdjustments adjustments) {
        this.thumbnail = thumbnail;
        this.original = original;
        this.adjustments = adjustments;
    }

    @Override
    public String toString() {
        return "CopyResult(thumbnail=" + this.thumbnail + ", original=" + this.original + ", adjustments=" + this.adjustments + ")";
    }

    @Override
    public int hashCode() {
        return (((this.thumbnail.hashCode() * 31) + this.original.hashCode()) * 31) + this.adjustments.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyResult)) {
            return false;
        }
        CopyResult that = (CopyResult) other;
        if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.original, that.original)) {
            return false;
        }
        // adjustments must be non-null: it is compared by calling its own equals, whereas the
        // bitmaps go through areEqual.
        if (!this.adjustments.equals(that.adjustments)) {
            return false;
        }
        return true;
    }
}
