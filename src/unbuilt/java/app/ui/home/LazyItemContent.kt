/*
 * Draws one entry of a lazy list of light pages. It picks the card for the entry's page type and
 * passes a one-based position, a full-width modifier and a click callback that hands the page back
 * to the caller.
 */
package app.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.AppSettings
import com.pelvavan.app.data.PelvaVanApi

@Composable
fun LazyItemScope.LazyItemContent(
    index: Int,
    items: List<LightPage>,
    settings: AppSettings,
    onCreativeClick: (LightPage) -> Unit,
    onHotPresetClick: (LightPage) -> Unit,
    api: PelvaVanApi,
    selectedItem: MutableState<Any?>,
    expanded: MutableState<Boolean>,
    catalog: State<CreativeCatalog>,
) {
    // The index must lie within items, or the list access throws. Positions are one-based: index 0
    // is shown as 1.
    when (val item = items[index]) {
        is EraPackPage -> HotEraPackCard(
            item.pack,
            settings,
            index + 1,
            Modifier.fillMaxWidth(),
            { onHotPresetClick(item) },
        )
        is CreativePage -> HotPaperCard(
            item.creative,
            catalog.value,
            index + 1,
            Modifier.fillMaxWidth(),
            { onCreativeClick(item) },
        )
        is HotPresetPage -> HotEffectCard(
            item.preset,
            api,
            settings,
            index + 1,
            Modifier.fillMaxWidth(),
            { onHotPresetClick(item) },
        )
    }
}
