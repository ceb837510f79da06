/*
 * Binds an AnalogTimePickerState, a modifier, a TimePickerColors and an enabled flag. When invoked
 * with a Composer and an int, it forwards them with both flag ints to TimePickerKt.aj for kind 0,
 * or to TimePickerKt.ai otherwise.
 */
package app.ui.compose2;

import androidx.compose.material3.TimePickerKt;

public final class TimePickerDialogLambda implements a.xc.d {

    public final androidx.compose.material3.AnalogTimePickerState state;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.material3.TimePickerColors colors;
    public final boolean enabled;
    /**
     * Only 0 is checked; any other value, such as 1, sends the call to TimePickerKt.ai.
     */
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;

    public TimePickerDialogLambda(androidx.compose.material3.AnalogTimePickerState state, androidx.compose.ui.Modifier modifier, androidx.compose.material3.TimePickerColors colors, boolean enabled, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.colors = colors;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                // A first argument that is not a Composer, or a second that is null or not an
                // Integer, throws before the target runs.
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                object = TimePickerKt.aj(state, modifier, colors, enabled, changedFlags, defaultFlags, $composer, i);
                break;
            default:
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = TimePickerKt.ai(state, modifier, colors, enabled, changedFlags, defaultFlags, $composer2, i2);
                break;
        }
        return object;
    }
}
