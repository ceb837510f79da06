/*
 * Builds the contents of a lazy list: one header followed by one row per creative reference.
 * Header and rows receive the same selection state, loading flag, callbacks and keyword, so a
 * selection or loading change made in either is seen by both.
 */
package app.ui.studio

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition

/**
 * As a function of LazyListScope, an instance can be handed directly as the content block of a
 * lazy list.
 */
class CreativeListContent(
    private val itemSize: Int,
    private val onSelect: (String) -> Unit,
    private val selectedId: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val app: PelvaVanApplication,
    private val catalog: CreativeCatalog,
    private val composition: CreativeComposition,
    private val keyword: String,
    private val items: List<CreativeReference>,
    private val listener: () -> Unit,
    private val expanded: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit = with(scope) {
        // The header has no key and is emitted first, so it always occupies index 0 ahead of the
        // references.
        item {
            CreativeListHeader(
                catalog = catalog,
                keyword = keyword,
                expanded = expanded,
                onSelect = onSelect,
                app = app,
                composition = composition,
                listener = listener,
                selectedId = selectedId,
                loading = loading,
            )
        }
        // Keys come from reference ids and must be unique within items, since Compose rejects
        // duplicate keys; they keep each row's state attached to its reference when the list
        // reorders.
        items(
            items = items,
            key = { it.id },
        ) { reference ->
            CreativeListItem(
                reference = reference,
                itemSize = itemSize,
                onSelect = onSelect,
                selectedId = selectedId,
                loading = loading,
                app = app,
                catalog = catalog,
                composition = composition,
                keyword = keyword,
                listener = listener,
                expanded = expanded,
            )
        }
    }
}
