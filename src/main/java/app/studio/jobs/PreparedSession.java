/*
 * Bundles the pieces prepared for one editing session: the base RGBA image, the starting
 * adjustments, the original and source bitmaps, the image profile and the histogram. It is an
 * immutable value holder. equals compares base and histogram by reference and the remaining fields
 * by value.
 */
package app.studio.jobs;

import android.graphics.Bitmap;

import app.filter.FilterImageProfile;
import app.filter2.RgbaImage;
import app.histogram.HistogramData;

import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedSession {
    public final RgbaImage base;
    public final PhotoAdjustments adjustments;
    public final Bitmap original;
    public final Bitmap source;
    public final FilterImageProfile imageProfile;
    public final HistogramData histogram;

    public PreparedSession(RgbaImage base, PhotoAdjustments adjustments, Bitmap original, Bitmap source, FilterImageProfile imageProfile, HistogramData histogram) {
        this.base = base;
        this.adjustments = adjustments;
        this.original = original;
        this.source = source;
        this.imageProfile = imageProfile;
        this.histogram = histogram;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual lets two null imageProfile values match. The other value comparisons call
        // equals on this instance's fields directly, so those fields must be non-null.
        if (obj instanceof PreparedSession) {
            PreparedSession preparedSession = (PreparedSession) obj;
            if (this.base != preparedSession.base) {
                return false;
            }
            if (this.adjustments.equals(preparedSession.adjustments) && this.original.equals(preparedSession.original) && this.source.equals(preparedSession.source) && Intrinsics.areEqual(this.imageProfile, preparedSession.imageProfile)) {
                return this.histogram == preparedSession.histogram;
            }
        }
        return false;
    }

    public final int hashCode() {
        // hashCode dereferences every field, so all six must be non-null for hashing. Each step
        // multiplies the running total by 31 before adding the next field's hash.
        return this.histogram.hashCode() + ((this.imageProfile.hashCode() + ((this.source.hashCode() + ((this.original.hashCode() + ((this.adjustments.hashCode() + (this.base.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "PreparedSession(base=" + this.base + ", adjustments=" + this.adjustments + ", original=" + this.original + ", source=" + this.source + ", imageProfile=" + this.imageProfile + ", histogram=" + this.histogram + ")";
    }
}
