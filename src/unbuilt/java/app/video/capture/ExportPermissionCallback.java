/*
 * Handles the boolean result of a storage permission request. A grant starts the export through
 * VideoReviewScreenKt.startExport with every captured dependency. A denial only writes a
 * user-facing message into the error state and starts no export.
 */
package app.video.capture;

import app.coroutines.CoroutineScope;
import app.functions.ValueCallback;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.core.UnitValue;
import app.grade.VideoProjectStore;
import app.ixvorio.UsageQuota;

public final class ExportPermissionCallback implements ValueCallback {
    public final MutableState $errorMessage;
    public final State $exportState;
    public final boolean $saveEnabled;
    public final MutableState $savingState;
    public final MutableState $selectedState;
    public final MutableState $showDialog;
    public final MutableState $messageState;
    public final MutableState $pendingProject;
    public final UsageQuota $exportSettings;
    public final CoroutineScope $scope;
    public final Context $context;
    public final VideoProjectStore $viewModel;

    /**
     * The six MutableState parameters are stored so that invoke forwards them to startExport in
     * the same order they arrive here.
     */
    public ExportPermissionCallback(VideoProjectStore videoProjectStore, UsageQuota usageQuota, CoroutineScope coroutineScope, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, State state, boolean z) {
        this.$saveEnabled = z;
        this.$exportSettings = usageQuota;
        this.$scope = coroutineScope;
        this.$context = context;
        this.$viewModel = videoProjectStore;
        this.$showDialog = mutableState;
        this.$savingState = mutableState2;
        this.$selectedState = mutableState3;
        this.$messageState = mutableState4;
        this.$pendingProject = mutableState5;
        this.$errorMessage = mutableState6;
        this.$exportState = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws NullPointerException if the result is null, so the caller must deliver a
        // Boolean.
        boolean z = (Boolean) obj;
        if (z) {
            VideoReviewScreenKt.startExport(this.$viewModel, this.$exportSettings, this.$scope, this.$context, this.$showDialog, this.$savingState, this.$selectedState, this.$messageState, this.$pendingProject, this.$errorMessage, this.$exportState, this.$saveEnabled);
        } else {
            // The message, in Chinese, says that saving to the album needs storage permission and
            // that sharing or saving to a file are still possible. No other state changes on
            // denial.
            this.$errorMessage.setValue("保存到相册需要存储权限。你也可以分享或存储到文件。");
        }
        return UnitValue.INSTANCE;
    }
}
