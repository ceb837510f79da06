/*
 * Click handler that starts a voice session only if the login session is still valid. It clears
 * the loading flag first, then either marks recording active, clears the error and stores the
 * result of a.md.ad.z started with a new CameraSpeakSession, or sets an error message and starts
 * nothing.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.audio.AudioPlayer;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiClient;

import kotlin.jvm.functions.Function0;

public final class VoiceLoginClick implements Function0 {
    public final a.md.aa $scope;
    public final PelvaVanApplication $app;
    public final AiClient $repository;
    public final String $token;
    public final AudioPlayer $callback;
    public final Context $context;
    public final androidx.lifecycle.h $lifecycleOwner;
    public final MutableState $loading;
    public final MutableState $pendingResult;
    public final MutableState $sessionJob;
    public final long $userId;
    public final MutableState<String> $voiceError;
    public final MutableState<Boolean> $voiceRecording;

    /**
     * Parameter names differ from fields: errorMessage goes to $voiceError, voiceActive to
     * $voiceRecording and jobState to $sessionJob; VoiceSheetContent passes its values in this
     * order.
     */
    public VoiceLoginClick(long userId, AudioPlayer callback, a.md.aa scope, Context context, MutableState loading, MutableState errorMessage, MutableState voiceActive, MutableState pendingResult, MutableState jobState, androidx.lifecycle.h lifecycleOwner, PelvaVanApplication app, AiClient repository, String token) {
        this.$scope = scope;
        this.$loading = loading;
        this.$app = app;
        this.$userId = userId;
        this.$voiceError = errorMessage;
        this.$voiceRecording = voiceActive;
        this.$repository = repository;
        this.$token = token;
        this.$callback = callback;
        this.$context = context;
        this.$lifecycleOwner = lifecycleOwner;
        this.$pendingResult = pendingResult;
        this.$sessionJob = jobState;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.FALSE;
        // Loading is cleared on both paths, before the validity check.
        this.$loading.setValue(bool);
        // Validity is checked against $app and $userId on each click, not at construction.
        if (CameraVoiceSheetKt.isSessionValid(this.$app, this.$userId)) {
            CameraVoiceSheetKt.setFlag(this.$voiceRecording, true);
            this.$voiceError.setValue(null);
            // CameraSpeakSession gets the same $voiceRecording and $voiceError holders set just
            // above; the previous $sessionJob value is replaced without further handling here.
            this.$sessionJob.setValue(a.md.ad.z(this.$scope, null, null, new CameraSpeakSession(this.$repository, this.$token, this.$userId, this.$callback, this.$context, this.$lifecycleOwner, this.$app, this.$voiceRecording, this.$pendingResult, this.$voiceError, null), 3));
            return a.ic.af.a;
        }
        // The session check failed, so recording stays as it was and $sessionJob is not touched.
        this.$voiceError.setValue("\u767b\u5f55\u72b6\u6001\u5df2\u6539\u53d8\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u8bed\u97f3\u52a9\u624b\u3002");
        return a.ic.af.a;
    }
}
