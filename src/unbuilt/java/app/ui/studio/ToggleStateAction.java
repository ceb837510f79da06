/*
 * Returns a Function0 that applies one fixed change to a shared MutableState, chosen by the kind
 * byte set at construction. The possible changes are to flip a boolean, set true or false, store
 * an empty string, store null, or pass the state to IxvoRioHostKt.setPreviewState with true. The
 * stored value's type must suit the kind: toggles need a non-null Boolean already present.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import app.ui.ixvorio.IxvoRioHostKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    public final byte kind;
    public final MutableState state;

    public ToggleStateAction(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                // The toggle unboxes the current value, so a null or non-Boolean value throws;
                // kinds 12, 16, 17 and 19 toggle in the same way.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 1:
                // Kinds 1, 18, 21 and 23 to 25 set true.
                state.setValue(Boolean.TRUE);
                return unit;
            case 2:
                // Kinds 2, 4 to 6, 9 to 11, 15, 26 and 27 set false.
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                // Only kind 3 writes a String, so its state must hold text, and the empty string
                // clears it.
                state.setValue("");
                return unit;
            case 4:
                state.setValue(Boolean.FALSE);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(Boolean.FALSE);
                return unit;
            case 7:
                // Kinds 7, 8 and 28, and every value from 29 up or below 0, store null, so their
                // state must accept null.
                state.setValue(null);
                return unit;
            case 8:
                state.setValue(null);
                return unit;
            case 9:
                state.setValue(Boolean.FALSE);
                return unit;
            case 10:
                state.setValue(Boolean.FALSE);
                return unit;
            case 11:
                state.setValue(Boolean.FALSE);
                return unit;
            case 12:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 13:
                // Kinds 13, 14, 20 and 22 write through setPreviewState with true instead of
                // setting the value directly.
                IxvoRioHostKt.setPreviewState(state, true);
                return unit;
            case 14:
                IxvoRioHostKt.setPreviewState(state, true);
                return unit;
            case 15:
                state.setValue(Boolean.FALSE);
                return unit;
            case 16:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 17:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 18:
                state.setValue(Boolean.TRUE);
                return unit;
            case 19:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 20:
                IxvoRioHostKt.setPreviewState(state, true);
                return unit;
            case 21:
                state.setValue(Boolean.TRUE);
                return unit;
            case 22:
                IxvoRioHostKt.setPreviewState(state, true);
                return unit;
            case 23:
                state.setValue(Boolean.TRUE);
                return unit;
            case 24:
                state.setValue(Boolean.TRUE);
                return unit;
            case 25:
                state.setValue(Boolean.TRUE);
                return unit;
            case 26:
                state.setValue(Boolean.FALSE);
                return unit;
            case 27:
                state.setValue(Boolean.FALSE);
                return unit;
            case 28:
                state.setValue(null);
                return unit;
            default:
                state.setValue(null);
                return unit;
        }
    }
}
