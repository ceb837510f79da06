/*
 * Lets one composable class serve two separate lambdas, picked by kind from the constructor that
 * built it. The batch constructor stores a batch model and six callbacks; the engine constructor
 * stores a bitmap state, a scope, a repository and four states. Both forms also share showStrip
 * and dimBack. invoke casts the seven untyped slots back to concrete types, so the slot order in
 * each secondary constructor must match the casts in its branch.
 */
package app.ui.studio

import android.graphics.Bitmap
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.batch.StudioBatchState
import app.ui.ui3.PhotoIndices
import com.pelvavan.app.data.ProjectRepository
import kotlinx.coroutines.CoroutineScope

// Shared body for two composable lambdas; kind selects which one runs
private class WorkbenchContent private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val showStrip: MutableState<Boolean>,
    private val dimBack: MutableState<Boolean>
) {

    /**
     * Batch form, kind 0: model goes in the first slot, then onSelect, onAction, onBack, onRetry,
     * onDismiss and onClear.
     */
    constructor(model: StudioBatchState, onSelect: (Int) -> Unit, onAction: (BatchAction) -> Unit, onBack: () -> Unit, onRetry: () -> Unit, onDismiss: () -> Unit, onClear: () -> Unit, showStrip: MutableState<Boolean>, dimBack: MutableState<Boolean>) : this(0, model, onSelect, onAction, onBack, onRetry, onDismiss, onClear, showStrip, dimBack)

    /**
     * Engine form, kind 1: bitmap is stored first, then engineScope and repository, which differs
     * from the parameter order; the else branch reads the slots in this stored order.
     */
    constructor(engineScope: CoroutineScope, showStrip: MutableState<Boolean>, dimBack: MutableState<Boolean>, category: MutableState<ToolCategory>, tab: MutableState<StudioTab>, matteIndex: MutableState<Int>, tools: MutableState<List<ToolSpec>>, bitmap: State<Bitmap?>, repository: ProjectRepository) : this(1, bitmap, engineScope, repository, category, tab, matteIndex, tools, showStrip, dimBack)

    @Composable
    operator fun invoke() {
                // Any kind other than 0 takes the engine branch.
                when (kind) {
                    0 -> {
                        val model = first as StudioBatchState
                        val onSelect = second as (Int) -> Unit
                        val onAction = third as (BatchAction) -> Unit
                        val onBack = fourth as () -> Unit
                        val onRetry = fifth as () -> Unit
                        val onDismiss = sixth as () -> Unit
                        val onClear = seventh as () -> Unit
                        // Since && binds tighter than ||, the strip shows while a batch runs, or
                        // when showStrip is on and there is more than one photo; e.g. not running,
                        // showStrip true and one photo draws nothing.
                        if (model.isRunning || showStrip.value && model.photos.size > 1) {
                        // Remembered once per composition; it only sets dimBack to false and is
                        // passed between onBack and onRetry.
                        val clearAction = remember { { dimBack.value = false } }
                        PhotoStrip.renderStrip(model, onSelect, onAction, onBack, clearAction, onRetry, onDismiss, onClear)
                        }
                    }

                    else -> {
                        val bitmap = first as State<Bitmap?>
                        val engineScope = second as CoroutineScope
                        val repository = third as ProjectRepository
                        val category = fourth as MutableState<ToolCategory>
                        val tab = fifth as MutableState<StudioTab>
                        val matteIndex = sixth as MutableState<Int>
                        val tools = seventh as MutableState<List<ToolSpec>>
                        // Height is capped at 420 dp. The content is remembered on bitmap,
                        // engineScope, repository, showStrip and dimBack, while category, tab,
                        // matteIndex and tools are handed over as state objects rather than used
                        // as keys.
                        LazyColumn(
                            modifier = Modifier.heightIn(max = 420.dp),
                            content = remember(bitmap, engineScope, repository, showStrip, dimBack) {
                                PhotoIndices(engineScope, category, showStrip, dimBack, tab, matteIndex, tools, bitmap, repository)
                            }
                        )
                    }
                }
            }
}
