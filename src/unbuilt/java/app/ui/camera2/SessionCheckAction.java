/*
 * A click handler that sets isActiveState to false. It then checks the stored session id. If the
 * id belongs to the signed-in user and an auth session exists, it passes a new SessionCheckTask to
 * a.nd.ae.z and stores the result in taskState. The task carries the recipe source, the device
 * catalog, the speech handler and every result and progress state. If the session no longer
 * matches, it sets a retry error. If no id is stored, nothing else happens.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.preview.PreviewSurface;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.ProjectSource;

import kotlin.jvm.functions.Function0;

public final class SessionCheckAction implements Function0 {
    public final PelvaVanApplication application;
    public final a.nd.ab actionsHandler;
    public final MutableState isActiveState;
    public final MutableState sessionIdState;
    public final MutableState errorState;
    public final MutableState loadingState;
    public final ProjectSource recipeSource;
    public final AppCatalog deviceConfig;
    public final a.l4.h speechHandler;
    public final PreviewSurface lifecycleOwner;
    public final MutableState jobState;
    public final MutableState isActiveState2;
    public final MutableState resultState;
    public final MutableFloatState progressState;
    public final MutableIntState stepState;
    public final MutableState textState;
    public final MutableState imageState;
    public final MutableState flagState;
    public final MutableState promptState;
    public final MutableState responseState;
    public final MutableState taskState;

    public SessionCheckAction(PreviewSurface lifecycleOwner, a.l4.h speechHandler,
            a.nd.ab actionsHandler, MutableFloatState progressState, MutableIntState stepState,
            MutableState isActiveState, MutableState sessionIdState, MutableState errorState,
            MutableState loadingState, MutableState jobState, MutableState isActiveState2,
            MutableState resultState, MutableState textState, MutableState imageState,
            MutableState flagState, MutableState promptState, MutableState responseState,
            MutableState taskState, PelvaVanApplication application, AppCatalog deviceConfig,
            ProjectSource recipeSource) {
        this.application = application;
        this.actionsHandler = actionsHandler;
        this.isActiveState = isActiveState;
        this.sessionIdState = sessionIdState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.recipeSource = recipeSource;
        this.deviceConfig = deviceConfig;
        this.speechHandler = speechHandler;
        this.lifecycleOwner = lifecycleOwner;
        this.jobState = jobState;
        this.isActiveState2 = isActiveState2;
        this.resultState = resultState;
        this.progressState = progressState;
        this.stepState = stepState;
        this.textState = textState;
        this.imageState = imageState;
        this.flagState = flagState;
        this.promptState = promptState;
        this.responseState = responseState;
        this.taskState = taskState;
    }

    @Override
    public Object invoke() {
        PelvaVanApplication application = this.application;
        a.nd.ab actionsHandler = this.actionsHandler;
        MutableState isActiveState = this.isActiveState;
        MutableState sessionIdState = this.sessionIdState;
        MutableState errorState = this.errorState;
        MutableState loadingState = this.loadingState;
        ProjectSource recipeSource = this.recipeSource;
        AppCatalog deviceConfig = this.deviceConfig;
        a.l4.h speechHandler = this.speechHandler;
        PreviewSurface lifecycleOwner = this.lifecycleOwner;
        MutableState jobState = this.jobState;
        MutableState isActiveState2 = this.isActiveState2;
        MutableState resultState = this.resultState;
        MutableFloatState progressState = this.progressState;
        MutableIntState stepState = this.stepState;
        MutableState textState = this.textState;
        MutableState imageState = this.imageState;
        MutableState flagState = this.flagState;
        MutableState promptState = this.promptState;
        MutableState responseState = this.responseState;
        MutableState taskState = this.taskState;
        // isActiveState is cleared before any check, so it ends up false on every path, including
        // when no session id is stored.
        isActiveState.setValue(Boolean.FALSE);
        Long sessionId = (Long) sessionIdState.getValue();
        // A null session id means no session was captured. The method then returns without
        // touching the error, loading or task state.
        if (sessionId != null) {
            long sessionId2 = sessionId.longValue();
            // Both conditions must hold: the account's userId equals the stored id, and
            // getAuth().hasSession() is true. For example, with a stored id of 42, if user 42 is
            // current but has no session, the code takes the error branch.
            if (application.getAccountState().userId == sessionId2 && application.getAuth().hasSession()) {
                // Loading is switched on and the previous error cleared before the task starts.
                // The task also receives loadingState and errorState, so it can update both when
                // it finishes.
                LoadingChecker.setLoading(loadingState, true);
                errorState.setValue(null);
                // sessionId2 is the unboxed stored id passed to the task. Each click overwrites
                // taskState with the newly returned value.
                taskState.setValue(a.nd.ae.z(actionsHandler, null, null,
                        new SessionCheckTask(recipeSource, deviceConfig, sessionId2, application,
                                speechHandler, lifecycleOwner, jobState, errorState, isActiveState2,
                                resultState, progressState, stepState, textState, imageState, flagState,
                                promptState, responseState, loadingState, null),
                        3));
            } else {
                // The message tells the user that the login state has changed and asks them to try
                // again. Loading is left untouched on this path.
                errorState.setValue("登录状态已改变，请重试");
            }
        }
        return a.jc.af.a;
    }
}
