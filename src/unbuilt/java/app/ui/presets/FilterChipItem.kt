/*
 * Draws one chip of a lazy list, as a function object that takes the item scope and an index. The
 * index picks an entry from options, which is cast to FilterStyle or FilmEra depending on kind. A
 * chip shows as selected when selectedOption holds an equal value. Its click handler is built from
 * that value and the shared state, and is remembered per value.
 */
package app.ui.presets

import app.ixvorio.FilmEra
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvavan.app.data.FilterStyle
import kotlin.enums.EnumEntries

class FilterChipItem(
    private val options: EnumEntries<*>,
    private val selectedOption: MutableState<Any?>,
    private val kind: Byte,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Kind 0 lists filter styles, any other kind lists film eras.
        if (kind.toInt() == 0) {
            // When kind is 0, options must hold FilterStyle entries and index must lie within
            // options, or the lookup or the cast fails.
            val candidate = options[index] as FilterStyle
            FilterChip(
                selected = selectedOption.value == candidate,
                onClick = remember(candidate) {
                    // Only candidate keys this remember, so the handler keeps the selectedOption
                    // it captured when it was first built.
                    ToggleItemSelection(candidate = candidate, selectedOption = selectedOption)
                },
                modifier = Modifier.heightIn(min = 48.dp),
                label = { FilterStyleLabel(style = candidate) },
            )
        } else {
            val era = options[index] as FilmEra
            FilterChip(
                selected = selectedOption.value == era,
                onClick = remember(era) {
                    // As with styles, only era keys the handler, and clicks write into the shared
                    // selectedOption.
                    ToggleModelSelection(era = era, selectedOption = selectedOption)
                },
                modifier = Modifier.heightIn(min = 48.dp),
                label = { FilmEraLabel(era = era) },
            )
        }
    }
}
