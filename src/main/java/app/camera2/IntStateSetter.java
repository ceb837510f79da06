/*
 * Wraps a write to a MutableIntState as a no-argument function. invoke stores the int captured at
 * construction into the state and returns Unit, and both switch branches do that same write
 * whatever variant holds.
 */
package app.camera2;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class IntStateSetter implements Function0 {
    public final byte variant;
    public final int value;
    public final MutableIntState state;

    public IntStateSetter(int value, MutableIntState state, byte variant) {
        this.variant = variant;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                state.setIntValue(value);
                return kotlin.Unit.INSTANCE;
            default:
                state.setIntValue(value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
