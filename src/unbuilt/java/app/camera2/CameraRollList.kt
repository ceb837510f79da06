/*
 * Fills a lazy list with one CameraRollItem per photo, keyed by file name.
 */
package app.camera2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

internal class CameraRollList(val items: List<ExportedPhoto>, val selectedNames: Set<String>, val pagerState: PagerState, val locked: Boolean, val scope: CoroutineScope, val badgeColor: Color) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val lazyListScope = p1 as LazyListScope
        // Lazy list keys must be unique, so every photo's file name must differ; a fresh
        // CameraRollItem is built for each item.
        lazyListScope.items(items.size,
            key = { index -> items[index].file.name },
            itemContent = { index -> CameraRollItem(items, selectedNames, pagerState, locked, scope, badgeColor)(this, index) })
        return Unit
    }
}
