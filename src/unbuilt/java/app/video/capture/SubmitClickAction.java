/*
 * Runs when the user confirms the save-or-share dialog. It reads the pending SaveShareAction,
 * hides the dialog and clears the pending value, then maps the action through ModeSwitchMap. If
 * the handler is enabled and nothing is busy, it sets busy and passes a save or share job to
 * a.nd.ae.z on the captured scope. The job receives the same states, including busy and
 * pendingAction, so this handler and the job work on one shared set.
 */
package app.video.capture;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.async.ShareLambda;
import app.filter.FreeExportQuota2;
import app.session.Fallback;
import app.video.export.VideoProjectStore;

import kotlin.jvm.functions.Function0;

/**
 * Closes the action dialog and starts the selected save or share job unless one is already running.
 */
public final class SubmitClickAction implements Function0 {
    public final MutableState pendingAction;
    public final MutableState dialogVisible;
    /**
     * When false, confirming still closes the dialog and clears the pending action, but starts no
     * job.
     */
    public final boolean enabled;
    public final a.nd.ab scope;
    public final MutableState busy;
    public final Context context;
    public final VideoProjectStore store;
    public final FreeExportQuota2 quota;
    public final MutableState taskState;
    public final State sourceState;
    public final MutableState resultState;
    public final MutableState statusState;

    public SubmitClickAction(VideoProjectStore store, FreeExportQuota2 quota, a.nd.ab scope, Context context,
            MutableState pendingAction, MutableState dialogVisible, MutableState busy, MutableState taskState,
            MutableState resultState, MutableState statusState, State sourceState, boolean enabled) {
        this.pendingAction = pendingAction;
        this.dialogVisible = dialogVisible;
        this.enabled = enabled;
        this.scope = scope;
        this.busy = busy;
        this.context = context;
        this.store = store;
        this.quota = quota;
        this.taskState = taskState;
        this.sourceState = sourceState;
        this.resultState = resultState;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke() {
        MutableState pendingAction = this.pendingAction;
        SaveShareAction value = (SaveShareAction) pendingAction.getValue();
        Boolean hidden = Boolean.FALSE;
        // Closing and clearing happen before any check. A null action, a disabled handler or a
        // busy state therefore all still dismiss the dialog.
        this.dialogVisible.setValue(hidden);
        pendingAction.setValue(null);
        int index;
        // A null pending value maps to -1, which skips all job logic.
        if (value == null) {
            index = -1;
        } else {
            index = ModeSwitchMap.$SwitchMap$app$video$capture$SaveShareAction[value.ordinal()];
        }
        if (index != -1) {
            boolean enabled = this.enabled;
            a.nd.ab scope = this.scope;
            MutableState busy = this.busy;
            Context context = this.context;
            VideoProjectStore store = this.store;
            FreeExportQuota2 quota = this.quota;
            MutableState taskState = this.taskState;
            State sourceState = this.sourceState;
            MutableState statusState = this.statusState;
            // Index 1 starts the save job and index 2 starts the share job. Any other mapped index
            // goes to Fallback.fail, and invoke then returns null instead of a.jc.af.a.
            if (index != 1) {
                if (index != 2) {
                    Fallback.fail();
                    return null;
                }
                // busy is set to true before the job is handed off. A second confirmation while
                // the job runs sees busy and starts nothing.
                if (enabled && !(Boolean) busy.getValue()) {
                    busy.setValue(Boolean.TRUE);
                    a.nd.ae.z(scope, null, null, new ShareLambda(context, quota, store, taskState, sourceState,
                            statusState, pendingAction, busy, null, (byte) 1), 3);
                }
            } else if (enabled && !VideoReviewScreenKt.isBusy(busy)) {
                // The save path tests busy through VideoReviewScreenKt.isBusy and, unlike share,
                // also passes resultState to its job.
                busy.setValue(Boolean.TRUE);
                a.nd.ae.z(scope, null, null, new VideoSaveCoroutine(context, store, quota, taskState, sourceState,
                        resultState, statusState, pendingAction, busy, null), 3);
            }
        }
        return a.jc.af.a;
    }
}
