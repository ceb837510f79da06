/*
 * Handles the granted flag from a microphone permission request. It always clears the pending
 * flag, and only when a request was pending does it post a status line. That line says the
 * microphone is ready to hold and speak, or, when permission is refused or recording is not ready,
 * that the user can type instead.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import app.core.Unit;
import app.lambda.ValueCallback;

import com.pelvavan.app.PelvaVanApplication;

public final class MicPermissionResult implements ValueCallback {
    public final MutableState permissionPending;
    public final androidx.lifecycle.h lifecycle;
    public final PelvaVanApplication application;
    public final long token;
    public final MutableState statusMessage;

    public MicPermissionResult(MutableState permissionPending, androidx.lifecycle.h lifecycle, PelvaVanApplication application, long token, MutableState statusMessage) {
        this.permissionPending = permissionPending;
        this.lifecycle = lifecycle;
        this.application = application;
        this.token = token;
        this.statusMessage = statusMessage;
    }

    @Override // app.lambda.ValueCallback
    public final Object invoke(Object obj) {
        boolean granted = ((Boolean) obj).booleanValue();
        MutableState permissionPending = this.permissionPending;
        // Read before clearing, so a result with nothing pending changes only the flag and leaves
        // the message as it was.
        boolean wasPending = ((Boolean) permissionPending.getValue()).booleanValue();
        permissionPending.setValue(Boolean.FALSE);
        MutableState statusMessage = this.statusMessage;
        // Granted but not ready for this lifecycle, application and token falls to the typing
        // message, since the else branch tests only wasPending.
        if (granted && wasPending && CameraVoiceSheetKt.isReadyToRecord(this.lifecycle, this.application, this.token)) {
            statusMessage.setValue("麦克风已就绪，请按住说话。");
        } else if (wasPending) {
            statusMessage.setValue("未获得麦克风权限，可以直接键入。");
        }
        return Unit.INSTANCE;
    }
}
