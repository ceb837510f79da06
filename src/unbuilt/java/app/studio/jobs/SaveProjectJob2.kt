/*
 * Reloads a saved project's image bytes off the main thread and passes them, with all of the
 * project's stored edit settings, into the shared import pipeline. The result is dropped if a
 * newer request has taken over.
 */
package app.studio.jobs

import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun StudioViewModel.saveProjectJob2(
    requestId: Long,
    project: StudioProject,
    progressStart: Long,
    progressEnd: Long
) {
    val source = withContext(Dispatchers.IO) {
        loadProjectBytes(project)
    }
    // A newer request has replaced this one; drop the result.
    if (requestId != sessionId) return
    // Null bytes mean the load failed, so the job shows the decode error and clears progress so no
    // bar stays stuck.
    if (source == null) {
        _uiState.update { it.copy(state = StudioStrings.Decode, progress = null) }
        return
    }
    // The progress bounds are passed through so the pipeline reports only within this job's share
    // of the bar.
    runImportPipeline(
        requestId = requestId,
        projectId = project.id,
        projectName = project.name,
        bytes = source,
        adjustments = project.adjustments,
        showSourceBadge = false,
        creativeComposition = project.composition,
        motionErase = project.motionErase,
        motionMetadata = project.motion,
        heartStickerStyle = project.heartSticker,
        progressStart = progressStart,
        progressEnd = progressEnd,
        heartStickerSeed = project.heartStickerSeed,
        lockedEraFilter = project.lockedEraFilter,
    )
}
