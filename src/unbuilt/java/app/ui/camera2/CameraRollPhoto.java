/*
 * Value holder for a photo uri with its PhotoAdjustments, an optional CreativeComposition and an
 * ActionRunner. All four fields take part in equals, hashCode and toString.
 */
package app.ui.camera2;

import android.net.Uri;

import app.ui.ActionRunner;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.internal.Intrinsics;

public final class CameraRollPhoto {
    public final Uri uri;
    public final CreativeComposition composition;
    public final PhotoAdjustments adjustments;
    public final ActionRunner onPersisted;

    public CameraRollPhoto(Uri photoUri, PhotoAdjustments appliedVals, CreativeComposition trimmedVal, ActionRunner undoActionAction) {
        super();
        // getClass() rejects null adjustments with NullPointerException at construction.
        appliedVals.getClass();
        this.uri = photoUri;
        this.adjustments = appliedVals;
        this.composition = trimmedVal;
        this.onPersisted = undoActionAction;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof CameraRollPhoto) {
            CameraRollPhoto cameraRollPhoto = (CameraRollPhoto) object;
            // onPersisted is compared by reference, so photos holding different ActionRunner
            // objects are unequal even if those runners would compare equal. The other fields are
            // compared by value.
            if (this.uri.equals(cameraRollPhoto.uri) && Intrinsics.areEqual(this.adjustments, cameraRollPhoto.adjustments) && Intrinsics.areEqual(this.composition, cameraRollPhoto.composition) && this.onPersisted == cameraRollPhoto.onPersisted) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int i2 = this.uri.hashCode() * 31;
        int i3 = (this.adjustments.hashCode() + i2) * 31;
        // composition may be null and then adds 0 to the hash. uri, adjustments and onPersisted
        // are dereferenced here and must be non-null.
        if (this.composition != null) {
            i = this.composition.hashCode();
        }

        return (i3 + i) * 31 + this.onPersisted.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraRollPhoto(uri=" + this.uri + ", adjustments=" + this.adjustments + ", composition=" + this.composition + ", onPersisted=" + this.onPersisted + ")";
    }
}
