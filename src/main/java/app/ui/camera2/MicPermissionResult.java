/*
 * Handles the result of the microphone permission request by updating the voice sheet's status
 * text, but only if this screen had a request pending.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MicPermissionResult implements Function1 {
    public final MutableState micPermissionRequestPending;
    public final Lifecycle $lifecycle;
    public final PelvaVanApplication $app;
    public final long $sessionId;
    public final MutableState inputText;

    public MicPermissionResult(MutableState mutableState, Lifecycle lifecycle, PelvaVanApplication pelvaVanApplication, long sessionId, MutableState mutableState2) {
        micPermissionRequestPending = mutableState;
        $lifecycle = lifecycle;
        $app = pelvaVanApplication;
        $sessionId = sessionId;
        inputText = mutableState2;
    }

    @Override
    public Object invoke(Object p0) {
        boolean granted = (Boolean) p0;
        MutableState mutableState = micPermissionRequestPending;
        boolean value = ((Boolean) mutableState.getValue());
        // The pending flag is read, then cleared before any branch. A late or repeated result
        // therefore finds false and leaves the text unchanged.
        mutableState.setValue(false);
        // A grant while pending, but with the session no longer active and resumed, falls through
        // to the else branch and shows the not-granted text.
        if (granted && value && CameraVoiceSheetKtKt.isVoiceReady($lifecycle, $app, $sessionId)) {
            inputText.setValue("麦克风已就绪，请按住说话。");
        } else if (value) {
            inputText.setValue("未获得麦克风权限，可以直接键入。");
        }
        return Unit.INSTANCE;
    }
}
