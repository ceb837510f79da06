/*
 * Holds a TimePickerState, a TimePickerColors and one flag int. When invoked with a Composer and
 * an int, it calls TimePickerKt.t, ah or o with them, chosen by kind.
 */
package app.ui.compose2;

import androidx.compose.material3.TimePickerKt;

public final class TimePickerLambda3 implements a.xc.d {

    public final androidx.compose.material3.TimePickerState state;
    public final androidx.compose.material3.TimePickerColors colors;
    /**
     * Passed as the third argument of every target, ahead of the Composer and invoke's own int.
     */
    public final int flags;
    public final byte kind;

    public TimePickerLambda3(androidx.compose.material3.TimePickerState state, androidx.compose.material3.TimePickerColors colors, int flags, byte kind) {
        this.kind = kind;
        this.state = state;
        this.colors = colors;
        this.flags = flags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        // 0 calls TimePickerKt.t and 1 calls TimePickerKt.ah; 2 or any other byte value falls
        // through to TimePickerKt.o.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                object = TimePickerKt.t(state, colors, flags, $composer, i);
                break;
            case 1:
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = TimePickerKt.ah(state, colors, flags, $composer2, i2);
                break;
            default:
                androidx.compose.runtime.Composer $composer3 = (androidx.compose.runtime.Composer) obj;
                int i3 = ((Integer) obj2).intValue();
                object = TimePickerKt.o(state, colors, flags, $composer3, i3);
                break;
        }
        return object;
    }
}
