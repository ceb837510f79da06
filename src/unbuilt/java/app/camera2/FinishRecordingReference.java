/*
 * Wraps the finishRecording step of the voice sheet as a one-argument function reference,
 * capturing the recorder, the start time and five Compose states at construction. Each invoke
 * unboxes its Boolean argument and passes it, after all captured values, to
 * CameraVoiceSheetKt.stopVoiceRecording, then returns a.ic.af.a.
 */
package app.camera2;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import app.audio.CameraVoiceRecorder;

public final class FinishRecordingReference extends a.yc.r implements a.xc.b {
    public final MutableState $hasPermission;
    public final MutableState $isCancelled;
    public final MutableState $isRecording;
    public final MutableState $isSending;
    public final CameraVoiceRecorder $recorder;
    public final MutableLongState $startTime;
    public final MutableState $statusText;

    public FinishRecordingReference(CameraVoiceRecorder cameraVoiceRecorder, MutableLongState mutableLongState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        // The super call records arity 1 and the name and signature the reference reports. The
        // signature's parameter order matches the later stopVoiceRecording call.
        super(1, a.yc.t.class, "finishRecording", "CameraVoiceSheet$finishRecording(Lcom/pelvavan/app/voice/CameraVoiceRecorder;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Z)V", 0);
        // The constructor order differs from the call order: the long state comes second here but
        // sixth in the call, so callers must keep to this constructor order.
        this.$recorder = cameraVoiceRecorder;
        this.$isRecording = mutableState;
        this.$statusText = mutableState2;
        this.$isSending = mutableState3;
        this.$hasPermission = mutableState4;
        this.$startTime = mutableLongState;
        this.$isCancelled = mutableState5;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        // A null argument throws NullPointerException when unboxed, and a non-Boolean one throws
        // ClassCastException.
        CameraVoiceSheetKt.stopVoiceRecording(this.$recorder, this.$isRecording, this.$statusText, this.$isSending, this.$hasPermission, this.$startTime, this.$isCancelled, ((Boolean) obj).booleanValue());
        return a.ic.af.a;
    }
}
