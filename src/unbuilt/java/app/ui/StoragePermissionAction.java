/*
 * Starts an export from the studio, but first makes sure legacy storage write permission is held.
 * Before the permission branch, both modes record three values in UI state: a boolean flag, the
 * current export folder and the current project id. On Android 9 and lower, when the check on
 * WRITE_EXTERNAL_STORAGE returns a nonzero value, the permission launcher runs and no export
 * starts in this call. Otherwise, mode 0 calls tryStartExport and every other mode calls
 * requestExport with a new WriteImageJob.
 */
package app.ui;

import app.camera.s9;

import app.studio.jobs.StudioUiState;
import app.studio.jobs.WriteImageJob;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class StoragePermissionAction implements Function0 {
    public final byte mode;
    public final PelvaVanApplication app;
    public final StudioViewModel viewModel;
    public final Context context;
    public final a.f.n permissionLauncher;
    public final MutableState loading;
    public final MutableState storageDir;
    public final MutableState presetState;

    public StoragePermissionAction(PelvaVanApplication app, StudioViewModel viewModel, Context context, a.f.n actLauncher, MutableState hasPermission, MutableState aiEnabled, MutableState firstFrame, byte b) {
        this.mode = b;
        this.app = app;
        this.viewModel = viewModel;
        this.context = context;
        this.permissionLauncher = actLauncher;
        // Mode 0 sets this to TRUE and every other mode sets it to FALSE. Apart from the export
        // call, this is the only difference between the modes.
        this.loading = hasPermission;
        this.storageDir = aiEnabled;
        this.presetState = firstFrame;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.jc.af unit = a.jc.af.a;
        MutableState presetState = this.presetState;
        MutableState storageDir = this.storageDir;
        MutableState loading = this.loading;
        a.f.n permissionLauncher = this.permissionLauncher;
        Context context = this.context;
        StudioViewModel viewModel = this.viewModel;
        PelvaVanApplication app = this.app;
        switch (b) {
            case 0:
                loading.setValue(Boolean.TRUE);
                // All three state values are set before the permission branch, so they are already
                // written on both paths.
                storageDir.setValue(app.exportSettings().currentFolder());
                presetState.setValue(((StudioUiState) viewModel.uiState.getValue()).projectId);
                // SDK_INT 28 is Android 9. From Android 10 onward, this check is skipped and the
                // export starts directly.
                if (Build.VERSION.SDK_INT <= 28 && s9.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    StudioViewModel.tryStartExport(viewModel);
                }
                return unit;
            default:
                loading.setValue(Boolean.FALSE);
                storageDir.setValue(app.exportSettings().currentFolder());
                presetState.setValue(((StudioUiState) viewModel.uiState.getValue()).projectId);
                if (Build.VERSION.SDK_INT <= 28 && s9.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    // The export request gets false and a new WriteImageJob bound to the same view
                    // model.
                    viewModel.requestExport(false, new WriteImageJob(viewModel, null));
                }
                return unit;
        }
    }
}
