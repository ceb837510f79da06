/*
 * Writes a project's state through the manager's repository on the IO dispatcher. It picks pending
 * for mode 0 and failed otherwise, and returns any exception inside the Result.
 */
package app.grade

import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class ProjectStateUpdater(
    private val renderManager: VideoRenderManager,
    private val projectRef: Ref.ObjectRef<VideoProject>,
    private val mode: Byte,
) {
    suspend fun invoke(): Result<VideoProject> =
        runCatching {
            val repository = renderManager.repository
            // The ref is read when invoke runs, so a project assigned to it after construction is
            // the one updated.
            val current = projectRef.element
            val state = if (mode == 0.toByte()) {
                VideoProjectState.pending
            } else {
                VideoProjectState.failed
            }
            withContext(Dispatchers.IO) { repository.updateState(current, state) }
        }
}
