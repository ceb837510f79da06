/*
 * Describes a camera-roll photo by its Uri, its PhotoAdjustments, an optional CreativeComposition
 * and an onPersisted function that yields a CameraRollEntry. CameraRollEntry in turn holds a
 * CameraRollPhoto, so the two types can refer to each other. Equality and hashing cover all four
 * fields.
 */
package app.camera2;

import android.net.Uri;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CameraRollPhoto {
    /**
     * Compared by reference in equals and hashed with its own hashCode, so two photos are equal
     * only if they share this exact function object.
     */
    public final Function0<CameraRollEntry> onPersisted;
    public final CreativeComposition composition;
    public final PhotoAdjustments adjustments;
    public final Uri uri;

    public CameraRollPhoto(Uri uri, PhotoAdjustments photoAdjustments, CreativeComposition creativeComposition, Function0<CameraRollEntry> onPersisted) {
        this.uri = uri;
        this.adjustments = photoAdjustments;
        this.composition = creativeComposition;
        this.onPersisted = onPersisted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CameraRollPhoto) {
            CameraRollPhoto cameraRollPhoto = (CameraRollPhoto) obj;
            // onPersisted is compared by reference, so two photos with separate reload functions are
            // never equal.
            return this.uri.equals(cameraRollPhoto.uri) && Intrinsics.areEqual(this.adjustments, cameraRollPhoto.adjustments) && Intrinsics.areEqual(this.composition, cameraRollPhoto.composition) && this.onPersisted == cameraRollPhoto.onPersisted;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.uri.hashCode() * 31;
        int hashCode2 = (this.adjustments.hashCode() + hashCode) * 31;
        CreativeComposition creativeComposition = this.composition;
        // composition is the only field here allowed to be null, and it contributes 0 to the hash
        // when absent. adjustments is hashed directly.
        hashCode2 = (hashCode2 + (creativeComposition == null ? 0 : creativeComposition.hashCode())) * 31;
        return this.onPersisted.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        return "CameraRollPhoto(uri=" + this.uri + ", adjustments=" + this.adjustments + ", composition=" + this.composition + ", onPersisted=" + this.onPersisted + ")";
    }
}
