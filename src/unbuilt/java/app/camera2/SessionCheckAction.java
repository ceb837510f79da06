/*
 * Action that closes a dialog and starts an analysis only when the stored user is still the
 * signed-in one. invoke hides the dialog, reads the user id saved in pendingUserId, compares it
 * with the session store, and checks that the auth manager still has a session. On a match it sets
 * analyzing and clears errorMessage. It then builds a SessionAnalysisTask from the AI client,
 * catalog, lifecycle, capture controller and the result and progress states, and passes it with
 * scope to a.md.ad.z, storing the return value in analysisJob. On a mismatch it only writes a
 * fixed message into errorMessage.
 */
package app.camera2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.capture.CaptureController;
import app.lifecycle.ScreenLifecycle;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiClient;
import com.pelvavan.app.data.AppCatalog;

import kotlin.jvm.functions.Function0;

public final class SessionCheckAction implements Function0 {
    public final PelvaVanApplication application;
    public final a.md.aa scope;
    /**
     * Visibility flag of the dialog this action closes.
     */
    public final MutableState dialogVisible;
    /**
     * Boxed Long; null means nothing is pending, and invoke returns after hiding the dialog.
     */
    public final MutableState pendingUserId;
    public final MutableState errorMessage;
    public final MutableState analyzing;
    public final AiClient aiClient;
    public final AppCatalog appCatalog;
    public final ScreenLifecycle lifecycle;
    public final CaptureController captureController;
    public final MutableState resultState;
    public final MutableState detailState;
    public final MutableState previewState;
    public final MutableFloatState progress;
    public final MutableIntState stepIndex;
    public final MutableState titleState;
    public final MutableState summaryState;
    public final MutableState tagsState;
    public final MutableState notesState;
    public final MutableState extraState;
    /**
     * Receives the value returned by a.md.ad.z for the started task.
     */
    public final MutableState analysisJob;

    public SessionCheckAction(CaptureController captureController, ScreenLifecycle lifecycle, a.md.aa scope,
            MutableFloatState progress, MutableIntState stepIndex, MutableState dialogVisible,
            MutableState pendingUserId, MutableState errorMessage, MutableState analyzing, MutableState resultState,
            MutableState detailState, MutableState previewState, MutableState titleState, MutableState summaryState,
            MutableState tagsState, MutableState notesState, MutableState extraState, MutableState analysisJob,
            PelvaVanApplication application, AppCatalog appCatalog, AiClient aiClient) {
        this.application = application;
        this.scope = scope;
        this.dialogVisible = dialogVisible;
        this.pendingUserId = pendingUserId;
        this.errorMessage = errorMessage;
        this.analyzing = analyzing;
        this.aiClient = aiClient;
        this.appCatalog = appCatalog;
        this.lifecycle = lifecycle;
        this.captureController = captureController;
        this.resultState = resultState;
        this.detailState = detailState;
        this.previewState = previewState;
        this.progress = progress;
        this.stepIndex = stepIndex;
        this.titleState = titleState;
        this.summaryState = summaryState;
        this.tagsState = tagsState;
        this.notesState = notesState;
        this.extraState = extraState;
        this.analysisJob = analysisJob;
    }

    @Override
    public final Object invoke() {
        // Hiding comes first, so the dialog closes on every outcome, including a null user id.
        dialogVisible.setValue(Boolean.FALSE);
        Long userId = (Long) pendingUserId.getValue();
        if (userId != null) {
            // Unboxed once, so the same id is compared with the session store and handed to the
            // task.
            long expectedUserId = userId;
            // Only continue while the same user is still signed in
            if (application.getSessionStore().userId == expectedUserId && application.getAuthManager().hasSession()) {
                // analyzing is set and the old error cleared before the task is created, so the
                // previous error is gone while the new run is pending.
                CameraScreenStates.setFlag(analyzing, true);
                errorMessage.setValue(null);
                // errorMessage and analyzing are also handed to SessionAnalysisTask, so the task
                // and this action share those states.
                analysisJob.setValue(a.md.ad.z(scope, null, null,
                        new SessionAnalysisTask(aiClient, appCatalog, expectedUserId, application, lifecycle,
                                captureController, resultState, errorMessage, detailState, previewState, progress,
                                stepIndex, titleState, summaryState, tagsState, notesState, extraState, analyzing,
                                null), 3));
            } else {
                // Written when the stored id no longer matches or the session has ended; analyzing
                // is left unchanged in this case.
                errorMessage.setValue("\u767b\u5f55\u72b6\u6001\u5df2\u6539\u53d8\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
        return a.ic.af.a;
    }
}
