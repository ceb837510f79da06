/*
 * Holds the arguments of one StudioEditorControls.studioValueTrack call, including a modifier and
 * a track width, and replays it with the Composer handed to invoke.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class StudioLabeledComposable implements a.xc.d {
    public final String label;
    public final float value;
    public final a.fd.a_2 range;
    public final a.xc.b onChange;
    public final Function0 onFinish;
    public final Modifier modifier;
    /**
     * Forwarded unchanged as the width argument of studioValueTrack.
     */
    public final float trackWidth;
    public final boolean enabled;
    public final int changedFlags;
    public final short mask;

    public StudioLabeledComposable(String label, float value, a.fd.a_2 range,
                                   a.xc.b onChange, Function0 onFinish,
                                   Modifier modifier, float trackWidth, boolean enabled,
                                   int changedFlags, int mask) {
        this.label = label;
        this.value = value;
        this.range = range;
        this.onChange = onChange;
        this.onFinish = onFinish;
        this.modifier = modifier;
        this.trackWidth = trackWidth;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        // Narrowed to a short, so only the mask's low 16 bits are passed on as the last argument.
        this.mask = (short) mask;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        // changedFlags gets bit 0 set before updateChangedFlags, in place of invoke's second
        // argument. Every other value goes through as captured.
        StudioEditorControls.studioValueTrack(
                label, value, range, onChange, onFinish,
                modifier, trackWidth, enabled,
                (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                mask);
        return a.ic.af.a;
    }
}
