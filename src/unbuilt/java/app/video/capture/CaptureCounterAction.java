/*
 * A no-argument callback that changes one shared integer state according to $id and always returns
 * Unit. Ids 0 and 2, and every id not listed, add one; id 1 subtracts one; id 3 steps through a
 * three-value cycle.
 */
package app.video.capture;

import androidx.compose.runtime.MutableIntState;

import app.core.Unit;

import kotlin.jvm.functions.Function0;

public final class CaptureCounterAction implements Function0 {
    // Selects which of the merged counter actions this instance runs.
    public final byte $id;
    public final MutableIntState $counter;

    @Override
    public final Object invoke() {
        Unit instance = Unit.INSTANCE;
        int i;
        // Increments and decrements are not clamped. Repeated calls to id 1 go below zero, and
        // Java int arithmetic wraps Integer.MAX_VALUE + 1 around to Integer.MIN_VALUE.
        switch (this.$id) {
            case (byte) 0:
                MutableIntState mutableIntState = this.$counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                break;
            case (byte) 1:
                MutableIntState mutableIntState2 = this.$counter;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() - 1);
                break;
            case (byte) 2:
                mutableIntState = this.$counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                break;
            case (byte) 3:
                // Cycles 0 -> 1, 2 -> 0, anything else -> 2.
                MutableIntState mutableIntState3 = this.$counter;
                int intValue = mutableIntState3.getIntValue();
                if (intValue == 0) {
                    i = 1;
                } else if (intValue == 2) {
                    i = 0;
                } else {
                    i = 2;
                }
                mutableIntState3.setIntValue(i);
                break;
            // Covers ids 4 and above and every negative byte, with the same result as ids 0 and 2.
            default:
                MutableIntState mutableIntState4 = this.$counter;
                mutableIntState4.setIntValue(mutableIntState4.getIntValue() + 1);
                break;
        }
        // Unit is returned on every path, so the action fits callers that expect a Unit-returning
        // Function0.
        return instance;
    }

    public CaptureCounterAction(MutableIntState mutableIntState, byte b) {
        this.$id = b;
        this.$counter = mutableIntState;
    }
}
