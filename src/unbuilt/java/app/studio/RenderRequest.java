/*
 * Value object describing one render: the base raster, adjustments, a generation number, an
 * optional person mask, the project id, an optional creative composition and an optional
 * motion-erase mask. equals compares every field with null-safe equality and compares generation
 * numerically, so two requests that differ only in generation are unequal.
 */
package app.studio;

import app.filter2.AlphaMask;
import app.filter2.RasterImage;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.internal.Intrinsics;

public final class RenderRequest {
    public final RasterImage base;
    public final PhotoAdjustments adjustments;
    public final long generation;
    public final AlphaMask personMask;
    public final String projectId;
    public final CreativeComposition composition;
    public final MotionEraseMask motionErase;

    public RenderRequest(RasterImage base, PhotoAdjustments adjustments, long generation, AlphaMask personMask,
            String projectId, CreativeComposition composition, MotionEraseMask motionErase) {
        this.base = base;
        this.adjustments = adjustments;
        this.generation = generation;
        this.personMask = personMask;
        this.projectId = projectId;
        this.composition = composition;
        this.motionErase = motionErase;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RenderRequest)) {
            return false;
        }
        RenderRequest other = (RenderRequest) o;
        if (!Intrinsics.areEqual(base, other.base)) {
            return false;
        }
        if (!Intrinsics.areEqual(adjustments, other.adjustments)) {
            return false;
        }
        if (generation != other.generation) {
            return false;
        }
        if (!Intrinsics.areEqual(personMask, other.personMask)) {
            return false;
        }
        if (!Intrinsics.areEqual(projectId, other.projectId)) {
            return false;
        }
        if (!Intrinsics.areEqual(composition, other.composition)) {
            return false;
        }
        if (!Intrinsics.areEqual(motionErase, other.motionErase)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with factor 31; base, adjustments and projectId
        // are dereferenced directly, while personMask, composition and motionErase add 0 when
        // null, so equal requests give equal hashes.
        int hash = base.hashCode() * 31;
        int hash1 = (Long.hashCode(generation) + (adjustments.hashCode() + hash) * 31) * 31;
        AlphaMask personMask = this.personMask;
        // The generation term is already in hash1 and the mask term is added next; the sum is
        // multiplied by 31 before projectId joins, so each field lands in its own position of the
        // fold.
        int hash2 = (projectId.hashCode() + (hash1 + (personMask == null ? 0 : personMask.hashCode())) * 31) * 31;
        CreativeComposition composition = this.composition;
        int hash3 = (hash2 + (composition == null ? 0 : composition.hashCode())) * 31;
        MotionEraseMask motionErase = this.motionErase;
        return hash3 + (motionErase != null ? motionErase.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RenderRequest(base=" + base + ", adjustments=" + adjustments + ", generation=" + generation
                + ", personMask=" + personMask + ", projectId=" + projectId + ", composition=" + composition
                + ", motionErase=" + motionErase + ")";
    }
}
