/*
 * Fills a LazyGridScope with one cell per camera look. The current look, enabled flag, catalogs,
 * categories and selection callbacks are passed through to the per-cell content. When the list is
 * empty, a single placeholder item is added so the grid is not left blank.
 */
package app.camera2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lazy2.ComposeCallback
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.ui.camera.CameraLook

class LookGridBuilder(
    @JvmField val looks: ArrayList<CameraLook>,
    @JvmField val currentLook: CameraLook,
    @JvmField val enabled: Boolean,
    @JvmField val onLookSelected: (Any?) -> Any?,
    @JvmField val onClose: () -> Unit,
    @JvmField val appCatalog: AppCatalog,
    @JvmField val creativeCatalog: CreativeCatalog,
    @JvmField val photoPresetCategories: List<*>,
    @JvmField val creativeCategories: List<*>,
    @JvmField val onCreativeSelected: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val scope = value as LazyGridScope
        // Grid cells are keyed by the look's id
        val lookKey = ComposeCallback(5)
        // Keys come from ComposeCallback mode 5, which reads CameraLook.id, and lazy layouts
        // reject duplicate keys, so ids within looks need to be distinct.
        scope.items(
            looks.size,
            ListItemKey(lookKey, looks, 6),
            null,
            ListItemContentType(looks, 1),
            composableLambdaInstance(
                -1117249557,
                true,
                LookGridItemContent(
                    looks,
                    currentLook,
                    enabled,
                    onLookSelected,
                    onClose,
                    appCatalog,
                    creativeCatalog,
                    photoPresetCategories,
                    creativeCategories,
                    onCreativeSelected
                )
            )
        )
        // An items call with a count of zero adds nothing, so this check is what makes the empty
        // state appear.
        if (looks.isEmpty()) {
            scope.item(content = LookGridSingletons.emptyContent)
        }
        return Unit
    }
}
