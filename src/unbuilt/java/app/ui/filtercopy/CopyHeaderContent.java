/*
 * Captures the arguments of BitmapPreview.renderHeader and replays the call with the Composer
 * given to invoke. Both mode branches make the same call, so the mode byte does not change what is
 * drawn.
 */
package app.ui.filtercopy;

import a.jc.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;

public final class CopyHeaderContent implements a.yc.d {
    public final byte mode;
    public final boolean isVisible;
    public final ImageBitmap original;
    public final ImageBitmap working;
    public final String label;
    public final Function0 onClick;
    public final int flags;

    /**
     * shift is stored as flags and is or-ed with 1 before updateChangedFlags on every call.
     */
    public CopyHeaderContent(boolean visible, ImageBitmap original, ImageBitmap working, String label, Function0 onClick, int shift, byte b) {
        this.mode = b;
        this.isVisible = visible;
        this.original = original;
        this.working = working;
        this.label = label;
        this.onClick = onClick;
        this.flags = shift;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        switch (this.mode) {
            case 0:
                BitmapPreview.renderHeader(this.isVisible, this.original, this.working, this.label, this.onClick, (Composer) left, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                BitmapPreview.renderHeader(this.isVisible, this.original, this.working, this.label, this.onClick, (Composer) left, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
