/*
 * Starts an export after storing the current ownerId and projectId in states, so a later
 * permission result can be checked against them. On SDK_INT 28 or lower it first checks
 * WRITE_EXTERNAL_STORAGE and, if that is not granted, launches the permission request instead of
 * exporting. Mode 0 sets the flag state to false and exports through startExportWithPrompt with a
 * SaveBytesToUriJob. Any other mode sets the flag to true and calls requestExport.
 */
package app.ui3;

import app.core.VoidResult;
import app.ui.PermissionLauncher;
import app.util.ColorResourceLoader;
import app.studio.SaveBytesToUriJob;
import app.studio.StudioUiState;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Запоминает ownerId и projectId; на API 28 и ниже без WRITE_EXTERNAL_STORAGE запрашивает это право,
 * иначе запускает экспорт.
 */
public final class StoragePermissionAction implements Function0 {
    /**
     * Records which export path was chosen: false for startExportWithPrompt and true for
     * requestExport. StudioCallback mode 0 reads a state with this same meaning to pick the path
     * after a permission grant.
     */
    public final MutableState flagState;
    public final PelvaVanApplication application;
    public final MutableState ownerIdState;
    public final StudioViewModel viewModel;
    public final byte mode;
    public final Context context;
    public final MutableState projectIdState;
    public final PermissionLauncher permissionLauncher;

    public StoragePermissionAction(PelvaVanApplication application, StudioViewModel viewModel, Context context, PermissionLauncher permissionLauncher, MutableState flagState, MutableState ownerIdState, MutableState projectIdState, byte mode) {
        this.mode = mode;
        this.application = application;
        this.viewModel = viewModel;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.flagState = flagState;
        this.ownerIdState = ownerIdState;
        this.projectIdState = projectIdState;
    }



    @Override
    public Object invoke() {
        VoidResult result;
        switch (mode) {
            case 0:
                result = VoidResult.INSTANCE;
                // The flag and both ids are written before either the request or the export
                // starts, so they are already set when a permission result arrives.
                flagState.setValue(Boolean.FALSE);
                ownerIdState.setValue(application.getClient().getOwnerId());
                projectIdState.setValue(((StudioUiState) viewModel.uiState.getValue()).projectId);
                // Only SDK_INT 28 and lower check the permission. On 29 and above the export
                // starts directly.
                if (Build.VERSION.SDK_INT <= 28) {
                    // Any result other than 0 launches the permission request, and no export runs
                    // now. Exporting then depends on whatever handles the permission result.
                    if (ColorResourceLoader.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        // With the permission already held, export starts at once on the same path
                        // as on newer versions.
                        viewModel.startExportWithPrompt(false, new SaveBytesToUriJob(viewModel, null));
                    }
                } else {
                    viewModel.startExportWithPrompt(false, new SaveBytesToUriJob(viewModel, null));
                }
                return result;
            default:
                result = VoidResult.INSTANCE;
                // This branch mirrors mode 0 except that the flag is true and the export goes
                // through requestExport(false).
                flagState.setValue(Boolean.TRUE);
                ownerIdState.setValue(application.getClient().getOwnerId());
                projectIdState.setValue(((StudioUiState) viewModel.uiState.getValue()).projectId);
                if (Build.VERSION.SDK_INT <= 28) {
                    if (ColorResourceLoader.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        // requestExport is called with false, both here and in the newer-version
                        // branch below.
                        viewModel.requestExport(false);
                    }
                } else {
                    viewModel.requestExport(false);
                }
                return result;
        }
    }
}
