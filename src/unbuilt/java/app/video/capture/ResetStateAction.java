/*
 * Resets an export selection by setting the flag state to false and the choice state to null.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;

import app.core.UnitValue;

import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final byte variant;
    public final MutableState choiceState;
    public final MutableState flagState;

    /**
     * The first argument becomes the flag and the second the choice. Swapped arguments would write
     * null into the flag and false into the choice.
     */
    public ResetStateAction(MutableState mutableState, MutableState mutableState2, byte b) {
        this.variant = b;
        this.flagState = mutableState;
        this.choiceState = mutableState2;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        MutableState mutableState = this.choiceState;
        MutableState mutableState2 = this.flagState;
        // Every variant runs the same two writes, so the byte given at construction does not
        // change the effect.
        switch (this.variant) {
            case 0:
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(null);
                return unit;
            default:
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(null);
                return unit;
        }
    }
}
