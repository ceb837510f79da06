/*
 * Handles a request to export or share a video: when allowed, it either starts the share work in
 * the coroutine scope or raises an export prompt instead. promptShown acts as a busy flag and is
 * also handed to ShareLambda. The other states pass through unchanged to that lambda.
 */
package app.video.capture;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.async.ShareLambda;
import app.filter.FeatureLimit;
import app.filter.FreeExportQuota2;
import app.filter.MembershipState;
import app.video.export.VideoProjectStore;

import kotlin.jvm.functions.Function0;

public final class ExportPromptAction implements Function0 {
    public final boolean enabled;
    public final FreeExportQuota2 exportRequest;
    public final MutableState promptShown;
    public final State membership;
    public final MutableState promptState;
    public final MutableState pendingFlag;
    public final a.nd.ab scope;
    public final Context context;
    public final VideoProjectStore navigator;
    public final MutableState busyState;
    public final MutableState resultState;

    public ExportPromptAction(boolean enabled,
                              FreeExportQuota2 exportRequest, 
                              MutableState promptShown, 
                              State membership, 
                              MutableState promptState, 
                              MutableState pendingFlag, 
                              a.nd.ab scope, 
                              Context context, 
                              VideoProjectStore navigator, 
                              MutableState busyState, 
                              MutableState resultState) {
        this.enabled = enabled;
        this.exportRequest = exportRequest;
        this.promptShown = promptShown;
        this.membership = membership;
        this.promptState = promptState;
        this.pendingFlag = pendingFlag;
        this.scope = scope;
        this.context = context;
        this.navigator = navigator;
        this.busyState = busyState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        boolean enabled = this.enabled;
        // A disabled action, or a prompt already marked shown, returns at once, so repeated calls
        // while share work is under way start nothing new.
        if (enabled) {
            MutableState promptShown = this.promptShown;
            if (((Boolean) promptShown.getValue()).booleanValue()) {
                return a.jc.af.a;
            }
            State membership = this.membership;
            boolean isMember = ((MembershipState) membership.getValue()).isMember();
            FreeExportQuota2 exportRequest = this.exportRequest;
            MutableState promptState = this.promptState;
            // Members skip the quota check entirely, because the || stops before
            // requiresExportPrompt is called. Non-members go straight to sharing only when video
            // export needs no prompt.
            if (isMember || !exportRequest.requiresExportPrompt(FeatureLimit.VideoExport)) {
                if (enabled) {
                    if (!((Boolean) promptShown.getValue()).booleanValue()) {
                        // Sets promptShown before launching, so a second call made before anything
                        // resets it returns early at the guard above.
                        promptShown.setValue(Boolean.TRUE);
                        ShareLambda shareLambda = new ShareLambda(this.context, exportRequest, this.navigator, this.busyState, membership, this.resultState, promptState, promptShown, null, (byte) 1);
                        // Starts the work without waiting; this call returns as soon as the
                        // coroutine is launched.
                        a.nd.ae.z(this.scope, null, null, shareLambda, 3);
                    }
                }
            } else {
                // Instead of sharing, records Share as the chosen action and raises pendingFlag.
                // promptShown stays false, so a later call can try again.
                promptState.setValue(SaveShareAction.Share);
                pendingFlag.setValue(Boolean.TRUE);
            }
        }
        return a.jc.af.a;
    }
}
