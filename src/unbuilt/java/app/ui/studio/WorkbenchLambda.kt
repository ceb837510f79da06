/*
 * Holds one of two sets of captured values and renders the matching UI when invoked as a
 * composable. The first constructor fills the batch-panel fields and nulls the list fields, the
 * second does the reverse, and the branch byte records which set is live. invoke() switches on
 * that byte and force-unwraps only the fields its constructor set. Both paths share the
 * caller-owned batchMode and panelState holders, which may change between recompositions.
 */
package app.ui.studio

import app.studio.chain.ab
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.selection.BatchSelectionState
import app.video.capture.ProjectListContent
import com.pelvavan.app.data.ProjectRepository

/** Composable content shared by the studio batch panel (branch 0) and the IxvoRio workbench list (branch 1). */
class WorkbenchLambda {

    /**
     * Fixed at construction: 0 from the batch-panel constructor, 1 from the project-list
     * constructor; invoke() sends any value other than 0 to the list path.
     */
    private val branch: Byte
    /**
     * Star-projected; the panel path casts its value to Boolean, so it must hold a Boolean
     * whenever branch is 0.
     */
    private val batchMode: MutableState<*>
    private val panelState: MutableState<*>

    // branch 0
    private val selection: BatchSelectionState?
    private val onSelect: ((Any?) -> Unit)?
    private val onAction: ((Any?) -> Unit)?
    private val onReset: (() -> Unit)?
    private val onDismiss: (() -> Unit)?
    private val onConfirm: (() -> Unit)?
    private val onCancel: (() -> Unit)?

    // branch 1
    private val scope: ab?
    private val selectedIds: MutableState<*>?
    private val selectedUri: MutableState<*>?
    private val playerVisible: MutableState<*>?
    private val albumConversionRevision: MutableState<*>?
    private val projects: State<*>?
    private val repository: ProjectRepository?

    constructor(
        selection: BatchSelectionState,
        onSelect: (Any?) -> Unit,
        onAction: (Any?) -> Unit,
        onReset: () -> Unit,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        batchMode: MutableState<*>,
        panelState: MutableState<*>,
    ) {
        branch = 0
        this.selection = selection
        this.onSelect = onSelect
        this.onAction = onAction
        this.onReset = onReset
        this.onDismiss = onDismiss
        this.onConfirm = onConfirm
        this.onCancel = onCancel
        this.batchMode = batchMode
        this.panelState = panelState
        scope = null
        selectedIds = null
        selectedUri = null
        playerVisible = null
        albumConversionRevision = null
        projects = null
        repository = null
    }

    /**
     * Project-list variant: branch 1 routes invoke() to the LazyColumn, and every batch-panel
     * field stays null.
     */
    constructor(
        scope: ab,
        batchMode: MutableState<*>,
        panelState: MutableState<*>,
        selectedIds: MutableState<*>,
        selectedUri: MutableState<*>,
        playerVisible: MutableState<*>,
        albumConversionRevision: MutableState<*>,
        projects: State<*>,
        repository: ProjectRepository,
    ) {
        branch = 1
        this.projects = projects
        this.scope = scope
        this.repository = repository
        this.batchMode = batchMode
        this.panelState = panelState
        this.selectedIds = selectedIds
        this.selectedUri = selectedUri
        this.playerVisible = playerVisible
        this.albumConversionRevision = albumConversionRevision
        selection = null
        onSelect = null
        onAction = null
        onReset = null
        onDismiss = null
        onConfirm = null
        onCancel = null
    }

    @Composable
    operator fun invoke() {
        when (branch) {
            0.toByte() -> {
                // Non-null here because only the first constructor sets branch to 0, and it always
                // assigns selection and all the callbacks.
                val selection = selection!!
                // The panel shows when there is something selected, or in batch mode with several items
                if (selection.hasItems || (batchMode.value as Boolean && selection.items.size > 1)) {
                    // remember has no keys, so the StateLambda built on first composition keeps
                    // the panelState captured then, even if a later instance passes a different
                    // holder.
                    val onToggle = remember { StateLambda(panelState, 22) }
                    StudioPanel(
                        selection,
                        onSelect!!,
                        onAction!!,
                        onReset!!,
                        onToggle,
                        onDismiss!!,
                        onConfirm!!,
                        onCancel!!,
                    )
                }
            }
            else -> {
                // Rebuilt only when projects, scope, repository, batchMode or panelState change
                // identity; selectedIds, selectedUri, playerVisible and albumConversionRevision
                // are captured by whichever build last ran.
                val content: LazyListScope.() -> Unit =
                    remember(projects, scope, repository, batchMode, panelState) {
                        ProjectListContent(
                            scope,
                            selectedIds,
                            batchMode,
                            panelState,
                            selectedUri,
                            playerVisible,
                            albumConversionRevision,
                            projects,
                            repository,
                        )
                    }
                // Capped at 420 dp so the list scrolls inside a bounded area rather than growing
                // to fit every item.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 420.dp),
                    content = content,
                )
            }
        }
    }

}
