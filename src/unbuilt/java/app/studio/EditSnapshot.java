/*
 * Value object pairing photo adjustments with an optional creative composition and an optional
 * motion-erase mask, with equality, hashing and printing over all three fields.
 */
package app.studio;

import app.intrinsics.Objects2;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.filtercore.PhotoAdjustments;

public final class EditSnapshot {

    public final PhotoAdjustments adjustments;

    public final CreativeComposition composition;

    public final MotionEraseMask motionErase;

    public EditSnapshot(PhotoAdjustments adjustments, CreativeComposition composition, MotionEraseMask motionErase) {
        // getClass() throws NullPointerException for null adjustments, so only composition and
        // motionErase may be null.
        adjustments.getClass();
        this.adjustments = adjustments;
        this.composition = composition;
        this.motionErase = motionErase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditSnapshot)) {
            return false;
        }
        EditSnapshot editSnapshot = (EditSnapshot) obj;
        return Objects2.areEqual(this.adjustments, editSnapshot.adjustments) && Objects2.areEqual(this.composition, editSnapshot.composition) && Objects2.areEqual(this.motionErase, editSnapshot.motionErase);
    }

    @Override
    public final int hashCode() {
        // The hash is (adjustments*31 + composition)*31 + motionErase, with a null field counting
        // as 0; it covers the same three fields that equals compares.
        int hashCode = this.adjustments.hashCode() * 31;
        CreativeComposition creativeComposition = this.composition;
        int hashCode2 = (hashCode + (creativeComposition == null ? 0 : creativeComposition.hashCode())) * 31;
        MotionEraseMask motionEraseMask = this.motionErase;
        return hashCode2 + (motionEraseMask != null ? motionEraseMask.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label is Snapshot, not the class name.
        return "Snapshot(adjustments=" + this.adjustments + ", composition=" + this.composition + ", motionErase=" + this.motionErase + ")";
    }
}
