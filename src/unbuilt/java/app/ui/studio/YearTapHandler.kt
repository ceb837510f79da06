/*
 * Runs Compose tap detection on the ruler and passes each tap to a MeasurePolicyLambda built from
 * the pointer scope, era list, index bounds, onSelect and shared selected-index state.
 */
package app.ui.studio

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ixvorio.FilmEra
import kotlin.enums.EnumEntries
import app.ui.compose2.MeasurePolicyLambda

/** 年代标尺的点击手势处理。 */
class YearTapHandler(
    val entryCount: Int,
    val maxIndex: Int,
    val onSelect: (FilmEra) -> Unit,
    val entries: EnumEntries<FilmEra>,
    val selectedIndex: MutableIntState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps waiting for gestures until the pointer input is cancelled.
        detectTapGestures(onTap = MeasurePolicyLambda(this, entryCount, maxIndex, onSelect, entries, selectedIndex))
    }
}
