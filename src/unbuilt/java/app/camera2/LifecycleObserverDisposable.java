/*
 * Cleanup object returned to a disposable effect; Compose calls dispose when the effect leaves
 * composition or its keys change. dispose does two things in a fixed order. It first calls
 * removeObserver on lifecycle with the StopObserver, then hands the recorder, the player and all
 * seven voice-session states to CameraVoiceSheetKt.resetVoiceSession. The fields are set once in
 * the constructor and never change, so dispose releases exactly the objects it was given.
 */
package app.camera2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    /**
     * The holder passed to removeObserver in dispose; nothing else is called on it here.
     */
    public final androidx.lifecycle.h lifecycle;
    public final StopObserver observer;
    public final AudioRecorder recorder;
    public final AudioPlayer player;
    public final MutableState progress;
    public final MutableState voiceRequest;
    public final MutableState aiCaptureId;
    public final MutableState aiAnalysisStarted;
    public final MutableState voiceSessionOpen;
    public final MutableState countdownSeconds;
    public final MutableState stopRequested;

    public LifecycleObserverDisposable(androidx.lifecycle.h lifecycle, StopObserver observer, AudioRecorder recorder,
            AudioPlayer player, MutableState progress, MutableState voiceRequest, MutableState aiCaptureId,
            MutableState aiAnalysisStarted, MutableState voiceSessionOpen, MutableState countdownSeconds,
            MutableState stopRequested) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.recorder = recorder;
        this.player = player;
        this.progress = progress;
        this.voiceRequest = voiceRequest;
        this.aiCaptureId = aiCaptureId;
        this.aiAnalysisStarted = aiAnalysisStarted;
        this.voiceSessionOpen = voiceSessionOpen;
        this.countdownSeconds = countdownSeconds;
        this.stopRequested = stopRequested;
    }

    @Override
    public final void dispose() {
        // The observer is detached first, before the recorder, player and states are passed to the
        // reset.
        lifecycle.removeObserver(observer);
        CameraVoiceSheetKt.resetVoiceSession(recorder, player, progress, voiceRequest, aiCaptureId, aiAnalysisStarted,
                voiceSessionOpen, countdownSeconds, stopRequested);
    }
}
