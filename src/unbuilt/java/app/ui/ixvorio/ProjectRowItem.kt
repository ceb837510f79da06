/*
 * Renders one project as a lazy-list row: a wide text button plus two icon buttons that hand the
 * project, with confirmState, selectionState or renameState, to action objects. Click handlers are
 * built from the shared state holders passed in, so the row keeps no state of its own, and all
 * three buttons are disabled while the busy flag is set.
 */
package app.ui.ixvorio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import kotlinx.coroutines.CoroutineScope

class ProjectRowItem(private val projects: List<IxvoRioProject>,private val viewModel: CoroutineScope,private val repository: ProjectRepository,private val editingState: MutableState<Boolean>,private val selectionState: MutableState<String>,private val busyState: MutableState<Boolean>,private val messageState: MutableState<String?>,private val confirmState: MutableState<IxvoRioProject?>,private val renameState: MutableState<IxvoRioProject?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within projects, or the list lookup throws IndexOutOfBoundsException.
        val project = projects[index]
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            TextButton(
                onClick = LaunchOnceAction(busyState, repository, project, editingState, viewModel, messageState),
                modifier = Modifier.weight(1f),
                enabled = !isBusyFlag(busyState)
            ) {
                ProjectInfoRow(project)
            }

            IconButton(
                onClick = SelectProjectAction(project, confirmState, selectionState),
                enabled = !busyState.value
            ) { ImageResources.IconDelete() }

            IconButton(
                onClick = ProjectStateSetter(project, renameState),
                enabled = !busyState.value
            ) { ImageResources.IconEdit() }
        }
    }
}
