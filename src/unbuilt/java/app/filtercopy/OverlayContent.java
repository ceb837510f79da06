/*
 * Stores the arguments of one filterCopyGenerationOverlay call so that Compose can rerun it with a
 * fresh Composer during recomposition.
 */
package app.filtercopy;

import a.ic.af;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;

public final class OverlayContent implements a.xc.d {
    /**
     * Kept from the constructor and used only to choose a branch of invoke.
     */
    public final byte kind;
    public final Function0 onCancel;
    public final boolean visible;
    /**
     * Target and reference previews, forwarded to the overlay in that order.
     */
    public final ImageBitmap targetThumbnail;
    public final ImageBitmap referenceThumbnail;
    public final String label;
    /**
     * Flags from the first call; the replay passes changed | 1 through updateChangedFlags, so 4
     * becomes 5.
     */
    public final int changed;

    public OverlayContent(boolean z, ImageBitmap imageBitmap, ImageBitmap imageBitmap2, String str, Function0 function0, int i, byte b) {
        this.kind = b;
        this.visible = z;
        this.targetThumbnail = imageBitmap;
        this.referenceThumbnail = imageBitmap2;
        this.label = str;
        this.onCancel = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The Integer argument is only null-checked; the overlay receives the fields in
                // constructor order.
                FilterCopyAlchemyKt.filterCopyGenerationOverlay(this.visible, this.targetThumbnail, this.referenceThumbnail, this.label, this.onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return af.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                FilterCopyAlchemyKt.filterCopyGenerationOverlay(this.visible, this.targetThumbnail, this.referenceThumbnail, this.label, this.onCancel, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return af.a;
        }
    }
}
