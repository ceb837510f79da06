/*
 * Binds one RangeSliderState to three possible one-argument calls. Kind 0 passes a Boolean to
 * RangeSliderState.a, kind 1 passes an IntSize to SliderKt.o, and any other kind passes an IntSize
 * to SliderKt.v.
 */
package app.ui.compose2;

import app.functions.ValueCallback;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.ui.unit.IntSize;

public final class RangeSliderCallback implements ValueCallback {
    public final byte kind;
    public final RangeSliderState state;

    public RangeSliderCallback(RangeSliderState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        byte b = this.kind;
        RangeSliderState state = this.state;
        switch (b) {
            case 0:
                // The Boolean is cast but not unboxed, so a null argument reaches the target as
                // null.
                return RangeSliderState.a(state, (Boolean) p1);
            case 1:
                return SliderKt.o(state, (IntSize) p1);
            default:
                return SliderKt.v(state, (IntSize) p1);
        }
    }
}
