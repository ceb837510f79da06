/*
 * Draws one thumbnail tile of the camera roll strip. The tile is outlined and marked selected for
 * accessibility when it is the pager's current page. It shows a check badge when its file name is
 * in selectedNames, and, unless locked, scrolls the pager to its page on tap through the given
 * coroutine scope.
 */
package app.camera2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.icons2.CheckIconVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CameraRollItem(val items: List<ExportedPhoto>, val selectedNames: Set<String>, val pagerState: PagerState, val locked: Boolean, val scope: CoroutineScope, val badgeColor: Color) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val photo = items[index]
        // Selection is matched by file name alone, separately from which page is current.
        val isSelected = selectedNames.contains(photo.file.name)
        // Fixed 52 by 62 dp tile; the border width drops to 0 dp for every page but the current
        // one, so only one tile is outlined.
        Box(Modifier.size(52.dp, 62.dp).clip(RoundedCornerShape(6.dp))
            .background(Color.White.copy(alpha = 0.09f)).border(
                if (pagerState.currentPage == index) 2.dp else 0.dp,
                Color.White,
                RoundedCornerShape(6.dp))
            .semantics {
                selected = pagerState.currentPage == index
            }
            .clickable(enabled = !locked) { scope.launch { pagerState.animateScrollToPage(index) } },
            contentAlignment = Alignment.TopStart) {
            Image(photo.thumbnail.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            if (isSelected) {
                // The badge sits in the top-end corner: a 3 dp inset, a circle of badgeColor, then
                // a 10 dp icon inside 3 dp of padding.
                Icon(CheckIconVector, null,
                    Modifier.align(Alignment.TopEnd).padding(3.dp)
                        .background(badgeColor, CircleShape)
                        .padding(3.dp).size(10.dp),
                    tint = Color.White)
            }
        }
    }
}
