/*
 * Lifecycle observer that resets the voice session whenever its owner reaches ON_STOP, using the
 * same recorder, player and seven voice states that CameraStateReset hands to
 * CameraVoiceSheetKt.resetVoiceSession.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;

public final class StopObserver implements androidx.lifecycle.k {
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
     * States must be passed as code, loading, error, challenge token, challenge id, recording,
     * sent, the order forwarded to resetVoiceSession.
     */
    public StopObserver(AudioRecorder audioRecorder, AudioPlayer audioPlayer, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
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
    public final void onStateChanged(a.l4.h owner, androidx.lifecycle.h.a_2 event) {
        // Every other event is ignored and the owner argument is unused, so each ON_STOP the owner
        // reaches triggers another reset.
        if (event == androidx.lifecycle.h.a_2.ON_STOP) {
            CameraVoiceSheetKt.resetVoiceSession(this.$recorder, this.$voiceClientId, this.$voiceCode, this.$voiceLoading, this.$voiceError, this.$voiceChallengeToken, this.$voiceChallengeId, this.$voiceRecording, this.$voiceSent);
        }
    }
}
