package app.grade

import android.app.Application
import app.video.export.VideoRenderContext
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.video.VideoLook
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.coroutines.coroutineContext

class VideoRenderManager(private val application: Application) {
    internal val repository = VideoProjectStore.getInstance(application)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; Main.immediate
     * skips the redispatch when already on the main thread.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * CONFLATED merges sends that arrive before the consumer runs into one pending event, so
     * trySend never suspends.
     */
    internal val eventChannel = Channel<Unit>(Channel.CONFLATED)

    private val projectsState = MutableStateFlow<List<VideoProject>>(emptyList())
    val projects = projectsState

    private val progressState = MutableStateFlow<Map<String, Float>>(emptyMap())
    val progress = progressState

    internal val pendingProjectIds = mutableSetOf<String>()
    private var isLoaded = false
    private var isBusy = false
    internal var currentProjectId: String? = null
    internal var activeJob: Job? = null
    private var retryCount = 0
    private var retryJob: Job? = null

    init {
        scope.launch {
            // Each wake walks the current list and renders its projects one at a time, skipping
            // the ids held in pendingProjectIds.
            eventChannel.consumeEach {
                for (project in projectsState.value) {
                    if (project.projectId in pendingProjectIds) continue
                    currentProjectId = project.projectId
                    val job = launch { renderProject(project) }
                    activeJob = job
                    job.join()
                    activeJob = null
                    currentProjectId = null
                }
            }
        }
        application.registerActivityLifecycleCallbacks(RenderLifecycleCallbacks(this))
        scope.launch {
            clearAuthorizedMediaForProjects()
            eventChannel.trySend(Unit)
        }
    }

    suspend fun clearAuthorizedMediaForProjects() {
        val result = runCatching {
            repository.loadProjects(authorizeCapture = false).also { projects ->
                val cameraTrials = (application as? PelvaVanApplication)?.cameraTrials
                projects.forEach { project ->
                    if (project.captureAuthorized && cameraTrials != null) {
                        val source = repository.sourceFile(project).absolutePath
                        cameraTrials.clearAuthorizedMedia(source)
                    }
                }
            }
        }
        // On any failure the previous project list is kept unchanged.
        result.getOrNull()?.let { projectsState.value = it }
    }

    suspend fun renderProject(project: VideoProject) {
        var current = project
        var outputFile: File? = null

        try {
            // A null reload returns early, but finally still runs and drops the progress entry for
            // the original id.
            current = repository.reloadProject(project) ?: return
            clearAuthorizedMediaForProjects()

            val source = repository.sourceFile(current)
            val adjustments = current.recipe.toPhotoAdjustments()

            // Each progress callback replaces this project's entry, e.g. {"a" to 0.5f} becomes
            // {"a" to 0.75f}.
            outputFile = VideoExporter.exportVideo(
                context = application,
                sourceFile = source,
                adjustments = adjustments,
                options = VideoRenderContext(current.recipe.version, current.recipe.seed),
                onProgress = { fraction ->
                    progressState.value = progressState.value + (current.projectId to fraction)
                }
            )

            // Throws if cancelled during export, so a cancelled render never publishes success.
            coroutineContext.ensureActive()
            repository.publishRenderSuccess(current, outputFile)
        } catch (e: CancellationException) {
            // Cancellation is not rethrown; cleanup still runs in finally
            withContext(NonCancellable) {
                ProjectStateUpdater(this@VideoRenderManager, Ref.ObjectRef<VideoProject>().also { it.element = current }, 0).invoke()
            }
        } catch (e: Exception) {
            // Records the id passed in, not the reloaded project's id.
            pendingProjectIds.add(project.projectId)
            withContext(NonCancellable) {
                ProjectStateUpdater(this@VideoRenderManager, Ref.ObjectRef<VideoProject>().also { it.element = current }, 1).invoke()
            }
        } finally {
            // NonCancellable lets cleanup finish even when the render was cancelled; IO is entered
            // inside it, as a return from another dispatcher into the cancelled render would throw.
            withContext(NonCancellable) { withContext(Dispatchers.IO) {
                outputFile?.delete()
            } }
            progressState.value = progressState.value - current.projectId
            // Reloads after every render, so the list shows the new state.
            withContext(NonCancellable) { clearAuthorizedMediaForProjects() }
        }
    }

    suspend fun applyLookRecipe(seed: String, recipe: VideoLookRecipe) {
        val updated = withContext(Dispatchers.IO) {
            repository.updateLookRecipe(seed, recipe)
        }
        if (updated == null) return
        // Only a successful update clears the pending mark for this id.
        pendingProjectIds.remove(seed)
        clearAuthorizedMediaForProjects()
        eventChannel.trySend(Unit)
    }

    /**
     * The project as stored now; null when it can't be read. Read under the store's mutex: an
     * AtomicFile read drops a write still in progress, such as the render's own.
     */
    suspend fun reload(project: VideoProject, store: VideoProjectStore): VideoProject? = withContext(Dispatchers.IO) {
        runCatching { store.mutex.withLock { store.loadProject(project.projectId) } }.getOrNull()
    }

    /** Saves the look for the project, which renders it again, and returns the stored project. */
    suspend fun applyLook(project: VideoProject, look: VideoLook): VideoProject {
        // Keeps the recipe's seed and exposure.
        applyLookRecipe(project.projectId, VideoLookRecipe.copy(project.recipe, look, 0L, null, 0x18))
        return reload(project, repository) ?: project
    }

    /** Queues a pending or failed project for rendering again. */
    fun startExport(project: VideoProject) {
        scope.launch {
            runCatching { withContext(Dispatchers.IO) { ProjectStateUpdater2.update(4, repository, project) } }
            pendingProjectIds.remove(project.projectId)
            clearAuthorizedMediaForProjects()
            eventChannel.trySend(Unit)
        }
    }

    /** Stops the project's render if it is the one running; it goes back to pending, skipped until asked again. */
    fun cancelExport(projectId: String) {
        pendingProjectIds.add(projectId)
        if (currentProjectId == projectId) {
            activeJob?.cancel()
        }
    }

    companion object {
        private val instances = java.util.WeakHashMap<Application, VideoRenderManager>()

        /**
         * Lazily builds the shared VideoRenderManager of the application; a new Application gets
         * its own.
         */
        fun getInstance(application: Application): VideoRenderManager = synchronized(this) {
            instances.getOrPut(application) { VideoRenderManager(application) }
        }

        /** Starts the render queue with the application. */
        fun install(application: Application) {
            getInstance(application)
        }
    }
}
