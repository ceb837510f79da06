/*
 * Restart lambda that calls CameraFocusOverlay.Content again with the stored focus, modifier and
 * changed flags; both kind branches do the same thing, so kind does not change the result.
 */
package app.ui.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class FocusIndicatorContent implements a.yc.d {
    public final byte kind;
    public final FocusIndicator focus;
    public final int changedFlags;
    public final Modifier modifier;

    public FocusIndicatorContent(FocusIndicator focusIndicator, Modifier modifier, int i, byte b) {
        this.kind = b;
        this.focus = focusIndicator;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override // a.yc.d
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The | 1 sets the low bit, the same bit VoiceSheetButton2 hands to shouldExecute,
                // before updateChangedFlags adjusts the flags.
                CameraFocusOverlay.Content(this.focus, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return a.jc.af.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CameraFocusOverlay.Content(this.focus, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return a.jc.af.a;
        }
    }
}
