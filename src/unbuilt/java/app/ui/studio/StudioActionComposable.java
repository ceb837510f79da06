/*
 * Holds the arguments of one StudioEditorControls.adjustmentControl call and replays it with
 * whatever Composer invoke receives.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;

public final class StudioActionComposable implements a.xc.d {
    public final String label;
    public final float value;
    public final a.fd.a_2 range;
    public final a.xc.b onChange;
    public final a.xc.b onPreview;
    public final Function0 onFinish;
    public final Function0 onReset;
    public final boolean enabled;
    public final int changedFlags;
    public final short mask;

    public StudioActionComposable(String label, float value, a.fd.a_2 range,
                                  a.xc.b onChange, a.xc.b onPreview,
                                  Function0 onFinish, Function0 onReset,
                                  boolean enabled, int changedFlags, int mask) {
        this.label = label;
        this.value = value;
        this.range = range;
        this.onChange = onChange;
        this.onPreview = onPreview;
        this.onFinish = onFinish;
        this.onReset = onReset;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        // Narrowed to a short, so only the low 16 bits of the mask reach adjustmentControl.
        this.mask = (short) mask;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        // Bit 0 of the saved changed flags is forced on, and the result goes through
        // updateChangedFlags. The flags come from the field, not from invoke's second argument,
        // and every other argument is passed exactly as captured.
        StudioEditorControls.adjustmentControl(
                label, value, range, onChange, onPreview, onFinish, onReset,
                enabled, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), mask);
        return a.ic.af.a;
    }
}
