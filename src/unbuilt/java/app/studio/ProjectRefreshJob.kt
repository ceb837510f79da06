/*
 * Renders the project on the IO dispatcher. If sessionId still equals the edit generation, a null
 * output reports a decode failure and clears progress. Any other output is saved through saveEdit
 * with the project's adjustments, composition and motion data, the local id, and slot as the cloud
 * state token.
 */
package app.studio

import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ProjectRefreshJob(
    private val sessionId: Long,
    private val viewModel: StudioViewModel,
    private val project: StudioProject,
    private val localProjectId: Long,
    private val slot: Long,
) {
    suspend fun run() {
        val output = withContext(Dispatchers.IO) {
            BackgroundJob(viewModel, project).run()
        }
        // A stale session drops the output without any UI change.
        if (sessionId == viewModel.editGeneration) {
            if (output == null) viewModel.uiState.update { it.copy(progress = null, failureReason = FailureReason.Decode) }
            else viewModel.saveEdit(sessionId, project.id, project.name, output, project.adjustments, motionPhoto = false, composition = project.composition, motionErase = project.motionErase, motionMetadata = project.motion, localProjectId = localProjectId, cloudStateToken = slot)
        }
    }
}
