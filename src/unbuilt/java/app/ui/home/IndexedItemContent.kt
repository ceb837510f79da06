/*
 * Renders the lazy-list row at a given index, picking the card by the item's variant. Paper items
 * get a HotPaperCard with the creative catalog, and their clicks go through DismissAndSelectAction
 * with the status and selection states. Preset items get a HotEffectCard with the API and app
 * catalog, and their clicks go through PresetStateSetter with the status state.
 */
package app.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi

class IndexedItemContent(
    private val items: List<EffectItem>,
    private val onClick: (Any?) -> Unit,
    private val api: PelvaVanApi,
    private val store: AppCatalog,
    private val catalog: State<CreativeCatalog>,
    private val status: MutableState<String?>,
    private val selected: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
                    // The index must lie within items; it is zero-based, so index 0 shows rank 1.
                    when (val effectItem = items[index]) {
                        is EffectItem.PaperItem -> HotPaperCard(
                            item = effectItem.item,
                            creativeCatalog = catalog.value,
                            rank = index + 1,
                            modifier = Modifier.fillMaxWidth(),
                            onOpen = DismissAndSelectAction(onClick, effectItem, status, selected),
                        )
                        is EffectItem.PresetItem -> HotEffectCard(
                            item = effectItem.preset,
                            api = api,
                            catalog = store,
                            rank = index + 1,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = PresetStateSetter(effectItem, status),
                        )
                    }
    }
}
