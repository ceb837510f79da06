/*
 * Prepares the camera screen's first look. It asks for camera permission if neither permission
 * flag is set and copies the creative catalog into the media state. It then loads the bundled
 * looks off the main thread and merges them with the catalog and then with remote config. Finally
 * it picks the starting look and its adjustments. It is a suspend function, so it runs from a
 * coroutine and writes the shared Compose states one after another.
 */
package app.ui.camera2

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.app.ui.camera.CameraLooks
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraLookInitializer(
    private val cameraLauncher: ActivityResultLauncher<String>,
    private val app: PelvaVanApplication,
    private val permissionGranted: MutableState<Boolean>,
    private val mediaReadGranted: MutableState<Boolean>,
    private val creativeComposition: State<CreativeCatalog?>,
    private val mediaStateSetter: MutableState<CreativeCatalog?>,
    private val liveMediaLoaded: MutableState<Boolean>,
    private val context: Context,
    private val initialLooks: MutableState<List<CameraLook>?>,
    private val lookState: MutableState<CameraLook?>,
    private val photoAdjustmentsState: MutableState<PhotoAdjustments?>,
    private val lookIndex: MutableIntState,
){
    suspend fun initialize() {
        // The launch happens only when both flags are false. launch returns at once, and the
        // result goes to the launcher's callback instead of being awaited here.
        if (!permissionGranted.value && !mediaReadGranted.value) cameraLauncher.launch(Manifest.permission.CAMERA)
        mediaStateSetter.value = creativeComposition.value
        liveMediaLoaded.value = false
        initialLooks.value = withContext(Dispatchers.IO) {
            CameraLooks.loadInitial(context)
        }
        val mergedLooks = app.remoteConfig().mergedLooks(
            local = CameraLooks.mergeCatalogLooks(initialLooks.value, creativeComposition.value)
        )
        // The look with id natural is preferred, otherwise the first merged look. first() throws
        // if the merged list is empty.
        lookState.value = mergedLooks.firstOrNull { it.id == "natural" } ?: mergedLooks.first()
        photoAdjustmentsState.value = lookState.value?.toPhotoAdjustments()
        // The index is reset to 0 whichever position the chosen look holds in the list.
        lookIndex.intValue = 0
        // This runs on the IO dispatcher, and its return value is not kept.
        withContext(Dispatchers.IO) {
            AliveDb.get(context)
        }
    }
}
