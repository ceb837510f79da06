/*
 * Fills a lazy grid with one CameraLookCell per look, passing the selection, enabled flag,
 * callbacks and catalogs unchanged to every cell.
 */
package app.ui.camera2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.ui.camera.CameraLook

/** Builds the look grid; see [CreativeCatalog]. */
class CameraLookGridContent(
    private val looks: ArrayList<CameraLook>,
    private val selectedLook: CameraLook?,
    private val enabled: Boolean,
    private val onSelect: (CameraLook) -> Unit,
    private val onClick: () -> Unit,
    private val prefs: AppCatalog,
    private val catalog: CreativeCatalog,
    private val creatives: List<Creative>,
    private val filters: List<BuiltInFilter>,
    private val itemContent: (CameraLook) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Items are keyed by look id, so cells keep their state when looks move. Lazy grid keys
        // must be unique, so two looks sharing an id fail.
        scope.items(looks, key = { it.id }) { look ->
            CameraLookCell(look, selectedLook, enabled, onSelect, onClick, prefs, catalog, creatives, filters, itemContent)
        }
        // Added only when the list is empty, so the hint is then the grid's sole entry.
        if (looks.isEmpty()) scope.item { EmptyLookGridHint() }
    }
}
