/*
 * Loads camera looks into Compose state, possibly requesting camera permission first and marking
 * the current catalog as applied and no longer pending. Base looks are fetched on the IO
 * dispatcher and then merged, catalog looks first and remote config over that result. The selected
 * look, its adjustments and the look index are set from the merged list before a second background
 * wait.
 */
package app.camera2

import android.Manifest
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cache.BackgroundTask
import app.tasks.BackgroundJob
import app.ui.PermissionLauncher
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.app.ui.camera.CameraLookPresets
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadLooks(
    permissionLauncher: PermissionLauncher,
    app: PelvaVanApplication,
    cameraPermissionGranted: MutableState<Boolean>,
    mediaPermissionGranted: MutableState<Boolean>,
    catalogState: State<CreativeCatalog?>,
    appliedCatalogState: MutableState<CreativeCatalog?>,
    catalogPendingState: MutableState<Boolean>,
    context: Context,
    baseLooksState: MutableState<List<CameraLook>>,
    selectedLookState: MutableState<CameraLook?>,
    adjustmentsState: MutableState<PhotoAdjustments?>,
    lookIndexState: MutableIntState,
) {
    // Permission is requested only when neither the camera nor the media flag is set, and loading
    // carries on once the call returns.
    if (!cameraPermissionGranted.value && !mediaPermissionGranted.value) {
        permissionLauncher.request(Manifest.permission.CAMERA)
    }
    val catalog = catalogState.value
    appliedCatalogState.value = catalog
    catalogPendingState.value = false
    baseLooksState.value = withContext(Dispatchers.IO) {
        BackgroundJob.await(context)
    }
    val looks = app.remoteConfig.mergedLooks(
        CameraLookPresets.mergeCatalogLooks(
            baseLooksState.value,
            catalogState.value,
        ),
    )
    // Prefer the "natural" look, otherwise fall back to the first one available.
    selectedLookState.value = looks.firstOrNull { it.id == "natural" }
        ?: looks.firstOrNull()
    // When the merged list is empty, the selection and these adjustments both end up null.
    adjustmentsState.value = selectedLookState.value?.adjustments
    lookIndexState.intValue = 0
    // This wait runs after all state is set, so callers resume only once it finishes.
    withContext(Dispatchers.IO) {
        BackgroundTask.await(context)
    }
}
