/*
 * Queues and runs video exports for the projects in a project repository, and publishes the
 * project list, per-project progress and failure messages through state flows. A conflated channel
 * wakes one long-running loop. Each wake walks the current project list and exports the projects
 * one at a time, skipping any id held in processingIds. updateRecipe saves a recipe and sends the
 * wake signal. finishExport stops a running export for a project and clears its state.
 * cleanupTempMedia reloads the project list after every change, so the next pass sees fresh data.
 */
package app.video.export

import android.app.Application
import app.grade.VideoExporter
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoExportStore(private val application: Application) {
    private val exportRepository = VideoProjectStoreProvider.projectStore(application)
    /**
     * SupervisorJob keeps one failed child from cancelling the loop or other jobs, and
     * Main.immediate runs the store's own coroutines on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate +
            // Uncaught failures of the store's jobs are swallowed.
            CoroutineExceptionHandler { _, _ -> },
    )
    /**
     * Conflated, so signals sent before the loop wakes merge: three quick updateRecipe calls give
     * a single pass over the list.
     */
    private val exportEvents = Channel<Unit>(Channel.CONFLATED)
    private val _exportStatus = MutableStateFlow<List<VideoProject>>(emptyList())
    val exportStatus = _exportStatus
    private val _pendingExports = MutableStateFlow<Map<String, Float>>(emptyMap())
    val pendingExports = _pendingExports
    private val _failedExports = MutableStateFlow<Map<String, String>>(emptyMap())
    val failedExports = _failedExports
    /**
     * Ids whose export failed; the loop skips them until updateRecipe or finishExport removes
     * them.
     */
    private val processingIds = mutableSetOf<String>()
    var cleanupJob: Job? = null
    var exportJob: Job? = null
    var activeProjectId: String? = null
    var pendingCount: Int = 0
    var isCancelling: Boolean = false
    var isLoading: Boolean = false

    init {
        scope.launch { cleanupTempMedia() }
        application.registerActivityLifecycleCallbacks(ExportLifecycleCallbacks(this))
        scope.launch {
            // Each export runs as its own child and is joined. join returns normally when only
            // that child is cancelled, so finishExport can stop one export without ending the
            // loop.
            for (signal in exportEvents) {
                for (project in _exportStatus.value) {
                    if (project.id in processingIds) continue
                    activeProjectId = project.id
                    val job = scope.launch { exportProject(project) }
                    exportJob = job
                    job.join()
                    exportJob = null
                    activeProjectId = null
                }
            }
        }
    }

    suspend fun finishExport(project: VideoProject) {
        processingIds.remove(project.id)
        if (activeProjectId == project.id) {
            // Joining waits for exportProject's catch and finally blocks to finish, so no late
            // progress or failure entry lands after the maps are cleared below.
            exportJob?.cancelAndJoin()
        }
        _pendingExports.value = _pendingExports.value - project.id
        _failedExports.value = _failedExports.value - project.id
        exportRepository.clearRendering(project)
        cleanupTempMedia()
    }

    suspend fun cleanupTempMedia() {
        // If loading fails, the previous list stays in _exportStatus.
        runCatching {
            val projects = exportRepository.loadProjects(false)
            val mediaRecoveryStore = (application as? PelvaVanApplication)?.mediaRecovery
            projects.forEach { item ->
                if (item.needsMediaAccess && mediaRecoveryStore != null) {
                    mediaRecoveryStore.clearAuthorizedMedia(exportRepository.sourceFile(item).absolutePath)
                }
            }
            projects
        }.onSuccess { projects ->
            _exportStatus.value = projects
        }
    }

    suspend fun exportProject(project: VideoProject) {
        var currentProject = project
        var exportFile: File? = null
        try {
            // A null result means there is nothing to render for this project.
            currentProject = exportRepository.commitProject(project) ?: return
            _failedExports.value = _failedExports.value - currentProject.id
            cleanupTempMedia()
            val sourceFile = exportRepository.sourceFile(currentProject)
            val recipe = currentProject.recipe
            exportFile = VideoExporter.exportVideo(
                context = application,
                sourceFile = sourceFile,
                adjustments = recipe.toPhotoAdjustments(),
                options = VideoRenderContext(
                    recipe.version,
                    recipe.seed,
                ),
                onProgress = {
                    _pendingExports.value = _pendingExports.value + (currentProject.id to it)
                },
            )
            // If the job was cancelled during rendering, publishing is skipped and the
            // CancellationException goes to the first catch, which clears the rendering state.
            coroutineContext.ensureActive()
            exportRepository.publishRender(currentProject, exportFile)
        } catch (_: CancellationException) {
            withContext(NonCancellable) {
                exportRepository.clearRendering(currentProject)
            }
        } catch (error: Exception) {
            // The failure is keyed by the incoming project's id, while clearRendering gets the
            // committed copy when commitProject succeeded.
            processingIds.add(project.id)
            val message = error.message ?: "视频导出未完成，原片已保留。"
            _failedExports.value = _failedExports.value + (project.id to message)
            withContext(NonCancellable) {
                exportRepository.clearRendering(currentProject)
            }
        } catch (_: OutOfMemoryError) {
            processingIds.add(project.id)
            _failedExports.value = _failedExports.value + (project.id to "设备内存不足，请清理后台后重试。")
            withContext(NonCancellable) {
                exportRepository.clearRendering(currentProject)
            }
        } finally {
            // The exported file is deleted on every path, including after publishRender.
            // NonCancellable lets the deletion finish during cancellation.
            withContext(NonCancellable + Dispatchers.IO) {
                exportFile?.delete()
            }
            _pendingExports.value = _pendingExports.value - currentProject.id
        }
    }

    suspend fun updateRecipe(
        id: String,
        recipe: VideoLookRecipe,
    ) {
        exportRepository.saveRecipe(id, recipe) ?: return
        processingIds.remove(id)
        _failedExports.value = _failedExports.value - id
        cleanupTempMedia()
        exportEvents.trySend(Unit)
    }

    companion object {
        @Volatile
        private var instance: VideoExportStore? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each building a store.
         */
        fun getInstance(application: Application): VideoExportStore =
            instance ?: synchronized(this) {
                instance ?: VideoExportStore(application).also { instance = it }
            }
    }
}
