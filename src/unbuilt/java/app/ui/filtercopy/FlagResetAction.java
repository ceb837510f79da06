/*
 * A no-argument callback that writes one preference flag with apply, which returns without waiting
 * for the disk write, and then sets the given state to false. Mode 0 clears "generation-inflight",
 * and any other mode marks "intro_v2_seen" as true.
 */
package app.ui.filtercopy;

import a.jc.Unit;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final byte mode;
    public final SharedPreferences preferences;
    public final MutableState stateValue;

    public FlagResetAction(SharedPreferences preferences, MutableState notifyNamespace, byte b) {
        this.mode = b;
        this.preferences = preferences;
        // notifyNamespace is kept as stateValue, and this class only ever sets it to false.
        this.stateValue = notifyNamespace;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.preferences.edit().putBoolean("generation-inflight", false).apply();
                this.stateValue.setValue(false);
                return Unit.INSTANCE;
            default:
                this.preferences.edit().putBoolean("intro_v2_seen", true).apply();
                this.stateValue.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
