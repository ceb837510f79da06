/*
 * Zero-argument callback that writes into one MutableState according to a mode byte fixed at
 * construction. Modes 0 and 4 clear the state to null. Modes 1, 2, 3, 9 and 10 set it to false,
 * and modes 5 and 6 set it to true. Modes 7, 8 and every other value flip the Boolean the state
 * currently holds.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final byte mode;
    public final MutableState stateHolder;

    public StateSetterAction(MutableState stateHolder, byte mode) {
        this.mode = mode;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState stateHolder = this.stateHolder;
        switch (b) {
            case 0:
                stateHolder.setValue(null);
                return unit;
            case 1:
                stateHolder.setValue(false);
                return unit;
            case 2:
                stateHolder.setValue(false);
                return unit;
            case 3:
                stateHolder.setValue(false);
                return unit;
            case 4:
                stateHolder.setValue(null);
                return unit;
            case 5:
                stateHolder.setValue(true);
                return unit;
            case 6:
                stateHolder.setValue(true);
                return unit;
            case 7:
                // Toggle modes cast and unbox the held value, so the state must already hold a
                // non-null Boolean or this line throws; for example, true becomes false.
                stateHolder.setValue(!((Boolean) stateHolder.getValue()).booleanValue());
                return unit;
            case 8:
                stateHolder.setValue(!((Boolean) stateHolder.getValue()).booleanValue());
                return unit;
            case 9:
                stateHolder.setValue(false);
                return unit;
            case 10:
                stateHolder.setValue(false);
                return unit;
            default:
                // Any byte outside 0 to 10, negative values included, lands here and toggles, so
                // it needs the same non-null Boolean as modes 7 and 8.
                stateHolder.setValue(!((Boolean) stateHolder.getValue()).booleanValue());
                return unit;
        }
    }
}
