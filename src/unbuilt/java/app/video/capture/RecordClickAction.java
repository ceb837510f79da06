/*
 * Handles the record button: an active recording is stopped; otherwise recording starts. When
 * audio is wanted and the microphone permission is not yet granted, it asks for the permission
 * instead. audioPermissionState carries whether audio should be recorded.
 */
package app.video.capture;

import app.camera.s9;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.jvm.functions.Function0;

public final class RecordClickAction extends a.zc.r implements Function0 {
    public final VideoCaptureController controller;
    public final Context context;
    public final a.f.n permissionLauncher;
    public final MutableState audioPermissionState;

    public RecordClickAction(VideoCaptureController controller, Context context, a.f.n permissionLauncher, MutableState audioPermissionState) {
        super(0, a.zc.t.class, "record", "VideoCaptureScreen$record(Lcom/pelvavan/app/ui/video/VideoCaptureController;Landroid/content/Context;Landroidx/activity/compose/ManagedActivityResultLauncher;Landroidx/compose/runtime/MutableState;)V", 0);
        this.controller = controller;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.audioPermissionState = audioPermissionState;
    }

    @Override
    public Object invoke() {
        VideoCaptureController controller = this.controller;
        if (controller.getRecordingActive()) {
            controller.stopRecording();
        } else if (!((Boolean) this.audioPermissionState.getValue()).booleanValue() || 
            s9.a(this.context, "android.permission.RECORD_AUDIO") == 0) {
            controller.startRecording(((Boolean) this.audioPermissionState.getValue()).booleanValue());
        } else {
            // Only the permission request is made here; this call does not start recording.
            this.permissionLauncher.a("android.permission.RECORD_AUDIO");
        }
        return a.jc.af.a;
    }
}
