/*
 * Holds everything needed to import one photo into the studio: the source uri, optional
 * adjustments, composition, effect id, heart sticker and seed, a locked-filter flag, and two
 * callbacks for when the import is persisted and when it is consumed. It is a plain value type,
 * and its equals, hashCode and toString cover all nine fields, callbacks included. Two requests
 * with identical settings but different callback instances are therefore not equal.
 */
package app.studio.jobs;

import android.net.Uri;


import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ImportPhotoRequest {
    public final PhotoAdjustments adjustments;
    public final boolean lockedEraFilter;
    public final CreativeComposition composition;
    public final String hotEffectId;
    public final HeartStickerStyle heartSticker;
    public final Long heartStickerSeed;
    /**
     * hashCode dereferences onConsumed and onPersisted, so both must be non-null. The secondary
     * constructor supplies callbacks that do nothing when their default bits are set.
     */
    public final Function0 onConsumed;
    public final Function0 onPersisted;
    public final Uri uri;

    public ImportPhotoRequest(Uri uri, PhotoAdjustments adjustments, CreativeComposition composition, String hotEffectId, HeartStickerStyle heartSticker, Long heartStickerSeed, boolean lockedEraFilter, Function0 onPersisted, Function0 onConsumed) {
        this.uri = uri;
        this.adjustments = adjustments;
        this.composition = composition;
        this.hotEffectId = hotEffectId;
        this.heartSticker = heartSticker;
        this.heartStickerSeed = heartStickerSeed;
        this.lockedEraFilter = lockedEraFilter;
        this.onPersisted = onPersisted;
        this.onConsumed = onConsumed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportPhotoRequest)) {
            return false;
        }
        ImportPhotoRequest other = (ImportPhotoRequest) obj;
        // heartSticker is compared by reference. Every other field goes through areEqual, which
        // treats two nulls as equal.
        if (!Intrinsics.areEqual(this.uri, other.uri) || !Intrinsics.areEqual(this.adjustments, other.adjustments) || !Intrinsics.areEqual(this.composition, other.composition) || !Intrinsics.areEqual(this.hotEffectId, other.hotEffectId) || this.heartSticker != other.heartSticker || !Intrinsics.areEqual(this.heartStickerSeed, other.heartStickerSeed) || this.lockedEraFilter != other.lockedEraFilter || !Intrinsics.areEqual(this.onPersisted, other.onPersisted) || !Intrinsics.areEqual(this.onConsumed, other.onConsumed)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // uri is hashed without a null check, so a null uri makes hashCode throw. The nullable
        // fields each add 0 when null.
        int hashCode = this.uri.hashCode() * 31;
        PhotoAdjustments photoAdjustments = this.adjustments;
        int hashCode2 = (hashCode + (photoAdjustments == null ? 0 : photoAdjustments.hashCode())) * 31;
        CreativeComposition creativeComposition = this.composition;
        int hashCode3 = (hashCode2 + (creativeComposition == null ? 0 : creativeComposition.hashCode())) * 31;
        String effectId = this.hotEffectId;
        int hashCode4 = (hashCode3 + (effectId == null ? 0 : effectId.hashCode())) * 31;
        HeartStickerStyle heartStickerStyle = this.heartSticker;
        int hashCode5 = (hashCode4 + (heartStickerStyle == null ? 0 : heartStickerStyle.hashCode())) * 31;
        Long seed = this.heartStickerSeed;
        return this.onConsumed.hashCode() + ((this.onPersisted.hashCode() + ((hashCode5 + (seed != null ? seed.hashCode() : 0)) * 31 + Boolean.hashCode(this.lockedEraFilter)) * 31) * 31);
    }

    public final String toString() {
        return "ImportPhoto(uri=" + this.uri + ", adjustments=" + this.adjustments + ", composition=" + this.composition + ", hotEffectId=" + this.hotEffectId + ", heartSticker=" + this.heartSticker + ", heartStickerSeed=" + this.heartStickerSeed + ", lockedEraFilter=" + this.lockedEraFilter + ", onPersisted=" + this.onPersisted + ", onConsumed=" + this.onConsumed + ")";
    }

    // bits of defaults mark the arguments that fall back to their default values
    public ImportPhotoRequest(Uri uri, PhotoAdjustments photoAdjustments, CreativeComposition creativeComposition, String hotEffectId, HeartStickerStyle heartStickerStyle, boolean lockedEraFilter, Function0 onPersisted, Function0 onConsumed, int defaults) {
        // Bits 4, 8 and 16 set composition, hotEffectId and heartSticker to null. Bit 64 forces
        // lockedEraFilter to false, and bits 128 and 256 replace the callbacks with callbacks that
        // do nothing. uri and adjustments are always taken as given, and heartStickerSeed is
        // always null. Example: defaults = 132 (4 + 128) keeps hotEffectId and onConsumed, but
        // sets composition to null and onPersisted to one that does nothing.
        this(uri, photoAdjustments, (defaults & 4) != 0 ? null : creativeComposition, (defaults & 8) != 0 ? null : hotEffectId, (defaults & 16) != 0 ? null : heartStickerStyle, null, (defaults & 64) != 0 ? false : lockedEraFilter, (defaults & 128) != 0 ? (Function0) () -> kotlin.Unit.INSTANCE : onPersisted, (defaults & 256) != 0 ? (Function0) () -> kotlin.Unit.INSTANCE : onConsumed);
    }
}
