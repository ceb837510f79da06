/*
 * Holds one photo import request: a required Uri, optional adjustments, composition and
 * hotEffectId, and two required callbacks. The flags constructor fills defaults and delegates to
 * the full constructor, which rejects a null uri or callback. equals, hashCode and toString cover
 * all six fields, callbacks included.
 */
package app.studio;

import android.net.Uri;

import app.ui.account.ActionDispatcher;
import app.ui2.LocalProvider;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class ImportPhoto {
    public final Uri uri;
    public final PhotoAdjustments adjustments;
    public final CreativeComposition composition;
    public final String hotEffectId;
    public final Function0 onPersisted;
    public final Function0 onConsumed;

    // Set bits in flags replace the matching argument with its default value.
    public ImportPhoto(Uri uri, PhotoAdjustments photoAdjustments, CreativeComposition creativeComposition, String hotEffectId, ActionDispatcher onPersisted, Function0 onConsumed, int flags) {
        // Only bits 4, 8, 16 and 32 are read: they null out composition and hotEffectId or
        // substitute new LocalProvider((byte) 5) and new LocalProvider((byte) 6) for the
        // callbacks, while uri and adjustments always pass through. For flags 12, composition and
        // hotEffectId become null and both callbacks are kept.
        this(uri, photoAdjustments, (flags & 4) != 0 ? null : creativeComposition, (flags & 8) != 0 ? null : hotEffectId, (flags & 16) != 0 ? new LocalProvider((byte) 5) : onPersisted, (flags & 32) != 0 ? new LocalProvider((byte) 6) : onConsumed);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportPhoto)) {
            return false;
        }
        ImportPhoto importPhoto = (ImportPhoto) obj;
        // Every field, both callbacks included, goes through a.yc.u.c; the first mismatch returns
        // false.
        if (!a.yc.u.c(this.uri, importPhoto.uri) || !a.yc.u.c(this.adjustments, importPhoto.adjustments) || !a.yc.u.c(this.composition, importPhoto.composition) || !a.yc.u.c(this.hotEffectId, importPhoto.hotEffectId) || !a.yc.u.c(this.onPersisted, importPhoto.onPersisted) || !a.yc.u.c(this.onConsumed, importPhoto.onConsumed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 after each; nullable fields add
        // 0 when null, while uri and the callbacks are hashed directly because the constructor
        // rejects null for them.
        int result = this.uri.hashCode() * 31;
        PhotoAdjustments photoAdjustments = this.adjustments;
        result = (result + (photoAdjustments == null ? 0 : photoAdjustments.hashCode())) * 31;
        CreativeComposition creativeComposition = this.composition;
        result = (result + (creativeComposition == null ? 0 : creativeComposition.hashCode())) * 31;
        String effectId = this.hotEffectId;
        result = (result + (effectId != null ? effectId.hashCode() : 0)) * 31;
        result = (this.onPersisted.hashCode() + result) * 31;
        return this.onConsumed.hashCode() + result;
    }

    @Override
    public final String toString() {
        Uri photoUri = this.uri;
        PhotoAdjustments photoAdjustments = this.adjustments;
        CreativeComposition creativeComposition = this.composition;
        String effectId = this.hotEffectId;
        Function0 persisted = this.onPersisted;
        Function0 consumed = this.onConsumed;
        return "ImportPhoto(uri=" + photoUri + ", adjustments=" + photoAdjustments + ", composition=" + creativeComposition + ", hotEffectId=" + effectId + ", onPersisted=" + persisted + ", onConsumed=" + consumed + ")";
    }

    public ImportPhoto(Uri uri, PhotoAdjustments photoAdjustments, CreativeComposition creativeComposition, String hotEffectId, Function0 onPersisted, Function0 onConsumed) {
        // getClass() throws NullPointerException for a null uri, onPersisted or onConsumed;
        // adjustments, composition and hotEffectId may be null.
        uri.getClass();
        onPersisted.getClass();
        onConsumed.getClass();
        this.uri = uri;
        this.adjustments = photoAdjustments;
        this.composition = creativeComposition;
        this.hotEffectId = hotEffectId;
        this.onPersisted = onPersisted;
        this.onConsumed = onConsumed;
    }
}
