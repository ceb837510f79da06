/*
 * Entry point for saving an export. On API 28 and below it requires WRITE_EXTERNAL_STORAGE and
 * requests it through the given launcher when missing. Otherwise it calls
 * VideoReviewScreenKt.startExport directly with all captured dependencies. The result of a
 * permission request goes to whatever callback the launcher was registered with, not to this
 * class.
 */
package app.video.capture;

import app.coroutines.CoroutineScope;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.core.UnitValue;
import app.grade.VideoProjectStore;
import app.ui.PermissionLauncher;
import app.ixvorio.UsageQuota;
import app.util.ColorResourceLoader;

import kotlin.jvm.functions.Function0;

public final class WriteStoragePermissionAction implements Function0 {
    public final Context context;
    public final PermissionLauncher permissionLauncher;
    public final boolean exportEnabled;
    public final UsageQuota exportSettings;
    public final MutableState pendingState;
    public final MutableState busyState;
    public final State permissionState;
    public final MutableState errorState;
    public final MutableState projectState;
    public final CoroutineScope scope;
    public final VideoProjectStore viewModel;
    public final MutableState selectedState;
    public final MutableState messageState;

    /**
     * The constructor's parameter order differs from startExport's, and invoke reorders the states
     * when forwarding them. Keep both lists in step when either one changes.
     */
    public WriteStoragePermissionAction(Context context, PermissionLauncher permissionLauncher, boolean z, UsageQuota usageQuota, MutableState mutableState, MutableState mutableState2, State state, MutableState mutableState3, MutableState mutableState4, CoroutineScope coroutineScope, VideoProjectStore videoProjectStore, MutableState mutableState5, MutableState mutableState6) {
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.exportEnabled = z;
        this.exportSettings = usageQuota;
        this.pendingState = mutableState;
        this.busyState = mutableState2;
        this.permissionState = state;
        this.errorState = mutableState3;
        this.projectState = mutableState4;
        this.scope = coroutineScope;
        this.viewModel = videoProjectStore;
        this.selectedState = mutableState5;
        this.messageState = mutableState6;
    }

    @Override
    public final Object invoke() {
        // The version is checked first: from API 29 the permission is never checked and export
        // starts at once. A result other than 0 (PERMISSION_GRANTED) means the permission is
        // missing, so the request is launched and this call starts no export.
        if (Build.VERSION.SDK_INT <= 28 && ColorResourceLoader.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            VideoReviewScreenKt.startExport(this.viewModel, this.exportSettings, this.scope, this.context, this.pendingState, this.busyState, this.errorState, this.projectState, this.selectedState, this.messageState, this.permissionState, this.exportEnabled);
        }
        return UnitValue.INSTANCE;
    }
}
