/*
 * Immutable state for the Ultra Hue grading screen, holding the images, phase and status text,
 * entitlement and connection flags, project, stages and event history. Its derived checks decide
 * whether grading may start and whether the screen may close after a cancellation.
 */
package app.filter

import android.graphics.Bitmap
import com.pelvavan.app.data.IxvoRioDIEvent
import com.pelvavan.app.data.IxvoRioEntitlement
import com.pelvavan.app.data.IxvoRioProject

data class IxvoRioUiState(
    val source: Bitmap? = null,
    val preview: Bitmap? = null,
    val phase: String = "empty",
    val status: String = "选择一张照片，开始 Ultra Hue 调色",
    val progress: Float = 0f,
    val projects: List<IxvoRioProject> = emptyList(),
    val entitlement: IxvoRioEntitlement? = null,
    val connecting: Boolean = false,
    val connectionError: String? = null,
    val error: String? = null,
    val project: IxvoRioProject? = null,
    val stages: List<String> = emptyList(),
    val selectedStage: Int = -1,
    val exporting: Boolean = false,
    val settling: Boolean = false,
    val currentDIEvent: IxvoRioDIEvent? = null,
    val currentThought: String = "",
    val diEventHistory: List<IxvoRioDIEvent> = emptyList()
) {
    /**
     * A project counts as resuming when it already has a plan or a job ID; with no project this is
     * false.
     */
    internal val resumesExistingTask: Boolean
        get() = project?.let { it.plan != null || it.jobID != null } ?: false

    internal val canStartGrading: Boolean
        get() {
            // Resuming skips every connection and entitlement check below.
            if (resumesExistingTask) {
                return true
            }
            // A connection still in progress or one that failed blocks any new start.
            if (connecting || connectionError != null) {
                return false
            }
            val entitlement = entitlement ?: return false
            if (!entitlement.available) {
                return false
            }
            if (entitlement.unlimited == true) {
                return true
            }
            // A start needs admission already begun or a positive count, using totalRemaining and
            // falling back to freeRemaining only when it is null, so totalRemaining 0 with
            // freeRemaining 3 still blocks.
            return (project?.admissionStarted == true) || (entitlement.totalRemaining ?: entitlement.freeRemaining) > 0
        }

    /**
     * True only when the session is unchanged since cancelling began, the same project is still
     * loaded, its phase is ready or complete, and no action is pending.
     */
    internal fun canLeaveAfterCancellation(projectId: String, startedSession: Long, currentSession: Long): Boolean {
        return startedSession == currentSession &&
            project?.id == projectId &&
            (phase == "ready" || phase == "complete") &&
            project?.pendingAction == null
    }
}
