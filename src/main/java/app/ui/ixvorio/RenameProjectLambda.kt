/*
 * Builds a suspend lambda that renames the project to the current name state, closes the dialog on
 * success and clears the busy flag either way.
 */
package app.ui.ixvorio

import androidx.compose.runtime.MutableState
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject

fun renameProjectLambda(
    repository: ProjectRepository,
    project: IxvoRioProject,
    nameState: MutableState<String>,
    dialogState: MutableState<String?>,
    busyState: MutableState<Boolean>,
): suspend () -> Unit = {
    try {
        repository.renameProject(project, nameState.value)
        // Only reached if the rename returns normally, so a failure leaves the dialog open.
        dialogState.value = null
    } finally {
        busyState.value = false
    }
}
