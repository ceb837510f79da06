/*
 * Marks a video project as pending or failed through the owner's export repository: the project is
 * read from the shared reference when run is called, the write runs on the IO dispatcher, and
 * runCatching turns any error into the returned Result.
 */
package app.video.export

import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the project held by [projectRef] as pending (kind 0) or failed (any other kind) on the
 * IO dispatcher. Any error ends up in the returned [Result].
 */
class ProjectStateUpdater(
    private val kind: Byte,
    private val owner: VideoExportStore,
    private val projectRef: Ref.ObjectRef<*>,
) {
    suspend fun run(): Result<VideoProject> = runCatching {
        val repository = owner.exportRepository
        val project = projectRef.element as VideoProject
        // Only kind 0 maps to pending; every other byte, such as 1 or -1, maps to failed.
        val state = if (kind == STATE_PENDING) VideoProjectState.pending else VideoProjectState.failed
        withContext(Dispatchers.IO) {
            repository.updateState(project, state)
        }
    }
}

private const val STATE_PENDING: Byte = 0
