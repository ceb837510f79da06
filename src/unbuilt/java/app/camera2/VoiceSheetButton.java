/*
 * Supplies the body of a text button in the camera voice sheet. The button is enabled only while
 * busy is false, and its click runs a VoiceLoginCheckAction. That action receives the callbacks,
 * the recorder and player, startedAt and all nine state holders, and it is kept in composer memory
 * across recompositions. The label is the shared ComposableSingletons lambda.
 */
package app.camera2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;

import kotlin.jvm.functions.Function0;

public final class VoiceSheetButton implements a.xc.d {
    public final boolean busy;
    public final PelvaVanApplication application;
    public final a.xc.b onResult;
    public final AudioRecorder audioRecorder;
    public final AudioPlayer audioPlayer;
    public final Function0 onDismiss;
    public final long startedAt;
    public final MutableState recordingState;
    public final MutableState transcriptState;
    public final MutableState statusState;
    public final MutableState errorState;
    public final MutableState recordedFileState;
    public final MutableState playbackState;
    public final MutableState durationState;
    public final MutableState submittingState;
    public final MutableState resultState;

    public VoiceSheetButton(boolean busy, PelvaVanApplication application, a.xc.b onResult, AudioRecorder audioRecorder,
            AudioPlayer audioPlayer, Function0 onDismiss, long startedAt, MutableState recordingState,
            MutableState transcriptState, MutableState statusState, MutableState errorState,
            MutableState recordedFileState, MutableState playbackState, MutableState durationState,
            MutableState submittingState, MutableState resultState) {
        this.busy = busy;
        this.application = application;
        this.onResult = onResult;
        this.audioRecorder = audioRecorder;
        this.audioPlayer = audioPlayer;
        this.onDismiss = onDismiss;
        this.startedAt = startedAt;
        this.recordingState = recordingState;
        this.transcriptState = transcriptState;
        this.statusState = statusState;
        this.errorState = errorState;
        this.recordedFileState = recordedFileState;
        this.playbackState = playbackState;
        this.durationState = durationState;
        this.submittingState = submittingState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // When (changedFlags & 3) equals 2 and bit 1 is clear, the composer may skip the body and
        // jump to the group end; any other value runs it.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(55836489, changedFlags, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:219)");
            }
            // busy is a constructor value, so the enabled state changes only when a new
            // VoiceSheetButton is created with another value.
            boolean enabled = !busy;
            // Only application, onResult, audioRecorder, audioPlayer and onDismiss are compared. A
            // change to startedAt or to any state holder alone keeps the previously remembered
            // action.
            boolean changed = composer.changedInstance(application) | composer.changed(onResult)
                    | composer.changedInstance(audioRecorder) | composer.changedInstance(audioPlayer)
                    | composer.changed(onDismiss);
            Object remembered = composer.rememberedValue();
            // The action is rebuilt when a compared input changed or when nothing is remembered
            // yet, as on the first composition.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                VoiceLoginCheckAction action = new VoiceLoginCheckAction(onResult, onDismiss, application, startedAt,
                        recordingState, audioRecorder, audioPlayer, transcriptState, statusState, errorState,
                        recordedFileState, playbackState, durationState, submittingState, resultState);
                composer.updateRememberedValue(action);
                remembered = action;
            }
            ButtonKt.TextButton((Function0) remembered, null, enabled, null, null, null, null, null, null, ComposableSingletons.$lambda$892266696, composer, 805306368, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.ic.af.a;
    }
}
