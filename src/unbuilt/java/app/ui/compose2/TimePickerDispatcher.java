/*
 * Builds a callback taking a Composer and an Integer. It stores a modifier, a TimePickerState,
 * TimePickerColors and changed flags, and forwards them by kind: 0 goes to TimePickerKt.ak, 1 to
 * i, and any other value to e.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TimePickerDispatcher implements d {
    public final byte kind;
    public final Modifier modifier;
    public final TimePickerState state;
    public final TimePickerColors colors;
    public final int changedFlags;

    /**
     * The caller picks kind here. Passing 1 matches what the other constructor fixes.
     */
    public TimePickerDispatcher(Modifier modifier, TimePickerState state, TimePickerColors colors, int i, byte b) {
        this.kind = b;
        this.modifier = modifier;
        this.state = state;
        this.colors = colors;
        this.changedFlags = i;
    }

    /**
     * Fixed to kind 1. It takes colors before state, but invoke always passes state first, so the
     * order differs only at construction.
     */
    public TimePickerDispatcher(Modifier modifier, TimePickerColors colors, TimePickerState state, int i) {
        this.kind = 1;
        this.modifier = modifier;
        this.colors = colors;
        this.state = state;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int changed;
        int i = this.kind;
        TimePickerState timePickerState = this.state;
        Modifier modifier = this.modifier;
        TimePickerColors timePickerColors = this.colors;
        int i2 = this.changedFlags;
        switch (i) {
            case 0:
                composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                // Each helper takes the Composer, then the stored flags, then the runtime Integer,
                // in that order after the three stored objects.
                return TimePickerKt.ak(timePickerState, modifier, timePickerColors, composer, i2, changed);
            case 1:
                composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                return TimePickerKt.i(timePickerState, modifier, timePickerColors, composer, i2, changed);
            default:
                composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                return TimePickerKt.e(timePickerState, modifier, timePickerColors, composer, i2, changed);
        }
    }
}
