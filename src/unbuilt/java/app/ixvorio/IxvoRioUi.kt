/*
 * Immutable UI state with empty-screen defaults, plus derived flags that gate starting grading and
 * leaving after a cancellation.
 */
package app.ixvorio

import android.graphics.Bitmap
import com.pelvavan.app.data.IxvoRioEntitlement
import com.pelvavan.app.data.IxvoRioProject

data class IxvoRioUi(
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
) {
    internal val resumesExistingTask: Boolean
        get() = project?.let { it.plan != null || it.jobID != null } == true
    /**
     * A project with a plan or job ID skips every other check; otherwise grading needs an idle
     * connection, an available entitlement, and either unlimited use, a started admission or a
     * remaining count above zero, where totalRemaining wins over freeRemaining (null total with
     * free 2 passes).
     */
    internal val canStartGrading: Boolean
        get() = resumesExistingTask || (!connecting && connectionError == null && entitlement?.available == true && (
            entitlement.unlimited == true || project?.admissionStarted == true ||
                ((entitlement.totalRemaining ?: entitlement.freeRemaining) > 0)))

    /**
     * This is false whenever project is null, even if pending is also null.
     */
    internal fun canLeaveAfterCancellation(pending: String?, status: Long, selected: Long) =
        status == selected && project != null && project.id == pending && (phase == "ready" || phase == "complete") && project.pendingAction == null
}
