/*
 * Draws one page of a pager over the studio batch photos. A page that is not active loads its
 * thumbnail with produceState and shows it, scaled to fit, inside a padded, rounded, outlined box
 * on the palette surface. The caller decides which page is active and supplies the live content
 * for that page.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.batch.StudioBatchState
import app.modifier.roundedBorder
import app.modifier.withCornerRadius

/** The active page shows the live content; every other page shows its thumbnail. */
@Composable
private fun PagerScope.PagerImagePage(
    page: Int,
    activePage: Int,
    content: @Composable (Modifier) -> Unit,
    palette: ThemeColors,
    images: StudioBatchState,
) {
    if (page == activePage) {
        content(Modifier.fillMaxSize())
    } else {
        // getOrNull yields null when the page index has no photo, for example page 4 with three
        // photos. The box is then drawn empty instead of throwing.
        val thumbnail = images.photos.getOrNull(page)?.thumbnail
        Box(
            modifier = roundedBorder(
                20f,
                Modifier
                    .fillMaxSize()
                    .padding(4.dp)
                    .withCornerRadius(20f)
                    .background(palette.surface),
                0.5.dp,
                palette.outline,
            ),
            contentAlignment = Alignment.Center,
        ) {
            // The state starts at null and restarts its producer whenever thumbnail changes. An
            // old load is cancelled, so it cannot overwrite the newer page bitmap.
            val bmp by produceState<ImageBitmap?>(
                null,
                thumbnail,
            ) {
                value = pageBitmap(thumbnail)
            }
            // Until pageBitmap returns a bitmap, or if it returns null, only the bordered surface
            // is visible.
            bmp?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
