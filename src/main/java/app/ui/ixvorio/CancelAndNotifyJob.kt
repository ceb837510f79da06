/*
 * Cancels the repository's running work and waits for it to end, then either calls onDone or shows
 * the error or status that the repository now reports. The busy flag is cleared in every case.
 */
package app.ui.ixvorio

import androidx.compose.runtime.MutableState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository

internal class CancelAndNotifyJob(
    private val repository: ProjectRepository,
    private val projectKey: String,
    private val requestId: Long,
    private val application: PelvaVanApplication,
    private val onDone: () -> Unit,
    private val statusState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            // When cancel() returns null there is nothing to wait for; otherwise join suspends
            // until that job ends, so the state read next is the one it left behind.
            repository.cancel()?.join()
            val current = repository.ui.value
            // If leaving is not allowed, a message is shown only when requestId still equals the
            // client's token generation and the same project is loaded, so a stale request cannot
            // overwrite a newer screen.
            if (current.canLeaveAfterCancellation(projectKey, requestId, application.client.tokenGeneration)) onDone()
            else if (requestId == application.client.tokenGeneration && current.project?.id == projectKey) statusState.value = current.error ?: current.status
        } finally {
            busyState.value = false
        }
    }
}
