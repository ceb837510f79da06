/*
 * Each function returns a lambda for the studio screen: a photo-picker result handler, a
 * range-slider drag-start handler, and the lazy-list content for the project list. The lambdas
 * capture Compose state holders and read their current values when invoked, so they act on the
 * latest state without being rebuilt.
 */
package app.ui3

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.ixvorio.IxvoRioUi
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CoroutineScope

/**
 * Only the first picked URI is used; an empty list means nothing is opened.
 */
internal fun onStudioPhotoPicked(
    app: PelvaVanApplication,
    viewModel: StudioViewModel,
    pendingAccountIdState: MutableState<String?>,
    compositionIdState: MutableState<String?>,
    catalogState: State<CreativeCatalog>,
    pendingPresetState: MutableState<String?>,
    adjustmentsState: MutableState<PhotoAdjustments>,
    pendingLabelState: MutableState<String?>,
    destinationState: MutableState<AppDestination>,
): (List<Uri>) -> Unit = { uris ->
    val selectedUri = uris.firstOrNull()
    val activeAccountId = app.accountStore().activeAccountId()
    val requestedAccountId = pendingAccountIdState.value
    // The picked photo is only opened for the account that started the pick.
    if (selectedUri != null && requestedAccountId != null && requestedAccountId == activeAccountId) {
        val compositionId = compositionIdState.value
        // A null composition id gives a null composition, so the photo opens with fromComposition
        // false.
        val selectedComposition = compositionId?.let {
            catalogState.value.snapshot(it, null)
        }
        viewModel.openPhoto(
            selectedUri,
            pendingPresetState.value,
            adjustmentsState.value,
            selectedComposition,
            pendingLabelState.value,
            fromComposition = selectedComposition != null,
        )
        destinationState.value = AppDestination.Studio
    }
    clearPendingStudioLaunch(pendingPresetState, pendingLabelState, adjustmentsState, compositionIdState)
}

/**
 * Example: with lower 0, upper 1 and current 0.4, the drag start becomes 0.4, the bounds become 0
 * and 1, the offset becomes 0 and the displayed value becomes 0.4; with lower and upper both 0.5,
 * nothing changes.
 */
internal fun rangeDragStart(
    enabledState: State<Boolean>,
    upperState: State<Float>,
    lowerState: State<Float>,
    currentState: State<Float>,
    dragStartState: MutableFloatState,
    dragLowerState: MutableFloatState,
    dragUpperState: MutableFloatState,
    dragOffsetState: MutableFloatState,
    displayedState: MutableState<Float>,
): (Offset) -> Unit = {
    // A drag only starts when there is a non-empty range to move in.
    if (enabledState.value && upperState.value > lowerState.value) {
        dragStartState.floatValue = currentState.value
        dragLowerState.floatValue = lowerState.value
        dragUpperState.floatValue = upperState.value
        dragOffsetState.floatValue = 0.0F
        displayedState.value = dragStartState.floatValue
    }
}

internal fun projectListContent(
    coroutineScope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    selectionState: MutableState<*>,
    renameState: MutableState<*>,
    deleteState: MutableState<*>,
    menuState: MutableState<*>,
    openState: MutableState<*>,
    uiState: State<IxvoRioUi>,
    projectRepository: ProjectRepository,
): LazyListScope.() -> Unit = {
    if (loadingState.value) {
        item(key = "project-loading") {
            CircularProgressIndicator()
        }
    }
    if (uiState.value.projects.isEmpty()) {
        item {
            Text("暂无项目")
        }
    }
    val projects = uiState.value.projects
    items(projects, key = { project -> project.id }) { project ->
        IxvoRioProjectRow(
            project,
            coroutineScope,
            projectRepository,
            selectionState,
            renameState,
            loadingState,
            deleteState,
            menuState,
            openState,
        )
    }
}
