/*
 * Serves two separate contents from one class: a film strip for the home list and a set of studio
 * dropdown entries. Each public constructor fixes the mode byte and packs its arguments into
 * shared untyped fields. invoke then branches on mode to a function that casts those fields back.
 * Click handlers are action objects built around the shared MutableState holders and cached with
 * remember.
 */
package app.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.TaggedAction
import app.batch.StudioBatchState
import app.callbacks.CallbackAction
import app.studio.StudioUiState
import app.ui.compose2.StateSetterLambda
import app.ui.studio.BatchToggleText
import app.ui.studio.StudioLambdas2
import app.ui3.ClickAction2
import app.filtercopy.DismissAction
import com.pelvavan.app.data.AppCatalog

/**
 * 两种内容共用一个类：mode 0 为首页胶片条条目，mode 1 为工作室下拉菜单项。
 */
class EditMenuItems private constructor(
    private val mode: Byte,
    val bulkMode: MutableState<Boolean>,
    val onClearSelection: () -> Unit,
    val model: Any,
    val support: Any,
    val selection: MutableState<*>,
    val callback: Function<*>,
    val previewUriState: MutableState<*>,
    val previewShowState: MutableState<*>,
    val batchPickerState: MutableState<*>,
    val extra: Any,
) {
    /**
     * Studio menu form, mode 1: model holds uiState, support holds batch, callback holds
     * onPresetsPicker and extra holds extraState, matching the casts in mainMenuItems_data.
     */
    constructor(
        bulkMode: MutableState<Boolean>,
        onClearSelection: () -> Unit,
        uiState: StudioUiState,
        batch: StudioBatchState,
        selection: MutableState<*>,
        onPresetsPicker: () -> Unit,
        previewUriState: MutableState<*>,
        previewShowState: MutableState<*>,
        batchPickerState: MutableState<*>,
        extraState: MutableState<*>,
    ) : this(
        1, bulkMode, onClearSelection, uiState, batch, selection, onPresetsPicker, previewUriState,
        previewShowState, batchPickerState, extraState,
    )

    /**
     * Film strip form, mode 0: model holds photos, support holds previewUris, callback holds
     * onToggleBulkMode and extra holds catalog.
     */
    constructor(
        photos: List<*>,
        previewUris: Function1<*, *>,
        catalog: AppCatalog,
        onClearSelection: () -> Unit,
        onToggleBulkMode: Function1<*, *>,
        bulkMode: MutableState<Boolean>,
        selection: MutableState<*>,
        previewUriState: MutableState<*>,
        previewShowState: MutableState<*>,
        batchPickerState: MutableState<*>,
    ) : this(
        0, bulkMode, onClearSelection, photos, previewUris, selection, onToggleBulkMode, previewUriState,
        previewShowState, batchPickerState, catalog,
    )

    @Composable
    operator fun invoke(scope: Any) {
        // Only the constructors set mode, so 0 selects the film strip and 1 reaches else. The
        // caller must pass a LazyItemScope for mode 0 and a ColumnScope for mode 1, or the cast
        // fails.
        when (mode.toInt()) {
            0 -> photoPickerMenuItems_data(scope as LazyItemScope)
            else -> mainMenuItems_data(scope as ColumnScope)
        }
    }

    @Composable
    fun photoPickerMenuItems_data(scope: LazyItemScope) {
        // Reads bulkMode.value and selection.value during composition, so changes to either
        // recompose the strip; selection must hold a Set. The keyless remember calls build the
        // three handlers once and reuse them.
        MenuItemHelper.filmStrip(
            modifier = Modifier.padding(horizontal = 24.dp).padding(top = 10.dp),
            photos = model as List<*>,
            previewUris = support as Function1<*, *>,
            catalog = extra as AppCatalog,
            bulkMode = bulkMode.value,
            selectedIds = selection.value as Set<*>,
            onClearSelection = onClearSelection,
            onToggleBulkMode = callback as Function1<*, *>,
            onTogglePick = remember { StateSetterLambda(selection, 12) },
            onPreview = remember { DismissAction(previewUriState, previewShowState, 3) },
            onMultiPick = remember { StateSetterLambda(batchPickerState, 13) },
        )
    }

    @Composable
    fun mainMenuItems_data(scope: ColumnScope) {
        val uiState = model as StudioUiState
        val batch = support as StudioBatchState
        @Suppress("UNCHECKED_CAST")
        val onPresetsPicker = callback as () -> Unit
        val extraState = extra as MutableState<*>
        // Every handler receives previewUriState. A remember key such as bulkMode or uiState
        // rebuilds its handler only when that key object changes.
        DropdownMenuItem(
            text = StudioLambdas2.studioSlotP,
            onClick = remember(bulkMode) { ClickAction2(previewUriState, bulkMode, 23) },
        )
        DropdownMenuItem(
            text = StudioLambdas2.studioSlotQ,
            onClick = remember(onClearSelection) { CallbackAction(onClearSelection, previewUriState, 7) },
        )
        DropdownMenuItem(
            text = StudioLambdas2.studioSlotR,
            onClick = remember(uiState) {
                TaggedAction(uiState, previewUriState, previewShowState, batchPickerState, 19)
            },
        )
        DropdownMenuItem(
            text = StudioLambdas2.studioSlotS,
            onClick = remember { ClickAction2(previewUriState, extraState, 24) },
        )
        // The batch toggle shows only when more than one id is active. For example, two ids give
        // six entries and one id gives five.
        if (batch.activeId.size > 1) {
            DropdownMenuItem(
                text = { BatchToggleText(selection) },
                onClick = remember(selection) { ClickAction2(previewUriState, selection, 25) },
            )
        }
        DropdownMenuItem(
            text = StudioLambdas2.studioSlotT,
            onClick = remember(onPresetsPicker) { CallbackAction(onPresetsPicker, previewUriState, 8) },
        )
    }
}
