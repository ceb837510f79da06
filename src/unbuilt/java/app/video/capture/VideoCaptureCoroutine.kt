/*
 * Copies a project's rendered video into the gallery on the IO dispatcher. Only for non-members,
 * and only after the copy succeeds, it charges one free video export. It then reports success, or
 * a fixed failure message, through the given states.
 */
package app.video.capture

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.filter.FeatureLimit
import app.filter.FreeExportQuota
import app.filter.MembershipState
import app.video.export.VideoProjectStore
import com.pelvavan.app.video.VideoProject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePreparedOutputToAlbum(
    context: Context,
    videoManager: VideoProjectStore,
    gate: FreeExportQuota,
    currentProject: VideoProject,
    membershipState: State<MembershipState>,
    successMessage: String,
    successState: MutableState<Boolean>,
    messageState: MutableState<String?>,
    busyState: MutableState<in Nothing?>,
    loadingState: MutableState<Boolean>
) {
    try {
        val saveFile = videoManager.renderedFile(currentProject)
        withContext(Dispatchers.IO) {
            saveToGallery(context = context, sourceFile = saveFile)
        }
        // A failed save throws before this point, so no quota is consumed for it.
        if (!membershipState.value.isMember) {
            gate.consume(FeatureLimit.VideoExport)
        }
        successState.value = true
        messageState.value = successMessage
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        messageState.value = "保存失败，请检查相册权限和存储空间。"
    } finally {
        // Runs on success and failure alike, resetting both busy and loading.
        busyState.value = null
        clearFlag(loadingState)
    }
}
