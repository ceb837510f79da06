/*
 * Connects the video save and capture flows to Compose state. VideoSaveCoroutine holds the UI
 * states it reports into. It passes them, together with the project read at call time, to
 * savePreparedOutputToAlbum. createProject writes a fresh recording project while holding the
 * store's mutex. VideoCaptureCoroutine checks a capture ticket against the media recovery store
 * and records a start for locally paid tickets; it also renders and saves a still photo, and
 * always clears the loading flag afterwards.
 */
package app.video.capture

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.filter.CameraTrialTicket
import app.filter.FreeExportQuota
import app.filter.MembershipState
import app.ui.filtercopy.CopyResult
import app.photo.copy.applyAdjustments
import app.photo.copy.clearBusy
import app.photo.copy.ensureExportAllowed
import app.photo.copy.errorMessageOf
import app.video.export.VideoProjectStore
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.video.VideoCaptureController
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import com.pelvavan.app.video.VideoRecordingFormat
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 视频保存协程：把成片保存到系统相册，以及创建录制中的项目。
 */
internal class VideoSaveCoroutine(
    private val context: Context,
    private val videoManager: VideoProjectStore,
    private val gate: FreeExportQuota,
    private val projectState: MutableState<VideoProject>,
    private val membershipState: State<MembershipState>,
    private val successState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val busyState: MutableState<in Nothing?>,
    private val loadingState: MutableState<Boolean>
) {

    /**
     * 把已渲染的成片保存到系统相册；非会员保存成功后扣除一次导出额度。
     */
    suspend fun saveToAlbum() {
        // projectState.value is read once here, so a project change during the save does not alter
        // which rendered file is saved.
        savePreparedOutputToAlbum(
            context = context,
            videoManager = videoManager,
            gate = gate,
            currentProject = projectState.value,
            membershipState = membershipState,
            successMessage = "视频已保存到相册",
            successState = successState,
            messageState = messageState,
            busyState = busyState,
            loadingState = loadingState
        )
    }

    /** 在项目锁内创建录制中的项目并写入。 */
    suspend fun createProject(
        name: String,
        recipe: VideoLookRecipe,
        format: VideoRecordingFormat
    ): VideoProject = videoManager.mutex.withLock {
        // One timestamp feeds both the created and updated times, so a new project starts with the
        // two equal.
        val now = System.currentTimeMillis()
        val project = VideoProject(
            name = name,
            createdAtMillis = now,
            updatedAtMillis = now,
            recipe = recipe,
            durationMillis = 0L,
            state = VideoProjectState.recording,
            format = format,
            false
        )
        // Writing inside withLock keeps this write from interleaving with other holders of
        // videoManager.mutex, and the returned project is the same instance that was written.
        videoManager.writeProject(project)
        project
    }
}

internal class VideoCaptureCoroutine(
    private val application: PelvaVanApplication
) {

    /**
     * 校验入场凭证；本地付费时登记录制开始，登记失败则 finish(false) 后返回失败结果。
     */
    suspend fun validate(
        scope: CoroutineScope,
        ticket: CameraTrialTicket,
        controller: VideoCaptureController,
        editorProject: VideoProject,
    ): Result<CameraTrialTicket> {
        // Any exception thrown inside, including one from validateCapture, becomes a failed Result
        // instead of propagating to the caller.
        return scope.runCatching {
            val validated = application.mediaRecoveryStore().validateCapture(ticket)
            try {
                if (validated.localPaid) {
                    application.mediaRecoveryStore().started(
                        validated,
                        controller.projectStore.sourceFile(editorProject).absolutePath
                    )
                }
            } catch (error: Exception) {
                // If registering the start fails, the ticket is finished with false before the
                // error is rethrown, so the caller receives a failed Result.
                application.mediaRecoveryStore().finish(validated, false)
                throw error
            }
            // Syncing the project and clearing authorized media are best-effort: any throwable
            // here is swallowed and the validated ticket is still returned.
            try {
                val store = controller.projectStore
                withContext(Dispatchers.IO) {
                    store.syncProject(editorProject)
                }
                application.mediaRecoveryStore().clearAuthorizedMedia(
                    controller.projectStore.sourceFile(editorProject).absolutePath
                )
            } catch (_: Throwable) {
                // 这一步失败不影响校验结果
            }
            validated
        }
    }

    /** 静态照片：允许导出时渲染调整后的图片并保存到相册，临时文件总会删除。 */
    suspend fun capture(
        context: Context,
        imageBytes: ByteArray,
        draft: CopyResult,
        successMessage: String,
        onError: () -> Unit,
        errorState: MutableState<String?>,
        loadingState: MutableState<Boolean>,
    ) {
        var renderedFile: File? = null
        try {
            // When export is not allowed, nothing is rendered or saved and no toast appears, but
            // the finally block still clears loading.
            if (ensureExportAllowed(application, onError)) {
                renderedFile = applyAdjustments(
                    application = application,
                    context = context,
                    imageBytes = imageBytes,
                    adjustments = draft.adjustments,
                )
                withContext(Dispatchers.IO) {
                    saveBitmapToAlbum(context = context, file = renderedFile)
                }
                Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
            }
        } catch (error: Throwable) {
            // Cancellation is rethrown so the coroutine stops rather than showing it as an error
            // message.
            if (error is CancellationException) throw error
            errorState.value = errorMessageOf(error)
        } finally {
            // renderedFile stays null if rendering never ran or threw, so delete only runs on a
            // file that was actually produced.
            renderedFile?.delete()
            clearBusy(loadingState)
        }
    }
}
