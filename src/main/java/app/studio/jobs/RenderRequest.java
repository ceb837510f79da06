/*
 * Describes one render job: the base image and the adjustments to apply, a generation number, an
 * optional person mask and motion-erase mask, the project id, and optional composition and
 * heart-sticker settings. As a value type, its equals and hashCode include all nine fields, so two
 * requests that differ only in generation are distinct. ExtraReader uses its projectId to read
 * project extras.
 */
package app.studio.jobs;

import app.filter2.ByteMask;
import app.filter2.RgbaImage;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.internal.Intrinsics;

public final class RenderRequest {
    public final PhotoAdjustments adjustments;
    public final RgbaImage base;
    public final CreativeComposition composition;
    public final long generation;
    public final HeartStickerStyle heartSticker;
    public final Long heartStickerSeed;
    public final MotionEraseMask motionErase;
    public final ByteMask personMask;
    public final String projectId;

    public RenderRequest(RgbaImage base, PhotoAdjustments adjustments, long generation, ByteMask personMask, String projectId, CreativeComposition composition, HeartStickerStyle heartSticker, Long heartStickerSeed, MotionEraseMask motionErase) {
        this.base = base;
        this.adjustments = adjustments;
        this.generation = generation;
        this.personMask = personMask;
        this.projectId = projectId;
        this.composition = composition;
        this.heartSticker = heartSticker;
        this.heartStickerSeed = heartStickerSeed;
        this.motionErase = motionErase;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RenderRequest)) {
            return false;
        }
        RenderRequest renderRequest = (RenderRequest) obj;
        // heartSticker is compared by reference and generation as a primitive long. Every other
        // field goes through areEqual, which treats two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.base, renderRequest.base) || !Intrinsics.areEqual(this.adjustments, renderRequest.adjustments) || this.generation != renderRequest.generation || !Intrinsics.areEqual(this.personMask, renderRequest.personMask) || !Intrinsics.areEqual(this.projectId, renderRequest.projectId) || !Intrinsics.areEqual(this.composition, renderRequest.composition) || this.heartSticker != renderRequest.heartSticker || !Intrinsics.areEqual(this.heartStickerSeed, renderRequest.heartStickerSeed) || !Intrinsics.areEqual(this.motionErase, renderRequest.motionErase)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // base and adjustments are dereferenced directly, so both must be non-null. personMask,
        // composition, heartSticker, heartStickerSeed and motionErase each contribute 0 when null.
        int hashCode = (((this.adjustments.hashCode() + (this.base.hashCode() * 31)) * 31) + Long.hashCode(this.generation)) * 31;
        ByteMask byteMask = this.personMask;
        int c = (((hashCode + (byteMask == null ? 0 : byteMask.hashCode())) * 31) + this.projectId.hashCode()) * 31;
        CreativeComposition creativeComposition = this.composition;
        int hashCode2 = (c + (creativeComposition == null ? 0 : creativeComposition.hashCode())) * 31;
        HeartStickerStyle heartStickerStyle = this.heartSticker;
        int hashCode3 = (hashCode2 + (heartStickerStyle == null ? 0 : heartStickerStyle.hashCode())) * 31;
        Long seed = this.heartStickerSeed;
        int hashCode4 = (hashCode3 + (seed == null ? 0 : seed.hashCode())) * 31;
        MotionEraseMask motionEraseMask = this.motionErase;
        return hashCode4 + (motionEraseMask != null ? motionEraseMask.hashCode() : 0);
    }

    public final String toString() {
        return "RenderRequest(base=" + this.base + ", adjustments=" + this.adjustments + ", generation=" + this.generation + ", personMask=" + this.personMask + ", projectId=" + this.projectId + ", composition=" + this.composition + ", heartSticker=" + this.heartSticker + ", heartStickerSeed=" + this.heartStickerSeed + ", motionErase=" + this.motionErase + ")";
    }
}
