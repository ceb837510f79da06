/*
 * Takes one Boolean save argument and forwards it, with the captured recorder and states, to
 * CameraVoiceSheetKt.finishRecording. The arguments are not passed in constructor order:
 * durationState goes sixth, after resultState, and save goes last.
 */
package app.ui.camera2;

import app.core.Unit;
import app.functions.Function1;
import app.media.AudioController;
import app.runtime.FilterCopyScreen;
import app.runtime.FunctionReference;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

public final class VoiceRecordingFinisher extends FunctionReference implements Function1 {
	public final MutableLongState durationState;
	public final MutableState finishedFlag;
	public final MutableState resultState;
	public final MutableState statusState;
	public final MutableState recordingState;
	public final AudioController recorder;
	public final MutableState elapsedState;

	public VoiceRecordingFinisher(AudioController recorder, MutableLongState durationState, MutableState recordingState, MutableState elapsedState, MutableState statusState, MutableState resultState, MutableState finishedFlag) {
		super(1, FilterCopyScreen.class, "finishRecording", "CameraVoiceSheet$finishRecording(Lcom/pelvavan/app/voice/CameraVoiceRecorder;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Z)V", 0);
		this.recorder = recorder;
		this.recordingState = recordingState;
		this.elapsedState = elapsedState;
		this.statusState = statusState;
		this.resultState = resultState;
		this.durationState = durationState;
		this.finishedFlag = finishedFlag;
	}

	@Override
	public final Object invoke(Object p1) {
		// Unboxing means p1 must be a non-null Boolean, or a ClassCastException or
		// NullPointerException is thrown.
		boolean save = (Boolean) p1;
		CameraVoiceSheetKt.finishRecording(this.recorder, this.recordingState, this.elapsedState, this.statusState, this.resultState, this.durationState, this.finishedFlag, save);
		return Unit.value;
	}
}
