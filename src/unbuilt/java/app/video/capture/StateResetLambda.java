/*
 * Holds thirty small UI callbacks that each write to a pair of Compose states. The kind passed to
 * the constructor picks one branch in invoke(). The two states' value types differ per kind:
 * Boolean, String, Integer, Float, Long, a set, a map or an AspectRatio. The caller must pair
 * states whose types match the branch it selects, or the casts and unboxing throw. Most branches
 * reset one state and set the other; a few act only when the first state is false or non-null.
 */
package app.video.capture;

import android.os.SystemClock;

import androidx.compose.runtime.MutableState;

import app.core.UnitResult;
import app.ui.camera2.AspectRatio;
import app.ui.camera2.CameraScreenKt;
import app.ui.studio.StudioScreenKt;
import app.util.EmptyMap;
import app.util.EmptySets;

import kotlin.jvm.functions.Function0;

public final class StateResetLambda implements Function0 {
    // Selects the action run by invoke().
    public final byte kind;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * Any kind above 28 reaches the default branch, which behaves the same as kind 28.
     */
    public StateResetLambda(MutableState mutableState, MutableState mutableState2, byte kind) {
        this.kind = kind;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 7 act only when the first Boolean is false; when it is true, the
                // second state keeps its value.
                if (!((Boolean) this.firstState.getValue()).booleanValue()) {
                    this.secondState.setValue(null);
                }
                return UnitResult.value;
            case 1:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(null);
                return UnitResult.value;
            case 2:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(null);
                return UnitResult.value;
            case 3:
                // Kinds 3 to 6 differ only in the string written to the first state; the second
                // always receives the Integer 1.
                this.firstState.setValue("account");
                this.secondState.setValue(1);
                return UnitResult.value;
            case 4:
                this.firstState.setValue("filter_copy");
                this.secondState.setValue(1);
                return UnitResult.value;
            case 5:
                this.firstState.setValue("home");
                this.secondState.setValue(1);
                return UnitResult.value;
            case 6:
                this.firstState.setValue("studio_export_limit");
                this.secondState.setValue(1);
                return UnitResult.value;
            case 7:
                if (!((Boolean) this.firstState.getValue()).booleanValue()) {
                    this.secondState.setValue(Boolean.FALSE);
                }
                return UnitResult.value;
            case 8:
                // Kind 8 reads the first state through CameraScreenKt.readEnabledFlag instead of a
                // direct cast. It sets the second state to true only when that call returns false.
                if (!CameraScreenKt.readEnabledFlag(this.firstState)) {
                    this.secondState.setValue(Boolean.TRUE);
                }
                return UnitResult.value;
            case 9:
                // Square becomes Standard, and every other value, Standard included, becomes
                // Square.
                this.firstState.setValue(((AspectRatio) this.firstState.getValue()) == AspectRatio.Square ? AspectRatio.Standard : AspectRatio.Square);
                CameraScreenKt.setFlagValue(this.secondState, false);
                return UnitResult.value;
            case 10:
                // The first state must hold a non-null Boolean, or the unboxing in this toggle
                // throws.
                this.firstState.setValue(Boolean.valueOf(!((Boolean) this.firstState.getValue()).booleanValue()));
                CameraScreenKt.setFlagValue(this.secondState, false);
                return UnitResult.value;
            case 11:
                CameraScreenKt.setFlagValue(this.firstState, false);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            case 12:
                CameraScreenKt.setFlagValue(this.firstState, false);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            case 13:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            case 14:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            case 15:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            case 16:
                // Kinds 16 and 17 write a time 200 ms past the current uptime only when a Float is
                // pending; an uptime of 5000 gives 5200. The Float is cleared either way, so each
                // non-null value produces at most one timestamp.
                if (((Float) this.firstState.getValue()) != null) {
                    this.secondState.setValue(Long.valueOf(SystemClock.uptimeMillis() + 200));
                }
                this.firstState.setValue(null);
                return UnitResult.value;
            case 17:
                if (((Float) this.firstState.getValue()) != null) {
                    this.secondState.setValue(Long.valueOf(SystemClock.uptimeMillis() + 200));
                }
                this.firstState.setValue(null);
                return UnitResult.value;
            case 18:
                // The flag is read back after the toggle, so the set is emptied only when this
                // call turned the flag off.
                this.firstState.setValue(Boolean.valueOf(!((Boolean) this.firstState.getValue()).booleanValue()));
                if (!((Boolean) this.firstState.getValue()).booleanValue()) {
                    this.secondState.setValue(EmptySets.instance);
                }
                return UnitResult.value;
            case 19:
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.FALSE);
                return UnitResult.value;
            case 20:
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.FALSE);
                return UnitResult.value;
            case 21:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(null);
                return UnitResult.value;
            case 22:
                // The first state gets an empty string, not null.
                this.firstState.setValue("");
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            case 23:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(null);
                return UnitResult.value;
            case 24:
                // The first state is reset to an empty map and the second to the Integer 0.
                this.firstState.setValue(EmptyMap.instance);
                this.secondState.setValue(0);
                return UnitResult.value;
            case 25:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue("");
                return UnitResult.value;
            case 26:
                this.firstState.setValue(Boolean.FALSE);
                // Kinds 26 and 27 set the second state to the Float 1.0 while clearing the first
                // flag.
                this.secondState.setValue(Float.valueOf(1.0f));
                return UnitResult.value;
            case 27:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Float.valueOf(1.0f));
                return UnitResult.value;
            case 28:
                // Kind 28 and the default hide through StudioScreenKt.setVisible before raising
                // the second flag.
                StudioScreenKt.setVisible(this.firstState, false);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
            default:
                StudioScreenKt.setVisible(this.firstState, false);
                this.secondState.setValue(Boolean.TRUE);
                return UnitResult.value;
        }
    }
}
