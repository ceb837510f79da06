/*
 * Resets four Compose states that describe one request: loading, message, selection and result.
 * The mode given at construction picks how. Modes 0 and 1 both go through
 * PelvaVanRoot.clearStates, mode 2 clears the states inline, and higher modes clear them while
 * marking a new load as started.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ResetStatesAction implements Function0 {
    public final byte mode;
    public final MutableState loading;
    public final MutableState message;
    public final MutableState selection;
    public final MutableState result;

    public ResetStatesAction(MutableState loading, MutableState message, MutableState selection, MutableState result, byte mode) {
        this.mode = mode;
        this.loading = loading;
        this.message = message;
        this.selection = selection;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        a.ic.af unit = a.ic.af.a;
        MutableState result = this.result;
        MutableState selection = this.selection;
        MutableState message = this.message;
        MutableState loading = this.loading;
        switch (mode) {
            case 0:
                PelvaVanRoot.clearStates(loading, message, selection, result);
                return unit;
            case 1:
                PelvaVanRoot.clearStates(loading, message, selection, result);
                return unit;
            case 2:
                // Mode 2 sets loading to false and the other three values to null.
                loading.setValue(Boolean.FALSE);
                message.setValue(null);
                selection.setValue(null);
                result.setValue(null);
                return unit;
            default:
                // Any mode above 2 sets loading to true while nulling the rest, so message,
                // selection and result from an earlier run do not carry into the new load.
                loading.setValue(Boolean.TRUE);
                message.setValue(null);
                selection.setValue(null);
                result.setValue(null);
                return unit;
        }
    }
}
