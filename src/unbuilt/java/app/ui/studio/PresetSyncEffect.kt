package app.ui.studio

import androidx.compose.foundation.pager.PagerState
import app.batch.StudioBatchState

// Moves the pager to the given page when the batch holds more than one photo.
internal suspend fun presetSyncEffect(
    batchState: StudioBatchState, pagerState: PagerState, page: Int
) {
    // Single-photo batches never scroll, and a pager already on the page is left alone.
    if (batchState.photos.size > 1 && pagerState.currentPage != page) {
        pagerState.scrollToPage(
            page = page
        )
    }
}
