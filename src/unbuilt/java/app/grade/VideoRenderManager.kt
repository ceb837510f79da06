package app.grade

import android.app.Application
import com.pelvavan.app.PelvaVanApplication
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
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.coroutineContext

class VideoRenderManager(private val application: Application) {
    private val repository = RepositoryScope.getInstance(application)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; Main.immediate
     * skips the redispatch when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * CONFLATED merges sends that arrive before the consumer runs into one pending event, so
     * trySend never suspends.
     */
    private val eventChannel = Channel<Unit>(Channel.CONFLATED)

    private val projectsState = MutableStateFlow<List<VideoProject>>(emptyList())
    val projects = projectsState

    private val progressState = MutableStateFlow<Map<String, Float>>(emptyMap())
    val progress = progressState

    private val pendingProjectIds = mutableSetOf<String>()
    private var isLoaded = false
    private var isBusy = false
    private var currentProjectId: String? = null
    private var activeJob: Job? = null
    private var retryCount = 0
    private var retryJob: Job? = null

    init {
        scope.launch {
            eventChannel.consumeEach {
            }
        }
        application.registerActivityLifecycleCallbacks(RenderLifecycleCallbacks(this))
        scope.launch {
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
                options = RenderOptions(current.recipe.intensity, current.recipe.seed),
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
            }
        } catch (e: Exception) {
            // Records the id passed in, not the reloaded project's id.
            pendingProjectIds.add(project.projectId)
            withContext(NonCancellable) {
            }
        } finally {
            // NonCancellable lets cleanup finish even when the render was cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
            }
            progressState.value = progressState.value - current.projectId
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

    companion object {
        @Volatile
        private var instance: VideoRenderManager? = null
    }
}
