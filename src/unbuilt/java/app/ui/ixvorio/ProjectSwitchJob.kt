/*
 * Switches the screen to a target account and project. When either one differs from what the state
 * holds, it resets the other state holders, acknowledges any held token on the IO dispatcher and
 * then clears it. After that it records the target, points the repository at the account, prepares
 * it and refreshes the purchase manager, in that order.
 */
package app.ui.ixvorio

import androidx.compose.runtime.MutableState
import app.cache.BackgroundTask
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.PurchaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProjectSwitchJob(
    private val targetAccount: String?,
    private val targetProject: String,
    private val repository: ProjectRepository,
    private val refresher: PurchaseManager,
    private val accountState: MutableState<String?>,
    private val projectState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val autoSyncState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val dirtyState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val confirmState: MutableState<Boolean>,
    private val lockState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val textState: MutableState<String?>,
    private val selectionState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>,
    private val resultState: MutableState<String?>,
    private val progressState: MutableState<String?>,
    private val tokenState: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // Running again with the same account and project skips the reset, so flags, text and
        // token stay as they are, but the repository steps below still run.
        if (accountState.value != targetAccount || projectState.value != targetProject) {
            loadingState.value = false
            autoSyncState.value = false
            pendingState.value = false
            errorState.value = null
            dirtyState.value = false
            busyState.value = false
            readyState.value = false
            confirmState.value = false
            lockState.value = false
            messageState.value = null
            // The text holder is reset to an empty string, not to null like the other text
            // holders.
            textState.value = ""
            selectionState.value = null
            visibleState.value = false
            enabledState.value = false
            resultState.value = null
            progressState.value = null
            // If acknowledge throws, tokenState keeps the token and every step after this one is
            // skipped.
            tokenState.value?.let {
                withContext(Dispatchers.IO) { BackgroundTask.acknowledge(it) }
            }
            tokenState.value = null
        }
        // The states are updated before the repository calls, so they already name the new target
        // while prepare and refresh suspend.
        accountState.value = targetAccount
        projectState.value = targetProject
        repository.setAccount(targetAccount)
        repository.prepare()
        refresher.refresh()
    }
}
