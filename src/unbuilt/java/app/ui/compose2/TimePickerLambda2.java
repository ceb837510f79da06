/*
 * Captures the arguments for one of two TimePickerKt calls and replays them when invoke gets a
 * Composer and an Integer of flags. Both calls take the fields in the same order.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TimePickerLambda2 implements d {
    // selects which time picker composable this lambda invokes
    public final byte kind;
    public final TimePickerState state;
    public final Modifier modifier;
    public final TimePickerColors colors;
    public final int option;
    public final int changed;
    public final int defaultFlags;
    /**
     * Sets kind 0 and takes its arguments in a different order from the other constructor: i
     * becomes option, i2 becomes changed and i3 becomes defaultFlags. Callers must follow this
     * order, because mixing up the ints still compiles.
     */
    public TimePickerLambda2(Modifier modifier, int i, TimePickerState timePickerState, int i2, TimePickerColors timePickerColors, int i3) {
        super();
        this.kind = 0;
        this.modifier = modifier;
        this.option = i;
        this.state = timePickerState;
        this.changed = i2;
        this.colors = timePickerColors;
        this.defaultFlags = i3;
    }
    /**
     * Sets kind 1, with its arguments in field order.
     */
    public TimePickerLambda2(TimePickerState timePickerState, Modifier modifier, TimePickerColors timePickerColors, int i, int i2, int i3) {
        super();
        this.kind = 1;
        this.state = timePickerState;
        this.modifier = modifier;
        this.colors = timePickerColors;
        this.option = i;
        this.changed = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Kind 0 goes to TimePickerKt.v and anything else to TimePickerKt.p. Only the target
        // differs.
        switch(this.kind) {
            case 0: {
                return TimePickerKt.v(this.state, this.modifier, this.colors, this.option, this.changed, this.defaultFlags, ((Composer)composer), ((Integer)changedFlags).intValue());
            }
            default: {
                return TimePickerKt.p(this.state, this.modifier, this.colors, this.option, this.changed, this.defaultFlags, ((Composer)composer), ((Integer)changedFlags).intValue());
            }
        }
    }

}
