/*
 * Turns a one-argument callback into a no-argument action and chooses the argument by mode. Mode 0
 * passes the value from PelvaVanRootKt.readPendingState. Mode 1 passes the state's RemoteHotPreset.
 * Mode 2 passes the state's number as an int. Modes 3 and 4 first set the state to false, then
 * pass null or true.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

public final class PresetCallback implements Function0 {
    public final byte mode;
    public final a.yc.b callback;
    public final MutableState state;

    public PresetCallback(a.yc.b function1, MutableState mutableState, byte b) {
        this.mode = b;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.jc.af unit = a.jc.af.a;
        MutableState mutableState = this.state;
        a.yc.b function1 = this.callback;
        switch (b) {
            case 0:
                function1.invoke(PelvaVanRootKt.readPendingState(mutableState));
                return unit;
            case 1:
                // In mode 1 the state must hold a RemoteHotPreset or null; any other type throws
                // ClassCastException.
                function1.invoke((RemoteHotPreset) mutableState.getValue());
                return unit;
            case 2:
                // In mode 2 the state must hold a non-null Number; null throws
                // NullPointerException when intValue is called.
                function1.invoke(((Number) mutableState.getValue()).intValue());
                return unit;
            case 3:
                // Modes 3 and 4 clear the flag before calling back, so the callback already sees
                // the state as false.
                mutableState.setValue(Boolean.FALSE);
                function1.invoke(null);
                return unit;
            default:
                mutableState.setValue(Boolean.FALSE);
                function1.invoke(Boolean.TRUE);
                return unit;
        }
    }
}
