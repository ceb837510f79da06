/*
 * Value holder for one prepared editing session: a base raster, its photo adjustments, two bitmaps
 * and an image profile, with equals, hashCode and toString written out by hand. Equality compares
 * the base raster by reference and every other field by value.
 */
package app.studio;

import android.graphics.Bitmap;

import app.filter2.RasterImage;
import app.ixvorio.FilterImageProfile;

import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedSession {
    public final RasterImage base;
    public final PhotoAdjustments adjustments;
    public final Bitmap original;
    public final Bitmap source;
    public final FilterImageProfile imageProfile;

    public PreparedSession(RasterImage base, PhotoAdjustments adjustments, Bitmap original, Bitmap source,
            FilterImageProfile imageProfile) {
        this.base = base;
        this.adjustments = adjustments;
        this.original = original;
        this.source = source;
        this.imageProfile = imageProfile;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PreparedSession) {
                PreparedSession other = (PreparedSession) o;
                // The base image is compared by identity.
                if (base != other.base) {
                    return false;
                }
                // adjustments, original and source are compared with their own equals, so they
                // must be non-null on this side; imageProfile uses null-safe comparison.
                if (adjustments.equals(other.adjustments) && original.equals(other.original)
                        && source.equals(other.source) && Intrinsics.areEqual(imageProfile, other.imageProfile)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as (((b*31 + a)*31 + o)*31 + s)*31 + p, each
        // letter being that field's hashCode; every field is dereferenced, so none may be null
        // here.
        int hash = base.hashCode() * 31;
        int hash1 = (adjustments.hashCode() + hash) * 31;
        int hash2 = (original.hashCode() + hash1) * 31;
        int hash3 = (source.hashCode() + hash2) * 31;
        return imageProfile.hashCode() + hash3;
    }

    @Override
    public final String toString() {
        return "PreparedSession(base=" + base + ", adjustments=" + adjustments + ", original=" + original
                + ", source=" + source + ", imageProfile=" + imageProfile + ")";
    }
}
