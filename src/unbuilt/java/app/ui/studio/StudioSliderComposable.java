/*
 * Replays StudioEditorControls.inlineStrengthSlider with a saved label, value and callbacks
 * against the Composer passed to invoke.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;

public final class StudioSliderComposable implements a.xc.d {
    public final String label;
    public final float value;
    public final a.xc.b onChange;
    public final Function0 onFinish;
    public final int changedFlags;

    public StudioSliderComposable(String label, float value, a.xc.b onChange,
                                  Function0 onFinish, int changedFlags) {
        this.label = label;
        this.value = value;
        this.onChange = onChange;
        this.onFinish = onFinish;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        // Only changedFlags is altered, with bit 0 set before updateChangedFlags. No mask argument
        // is passed, unlike the other control wrappers here, and invoke's second argument is not
        // consulted.
        StudioEditorControls.inlineStrengthSlider(
                label, value, onChange, onFinish,
                (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return a.ic.af.a;
    }
}
