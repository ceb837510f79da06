/*
 * Click handler that consumes the pending export choice and starts the matching background job. It
 * reads the chosen ExportChoice and clears both the choice and a flag state. For Save it then
 * launches SaveVideoToAlbum, and for Share it launches StudioExportJob, both in the given
 * coroutine scope. A pending state is set to true before each launch so that a later click starts
 * no parallel job, and the launched job receives that same state along with the others.
 */
package app.video.capture;

import app.coroutines.BuildersKt;
import app.coroutines.CoroutineScope;
import app.pipeline.ComposeDebug;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.core.UnitValue;
import app.grade.SaveVideoToAlbum;
import app.grade.VideoProjectStore;
import app.tasks.StudioExportJob;
import app.ixvorio.UsageQuota;

import kotlin.jvm.functions.Function0;

public final class ExportRequestAction implements Function0 {
    public final MutableState choiceState;
    public final MutableState flagState;
    public final boolean exportEnabled;
    public final CoroutineScope scope;
    public final MutableState pendingState;
    public final Context context;
    public final VideoProjectStore viewModel;
    public final UsageQuota exportSettings;
    public final MutableState busyState;
    public final State permissionState;
    public final MutableState projectState;
    public final MutableState errorState;

    /**
     * Roles are assigned by position, so callers must pass the states in exactly this order.
     */
    public ExportRequestAction(VideoProjectStore videoProjectStore, UsageQuota usageQuota, CoroutineScope coroutineScope, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, State state, boolean z) {
        this.choiceState = mutableState;
        this.flagState = mutableState2;
        this.exportEnabled = z;
        this.scope = coroutineScope;
        this.pendingState = mutableState3;
        this.context = context;
        this.viewModel = videoProjectStore;
        this.exportSettings = usageQuota;
        this.busyState = mutableState4;
        this.permissionState = state;
        this.projectState = mutableState5;
        this.errorState = mutableState6;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.choiceState;
        ExportChoice exportChoice = (ExportChoice) mutableState.getValue();
        // The flag and the choice are cleared before the null check. Even a click with no choice
        // resets them, and a given choice is acted on at most once.
        this.flagState.setValue(Boolean.FALSE);
        mutableState.setValue(null);
        // No choice was made, so nothing is launched.
        if (exportChoice == null) {
            return UnitValue.INSTANCE;
        }
        boolean z = this.exportEnabled;
        CoroutineScope coroutineScope = this.scope;
        MutableState mutableState2 = this.pendingState;
        Context context = this.context;
        VideoProjectStore videoProjectStore = this.viewModel;
        UsageQuota usageQuota = this.exportSettings;
        MutableState mutableState3 = this.busyState;
        State state = this.permissionState;
        MutableState mutableState4 = this.projectState;
        MutableState mutableState5 = this.errorState;
        // Both branches require export to be enabled and no job already pending. If either check
        // fails, the click has only the clearing effect above.
        if (exportChoice == ExportChoice.Save) {
            if (z && !VideoReviewScreenKt.flagValue(mutableState2)) {
                // Set before the launch, so a later click sees true and launches nothing while the
                // state stays set.
                mutableState2.setValue(Boolean.TRUE);
                BuildersKt.launch(coroutineScope, null, null, new SaveVideoToAlbum(context, videoProjectStore, usageQuota, mutableState3, state, mutableState4, mutableState5, mutableState, mutableState2, null), 3);
            }
        } else if (exportChoice == ExportChoice.Share) {
            // Same guard as Save, but the state is read directly instead of through flagValue.
            if (z && !((Boolean) mutableState2.getValue()).booleanValue()) {
                mutableState2.setValue(Boolean.TRUE);
                BuildersKt.launch(coroutineScope, null, null, new StudioExportJob(context, usageQuota, videoProjectStore, mutableState3, state, mutableState5, mutableState, mutableState2, null), 3);
            }
        } else {
            ComposeDebug.noWhenBranchMatched();
            return null;
        }
        return UnitValue.INSTANCE;
    }
}
