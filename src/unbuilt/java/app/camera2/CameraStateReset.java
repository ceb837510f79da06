/*
 * Wraps a dismiss callback so that closing the voice sheet first tears down the voice session.
 * Invoking it hands the captured recorder, player and seven voice states to
 * CameraVoiceSheetKt.resetVoiceSession, then runs the dismiss callback, so the reset always
 * happens before the caller is told to dismiss.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback; every value it needs is captured at construction and never reassigned,
 * so one instance can be invoked repeatedly with the same targets.
 */
public final class CameraStateReset implements Function0 {
    // Selects which of the merged lambdas this instance runs.
    public final byte $method;
    public final Function0 $onDismiss;
    public final AudioRecorder $recorder;
    public final AudioPlayer $voiceClientId;
    public final MutableState $voiceCode;
    public final MutableState $voiceLoading;
    public final MutableState $voiceError;
    public final MutableState $voiceChallengeToken;
    public final MutableState $voiceChallengeId;
    public final MutableState $voiceRecording;
    public final MutableState $voiceSent;

    /**
     * Argument order matters: the seven MutableState values are stored as code, loading, error,
     * challenge token, challenge id, recording, sent, and resetVoiceSession receives them in that
     * same order, so swapping two arguments here silently resets the wrong state.
     */
    public CameraStateReset(Function0 function0, AudioRecorder audioRecorder, AudioPlayer audioPlayer, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, byte b) {
        this.$method = b;
        this.$onDismiss = function0;
        this.$recorder = audioRecorder;
        this.$voiceClientId = audioPlayer;
        this.$voiceCode = mutableState;
        this.$voiceLoading = mutableState2;
        this.$voiceError = mutableState3;
        this.$voiceChallengeToken = mutableState4;
        this.$voiceChallengeId = mutableState5;
        this.$voiceRecording = mutableState6;
        this.$voiceSent = mutableState7;
    }

    @Override
    public final Object invoke() {
        a.ic.af unit = a.ic.af.a;
        Function0 function0 = this.$onDismiss;

        // Case 0 and every other selector value run the same reset-then-dismiss sequence; any
        // value other than 0 lands in the default branch.
        switch (this.$method) {
            case 0:
                CameraVoiceSheetKt.resetVoiceSession(this.$recorder, this.$voiceClientId, this.$voiceCode, this.$voiceLoading, this.$voiceError, this.$voiceChallengeToken, this.$voiceChallengeId, this.$voiceRecording, this.$voiceSent);
                function0.invoke();
                return unit;

            default:
                CameraVoiceSheetKt.resetVoiceSession(this.$recorder, this.$voiceClientId, this.$voiceCode, this.$voiceLoading, this.$voiceError, this.$voiceChallengeToken, this.$voiceChallengeId, this.$voiceRecording, this.$voiceSent);
                function0.invoke();
                return unit;
        }
    }
}
