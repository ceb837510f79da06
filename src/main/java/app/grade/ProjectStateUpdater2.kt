/*
 * Applies a state change to a stored video project, chosen by a mode byte, under the repository
 * mutex so each load-modify-write runs alone. Modes reload the project by id, write back a changed
 * copy and return it. Mode 2 deletes the project directory instead, and guarded modes return null
 * without writing.
 */
package app.grade

import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.coroutines.sync.withLock

object ProjectStateUpdater2 {
    /**
     * The result is the written project, null when a guard fails, or Unit after deletion; any mode
     * other than 0 to 3, such as 7 or -1, takes the else branch.
     */
    suspend fun update(mode: Byte, repository: VideoProjectStore, project: VideoProject): Any? = when (mode.toInt()) {
        0 -> repository.mutex.withLock {
            val current = repository.loadProject(project.projectId)
            current.copy(captureAuthorized = true).also { repository.writeProjectFile(it) }
        }
        1 -> repository.mutex.withLock {
            val current = repository.loadProject(project.projectId)
            // Rendering starts only from an authorized pending project whose stored recipe equals
            // the caller's.
            if (!current.captureAuthorized || current.state != VideoProjectState.pending ||
                current.recipe != project.recipe
            ) {
                return@withLock null
            }
            current.copy(updatedAt = System.currentTimeMillis(), state = VideoProjectState.rendering).also { repository.writeProjectFile(it) }
        }
        2 -> repository.mutex.withLock {
            repository.projectDir(project.projectId).deleteRecursively()
            Unit
        }
        3 -> repository.mutex.withLock {
            val loaded = repository.loadProject(project.projectId)
            // Authorization is granted late when the source file is ready, and it is written
            // before the check below.
            val current = if (!loaded.captureAuthorized && repository.isSourceReady(repository.sourceFile(loaded))) {
                loaded.copy(captureAuthorized = true).also { repository.writeProjectFile(it) }
            } else {
                loaded
            }
            check(current.captureAuthorized) { "录像额度尚未确认。" }
            // Duration is read from the caller's project; a null result gives durationMs 0 and the
            // failed state.
            val duration = VideoProjectStore.readDurationMs(repository.sourceFile(project))
            current.copy(
                updatedAt = System.currentTimeMillis(),
                durationMs = duration ?: 0,
                state = if (duration != null) VideoProjectState.pending else VideoProjectState.failed
            ).also { repository.writeProjectFile(it) }
        }
        else -> repository.mutex.withLock {
            val current = repository.loadProject(project.projectId)
            // Because && binds tighter than ||, a retry is allowed only from pending or failed.
            if (!current.captureAuthorized ||
                current.recipe != project.recipe ||
                current.state != VideoProjectState.pending && current.state != VideoProjectState.failed
            ) {
                return@withLock null
            }
            current.copy(updatedAt = System.currentTimeMillis(), state = VideoProjectState.pending).also { repository.writeProjectFile(it) }
        }
    }
}
