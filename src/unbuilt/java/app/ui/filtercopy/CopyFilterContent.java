/*
 * Captures every argument of BitmapPreview.renderFilterContent so the call can be replayed later
 * with the Composer given to invoke. It holds three bitmaps, the display toggles, a heading, the
 * loading flag, the save, share and back callbacks, a modifier and three flag values. invoke
 * passes them back in the same order.
 */
package app.ui.filtercopy;

import a.jc.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;

public final class CopyFilterContent implements a.yc.d {
    public final ImageBitmap original;
    public final ImageBitmap thumbnail;
    public final ImageBitmap preview;
    public final boolean showOriginal;
    public final boolean showGrid;
    public final boolean showTips;
    public final String heading;
    public final boolean isLoading;
    public final Function0 onSave;
    public final Function0 onShare;
    public final Function0 onBack;
    public final Modifier modifier;
    public final boolean showBadge;
    public final int flags;
    public final int changedFlags;
    public final short changedFlags2;

    public CopyFilterContent(ImageBitmap original, ImageBitmap thumbnail, ImageBitmap preview, boolean showOriginal, boolean showGrid, boolean showTips, String heading, boolean isLoading, Function0 onSave, Function0 onShare, Function0 onBack, Modifier modifier, boolean showBadge, int flags, int changedFlags, int changedFlags2) {
        this.original = original;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.showOriginal = showOriginal;
        this.showGrid = showGrid;
        this.showTips = showTips;
        this.heading = heading;
        this.isLoading = isLoading;
        this.onSave = onSave;
        this.onShare = onShare;
        this.onBack = onBack;
        this.modifier = modifier;
        this.showBadge = showBadge;
        this.flags = flags;
        this.changedFlags = changedFlags;
        // Narrowing to short keeps only the low 16 bits, so 0x10003 is stored as 3.
        this.changedFlags2 = (short) changedFlags2;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        // The first flag word has bit 0 set before updateChangedFlags, the second goes through
        // updateChangedFlags unchanged, and the short is passed as it is.
        BitmapPreview.renderFilterContent(this.original, this.thumbnail, this.preview, this.showOriginal, this.showGrid, this.showTips, this.heading, this.isLoading, this.onSave, this.onShare, this.onBack, this.modifier, this.showBadge, (Composer) left, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags), this.changedFlags2);
        return Unit.INSTANCE;
    }
}
