package app.grade

import a.yc.aj
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import app.video.publish.VideoPublishCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProjectStateUpdater(
    private val renderManager: VideoRenderManager,
    private val projectRef: aj<VideoProject>,
    private val mode: Byte,
) {
    /**
     * Any exception from the update is returned as a failed Result rather than thrown.
     */
    suspend fun invoke(): Result<VideoProject> =
        runCatching {
            val repository = renderManager.repository
            val current = projectRef.a
            // Mode 0 marks the project pending; every other mode value marks it failed.
            val state = if (mode == 0.toByte()) {
                VideoProjectState.pending
            } else {
                VideoProjectState.failed
            }
            withContext(Dispatchers.IO) { VideoPublishCoroutine(state, repository, current, 3)() }
        }
}
