/*
 * Creates video project records and saves a rendered video for the UI, reporting through Compose
 * state holders. A new project is written under the store mutex in the recording state and is not
 * yet authorized for capture. Saving runs the capture coroutine on the IO dispatcher, then charges
 * export quota and posts a message.
 */
package app.grade

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.ixvorio.CaptureCoroutine
import app.ixvorio.FeatureLimit
import app.ixvorio.MembershipState
import app.ixvorio.UsageQuota
import app.video.capture.resetFlag
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import com.pelvavan.app.video.VideoRecordingFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object SaveVideoToAlbum {
    suspend fun createProject(store: RepositoryScope, name: String, recipe: VideoLookRecipe, format: VideoRecordingFormat): VideoProject = store.mutex.withLock {
        // One timestamp is used for both fields, so createdAt equals updatedAt.
        val now = System.currentTimeMillis()
        VideoProject(projectId = name, createdAt = now, updatedAt = now, recipe = recipe, durationMs = 0, state = VideoProjectState.recording, format = format, captureAuthorized = false).also { store.writeProjectFile(it) }
    }

    suspend fun saveToAlbum(context: Context, store: RepositoryScope, entitlements: UsageQuota, projectState: MutableState<VideoProject>, membership: State<MembershipState>, started: MutableState<Boolean>, messageState: MutableState<String>, exportState: MutableState<Any?>, resetState: MutableState<Any?>) {
        try {
            val renderedFile = store.renderedFile(projectState.value)
            withContext(Dispatchers.IO) {
                CaptureCoroutine(context, renderedFile, null, 9).invoke(this)
            }
            // Quota is charged only after the save step has returned, and never for members.
            if (!membership.value.isMember()) {
                entitlements.consume(FeatureLimit.VideoExport)
            }
            started.value = true
            messageState.value = "视频已保存到相册"
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            messageState.value = "保存失败，请检查相册权限和存储空间。"
        } finally {
            // Runs on success, failure and cancellation alike, so the export state is always
            // cleared.
            exportState.value = null
            resetState.resetFlag()
        }
    }
}
