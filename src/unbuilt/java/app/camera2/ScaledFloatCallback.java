package app.camera2;

import app.util.f8;

import androidx.compose.foundation.style.StyleInnerNode;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Placeable;

/**
 * Holds one of two float-range behaviours, chosen by the constructor used. Mode 0 rounds a float
 * to one decimal place, passes it with $from and $to through f8.c, and hands the result to the
 * callback held in the State. Mode 1 passes the stored Placeable, both floats and the placement
 * scope to a style placement helper.
 */
public final class ScaledFloatCallback implements a.xc.b {
    public final byte mode;
    public final float $from;
    public final float $to;
    public final Object target;

    public ScaledFloatCallback(float f, float f2, State state) {
        this.mode = 0;
        this.$from = f;
        this.$to = f2;
        this.target = state;
    }

    public ScaledFloatCallback(Placeable placeable, float f, float f2) {
        this.mode = 1;
        this.target = placeable;
        this.$from = f;
        this.$to = f2;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                State state = (State) this.target;
                float floatValue = (Float) obj;
                // NaN or an infinite input returns false and never reaches the callback.
                if (Float.isInfinite(floatValue) || Float.isNaN(floatValue)) {
                    return Boolean.FALSE;
                }
                // Round to one decimal place, then keep within range
                ((a.xc.b) state.getValue()).invoke(Float.valueOf(f8.c((float) Math.rint(floatValue * 10.0f) / 10.0f, this.$from, this.$to)));
                // At this point the value is finite, so the result is always true. Example: 2.34
                // becomes rint(23.4) / 10 = 2.3 before f8.c.
                return Boolean.valueOf(!Float.isInfinite(floatValue) && !Float.isNaN(floatValue));
            default:
                // Mode 1 expects the invoke argument to be a placement scope.
                return StyleInnerNode.b((Placeable) this.target, this.$from, this.$to, (Placeable.PlacementScope) obj);
        }
    }
}
