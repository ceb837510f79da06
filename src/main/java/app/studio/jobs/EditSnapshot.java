/*
 * Holds one immutable set of edit values: photo adjustments, an optional creative composition, a
 * motion-erase mask, a heart sticker style and that sticker's seed. Field-by-field equality and a
 * matching hash let callers tell whether any of the five edit inputs changed between two
 * snapshots.
 */
package app.studio.jobs;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.filtercore.PhotoAdjustments;

public final class EditSnapshot {
    public final PhotoAdjustments adjustments;
    public final CreativeComposition composition;
    public final MotionEraseMask motionErase;
    public final HeartStickerStyle heartSticker;
    public final Long heartStickerSeed;

    /**
     * Stores the arguments as given, with no null checks. Only adjustments must be non-null,
     * because hashCode dereferences it directly.
     */
    public EditSnapshot(
        PhotoAdjustments adjustments,
        CreativeComposition composition,
        MotionEraseMask motionErase,
        HeartStickerStyle heartSticker,
        Long heartStickerSeed) {
        this.adjustments = adjustments;
        this.composition = composition;
        this.motionErase = motionErase;
        this.heartSticker = heartSticker;
        this.heartStickerSeed = heartStickerSeed;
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
        // Adjustments, composition, mask and seed are compared through a.zc.u.c, while the sticker
        // style below is compared by identity instead.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.adjustments, editSnapshot.adjustments)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.composition, editSnapshot.composition)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.motionErase, editSnapshot.motionErase)) {
            return false;
        }
        if (this.heartSticker != editSnapshot.heartSticker) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.heartStickerSeed, editSnapshot.heartStickerSeed);
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the running sum multiplied by 31, with null fields adding
        // 0. For example, with every nullable field null the result is adjustments.hashCode() *
        // 923521 (31 to the fourth power), wrapping on int overflow.
        int hashCode = this.adjustments.hashCode() * 31;
        CreativeComposition creativeComposition = this.composition;
        int hashCode2 = (hashCode + (creativeComposition == null ? 0 : creativeComposition.hashCode())) * 31;
        MotionEraseMask motionEraseMask = this.motionErase;
        int hashCode3 = (hashCode2 + (motionEraseMask == null ? 0 : motionEraseMask.hashCode())) * 31;
        HeartStickerStyle heartStickerStyle = this.heartSticker;
        int hashCode4 = (hashCode3 + (heartStickerStyle == null ? 0 : heartStickerStyle.hashCode())) * 31;
        Long l = this.heartStickerSeed;
        return hashCode4 + (l != null ? l.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Snapshot(adjustments=" + this.adjustments + ", composition=" + this.composition + ", motionErase=" + this.motionErase + ", heartSticker=" + this.heartSticker + ", heartStickerSeed=" + this.heartStickerSeed + ")";
    }
}
