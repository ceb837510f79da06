/*
 * Zero-argument callback that changes a shared Compose integer state in the way chosen by kind,
 * then returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntStateStepper implements Function0 {
    public final byte kind;
    public final MutableIntState state;

    public IntStateStepper(MutableIntState mutableIntState, byte kind) {
        this.kind = kind;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState mutableIntState = this.state;
        // Kind 0 decrements; kinds 1 and 3 and any other value increment, with no bound.
        switch (this.kind) {
            case 0:
                mutableIntState.setIntValue(mutableIntState.getIntValue() - 1);
                return unit;
            case 1:
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
            case 2:
                int intValue = mutableIntState.getIntValue();
                // Three-way cycle: 0 becomes 1, 2 becomes 0, and any other value, including 1,
                // becomes 2, so calls from 0 run 0, 1, 2, 0.
                mutableIntState.setIntValue(intValue == 0 ? 1 : intValue == 2 ? 0 : 2);
                return unit;
            case 3:
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
            default:
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
        }
    }
}
