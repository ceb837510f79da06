/*
 * Does one of two jobs, picked by kind. Kind 0 publishes a loaded preset list into a
 * HotPresetRepository, and any other kind scrolls a pager. first and second are cast to match, so
 * a wrong pairing throws ClassCastException.
 */
package app.ui.home

import androidx.compose.foundation.pager.PagerState
import app.pager.PagerContent
import com.pelvavan.app.data.RemoteHotPreset

class PageScrollCoroutine(
    private val kind: Byte,
    private val first: Any,
    private val second: Any,
    private val page: Int,
    private val hasError: Boolean = false,
) {
    suspend fun run() {
        if (kind == 0.toByte()) {
            first as HotPresetRepository
            @Suppress("UNCHECKED_CAST")
            val loadedPresets = second as ArrayList<RemoteHotPreset>
            first.presets.value = loadedPresets
            // In the preset job, page holds the preset count.
            first.presetCount = page
            first.hasError.value = hasError
            first.lastRefreshTime = System.currentTimeMillis()
            return
        }
        first as PagerContent
        second as PagerState
        // Skips the scroll when there is at most one item or the pager already shows the target
        // page.
        if (first.items.size <= 1 || second.currentPage == page) return
        second.scrollToPage(page)
    }
}
