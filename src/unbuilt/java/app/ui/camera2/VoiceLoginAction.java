/*
 * A click handler that stops recording. If the login session captured when the sheet was opened is
 * still valid, it passes a new VoiceSessionTask to a.nd.ae.z along with audioFxController and
 * stores the returned value in uploadJob. If the session is no longer valid, it shows an error and
 * leaves the uploading state untouched.
 */
package app.ui.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.media.ShareSink;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectSource;

import kotlin.jvm.functions.Function0;

public final class VoiceLoginAction implements Function0 {
    public final long sessionId;
    public final ShareSink audioRecorder;
    public final a.nd.ab audioFxController;
    public final Context context;
    public final MutableState isRecording;
    public final MutableState uploadError;
    public final MutableState isUploading;
    public final MutableState recordingJob;
    public final MutableState uploadJob;
    public final androidx.lifecycle.h lifecycleOwner;
    public final PelvaVanApplication application;
    public final ProjectSource recipeManager;
    public final String preparationStatus;

    public VoiceLoginAction(long sessionId, ShareSink audioRecorder, a.nd.ab audioFxController, Context context, MutableState isRecording, MutableState uploadError, MutableState isUploading, MutableState recordingJob, MutableState uploadJob, androidx.lifecycle.h lifecycleOwner, PelvaVanApplication application, ProjectSource recipeManager, String preparationStatus) {
        this.sessionId = sessionId;
        this.audioRecorder = audioRecorder;
        this.audioFxController = audioFxController;
        this.context = context;
        this.isRecording = isRecording;
        this.uploadError = uploadError;
        this.isUploading = isUploading;
        this.recordingJob = recordingJob;
        this.uploadJob = uploadJob;
        this.lifecycleOwner = lifecycleOwner;
        this.application = application;
        this.recipeManager = recipeManager;
        this.preparationStatus = preparationStatus;
    }

    @Override
    public Object invoke() {
        // Recording is turned off before the session check, so it stops even when the check fails.
        isRecording.setValue(Boolean.FALSE);
        // The check uses the sessionId captured when this object was constructed, not a fresh
        // value read at click time.
        if (!CameraVoiceSheetKt.isSessionValid(application, sessionId)) {
            // The message tells the user that the login state has changed and that they should
            // reopen the voice assistant. The method returns before loading is set.
            uploadError.setValue("登录状态已改变，请重新打开语音助手。");
            return a.jc.af.a;
        }
        // Loading is switched on and any earlier error is cleared before the task is created. The
        // task also receives isUploading and uploadError, so it can update both later.
        CameraVoiceSheetKt.setLoading(isUploading, true);
        uploadError.setValue(null);
        uploadJob.setValue(a.nd.ae.z(audioFxController, null, null, new VoiceSessionTask(recipeManager, preparationStatus, sessionId, audioRecorder, context, lifecycleOwner, application, isUploading, recordingJob, uploadError, null), 3));
        return a.jc.af.a;
    }
}
