/*
 * Writes one preference flag and then hides a visible MutableState; kind chooses the key and the
 * write mode.
 */
package app.filtercopy;

import a.ic.af;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PrefsResetAction implements Function0 {
    // 0 clears the in-flight flag, anything else marks the intro as seen
    public final byte kind;
    public final MutableState visibleState;
    public final SharedPreferences prefs;

    public PrefsResetAction(SharedPreferences sharedPreferences, MutableState mutableState, byte b) {
        this.kind = b;
        this.prefs = sharedPreferences;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // commit writes synchronously before the state is hidden, so the cleared in-flight
                // flag is stored by the time the UI changes; the boolean it returns is ignored.
                this.prefs.edit().putBoolean("generation-inflight", false).commit();
                this.visibleState.setValue(Boolean.FALSE);
                return af.a;
            default:
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                this.prefs.edit().putBoolean("intro_v2_seen", true).apply();
                this.visibleState.setValue(Boolean.FALSE);
                return af.a;
        }
    }
}
