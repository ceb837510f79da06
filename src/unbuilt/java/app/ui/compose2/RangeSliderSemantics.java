/*
 * Completes a semantics call for a range slider. The enabled flag, state and value range captured
 * at construction are combined with the SemanticsPropertyReceiver passed to invoke. They go to
 * SliderKt.h for kind 0 or to SliderKt.f otherwise.
 */
package app.ui.compose2;

import app.functions.ValueCallback;
import app.ranges.FloatRange;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class RangeSliderSemantics implements ValueCallback {
    public final byte kind;
    public final boolean enabled;
    public final RangeSliderState state;
    public final FloatRange range;

    public RangeSliderSemantics(boolean enabled, RangeSliderState state, FloatRange range, byte kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.state = state;
        this.range = range;
    }

    @Override
    public final Object invoke(Object p1) {
        byte b = this.kind;
        FloatRange range = this.range;
        RangeSliderState state = this.state;
        boolean enabled = this.enabled;
        // The receiver is cast before the switch, so a wrong argument type throws
        // ClassCastException whichever branch is chosen.
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)p1;
        switch (b) {
            case 0:
                return SliderKt.h(enabled, state, range, receiver);
            default:
                return SliderKt.f(enabled, state, range, receiver);
        }
    }
}
