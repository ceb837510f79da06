/*
 * Runs one of two suspend tasks, picked by the constructor used and dispatched by invoke. Mode 0
 * removes a project id from the manager's pending set. For a failed or pending project, it then
 * updates that project on the IO dispatcher, clears authorized media and signals the event
 * channel. Mode 1 cancels and awaits an earlier job, then applies the project's look recipe,
 * writing a message into the given state if that fails.
 */
package app.grade

import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

internal class ProjectSaveCoroutine {
    /**
     * Mode 0 uses receiver and input. Mode 1 uses owner, manager, p and c. Each constructor leaves
     * the other set null.
     */
    private val mode: Byte
    private var owner: Job? = null
    private var manager: VideoRenderManager? = null
    private var p: VideoProject? = null
    private var c: MutableState<String>? = null
    private val receiver: VideoRenderManager?
    private val input: String?

    constructor(manager: VideoRenderManager, projectId: String) {
        this.mode = 0
        this.receiver = manager
        this.input = projectId
    }

    constructor(owner: Job?, manager: VideoRenderManager, p: VideoProject, c: MutableState<String>) {
        this.mode = 1
        this.receiver = null
        this.input = null
        this.owner = owner
        this.manager = manager
        this.p = p
        this.c = c
    }

    suspend fun invoke() {
        // Only the two constructors set mode, so any value other than 0 here is 1.
        if (mode == 0.toByte()) {
            saveRemove()
        } else {
            saveProject()
        }
    }

    suspend fun saveRemove(): Unit {
        with(receiver!!) {
            val projectId = input!!
            runCatching {
                // The id leaves the pending set before the lookup, so it is dropped even when the
                // project is missing or not updated.
                pendingProjectIds -= projectId
                val repository = repository
                // A missing id ends the block quietly, with no update and no event.
                val project = repository.loadProjects(false).firstOrNull { it.projectId == projectId }
                    ?: return@runCatching
                // Only failed or pending projects are updated and announced
                if (project.state != VideoProjectState.failed && project.state != VideoProjectState.pending) {
                    return@runCatching
                }
                withContext(Dispatchers.IO) { ProjectStateUpdater2.update(4, repository, project) }
                clearAuthorizedMediaForProjects()
                eventChannel.trySend(Unit)
            }
            return
        }
    }

    suspend fun saveProject(): Unit {
        val owner = owner
        val manager = manager!!
        val p = p!!
        val c = c
        // Waiting for the earlier job to finish means two recipe applications never overlap. A
        // null owner skips the wait.
        owner?.cancelAndJoin()
        runCatching {
            manager.applyLookRecipe(p.projectId, p.recipe)
        }.onFailure {
            c!!.value = "\u89c6\u9891\u9879\u76ee\u4fdd\u5b58\u5931\u8d25\uff0c\u539f\u59cb\u89c6\u9891\u4ecd\u4fdd\u7559\u5728\u672c\u673a\u3002"
        }
    }
}
