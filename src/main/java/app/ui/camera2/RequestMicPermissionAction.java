/*
 * Starts the microphone permission flow for the voice sheet. It clears the pending flag and stops
 * with a re-open message if the session is no longer active and resumed. Otherwise it either
 * reports the microphone ready, or records that a request was made and passes RECORD_AUDIO to the
 * permission launcher.
 */
package app.ui.camera2;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestMicPermissionAction implements Function0 {
    public final Context $context;
    public final ManagedActivityResultLauncher $permissionLauncher;
    public final MutableState micPermissionRequestPending$delegate;
    public final Lifecycle $lifecycle;
    public final PelvaVanApplication $app;
    public final long $sessionId;
    public final MutableState inputText$delegate;
    public final MutableState hasMicPermission$delegate;
    public final MutableState micPermissionRequested$delegate;

    /**
     * sessionId comes first in the arguments, unlike the field order, and context comes third.
     */
    public RequestMicPermissionAction(long sessionId, ManagedActivityResultLauncher permissionLauncher, Context context, MutableState micPermissionRequestPending, MutableState inputText, MutableState hasMicPermission, MutableState micPermissionRequested, Lifecycle lifecycle, PelvaVanApplication app) {
        $context = context;
        $permissionLauncher = permissionLauncher;
        micPermissionRequestPending$delegate = micPermissionRequestPending;
        $lifecycle = lifecycle;
        $app = app;
        $sessionId = sessionId;
        inputText$delegate = inputText;
        hasMicPermission$delegate = hasMicPermission;
        micPermissionRequested$delegate = micPermissionRequested;
    }

    @Override
    public Object invoke() {
        micPermissionRequestPending$delegate.setValue(false);
        // The session check runs before any permission state changes, so a stale sheet only gets
        // the message.
        if (!CameraVoiceSheetKtKt.isVoiceReady($lifecycle, $app, $sessionId)) {
            inputText$delegate.setValue("登录状态已改变，请重新打开语音助手。");
            return Unit.INSTANCE;
        }
        // A return of 0 from checkSelfPermission marks the permission held and shows the ready text
        // with no request; any other value goes to the launcher.
        if (ContextCompat.checkSelfPermission($context, "android.permission.RECORD_AUDIO") == 0) {
            hasMicPermission$delegate.setValue(true);
            inputText$delegate.setValue("麦克风已就绪，请按住说话。");
        } else {
            // The requested flag is set before the launcher is called.
            micPermissionRequested$delegate.setValue(true);
            $permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
        return Unit.INSTANCE;
    }
}
