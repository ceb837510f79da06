/*
 * Draws one cell of a lazy grid of camera looks, picked from looks by index. The cell is a 100dp
 * thumbnail tile with a selection border, an optional AI badge and a check mark, followed by the
 * title, the subtitle and a favorite star. Tapping the tile calls onSelect and then onPreview,
 * while the star calls onFavorite. Selection and favorite state come only from the ids passed in,
 * so the cell holds no state of its own.
 */
package app.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.ui.camera.CameraLook

import app.ui3.I18n
import app.icons.checkMergeIcon

@Composable
fun LazyGridItemScope.LookGridItem(
    looks: List<CameraLook>,
    selected: CameraLook?,
    selectable: Boolean,
    onSelect: (CameraLook) -> Unit,
    onPreview: () -> Unit,
    store: AppCatalog,
    catalog: CreativeCatalog,
    aiLookIds: List<String>,
    favoriteIds: List<String>,
    onFavorite: (CameraLook) -> Unit,
    index: Int,
) {
    // index must lie within looks, or this throws IndexOutOfBoundsException.
    val look = looks[index]
    // Matching is by id, so an equal look held as a different object still counts as selected; a
    // null selected means no cell is selected.
    val isSelected = look.id == selected?.id
    // The translated selected or unselected label is put before the title in the tile's content
    // description, so screen readers announce the state.
    val selectionText = I18n.translate(if (isSelected) "已选择" else "未选择")
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The clip comes before the border, so both share the 9dp corners. A selected tile gets a
        // 1.5dp warm border, and any other tile gets a faint 0.7dp white one. With selectable
        // false the click is disabled, but the description is still read.
        Box(
            modifier = Modifier.fillMaxWidth().height(100.0.dp).clip(RoundedCornerShape(9.dp)).border(
                if (isSelected) 1.5.dp else 0.7.dp,
                if (isSelected) warmAccentColor else Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(9.dp),
            ).semantics { contentDescription = "$selectionText ${look.title}" }.clickable(enabled = selectable) {
                // onSelect runs before onPreview, so the preview opens with the new look already
                // chosen.
                onSelect(look)
                onPreview()
            },
        ) {
            // The thumbnail is drawn first, so the badge and the check mark that follow are
            // layered on top of it.
            lookThumbnail(
                look = look,
                store = store,
                catalog = catalog,
                modifier = Modifier.fillMaxSize(),
            )
            if (look.id in aiLookIds) {
                Text(
                    "AI",
                    modifier = Modifier.align(Alignment.TopEnd).padding(6.dp).background(coolAccentColor, CircleShape).padding(horizontal = 5.dp),
                    color = Color.Black,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // contentDescription is null here because the tile's own description already announces
            // the selection.
            if (isSelected) Icon(
                checkMergeIcon(),
                contentDescription = null,
                tint = warmAccentColor,
                modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp),
            )
        }
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the texts all width left beside the 44dp star, and long titles end
            // with an ellipsis.
            Column(Modifier.weight(1f)) {
                Text(
                    look.title,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    look.subtitle,
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The label depends on whether the look is already a favorite. The same membership
            // test also chooses the filled or hollow star below.
            val favoriteText = I18n.translate(if (look.id in favoriteIds) "取消收藏" else "收藏风格")
            Text(
                text = if (look.id in favoriteIds) "★" else "☆",
                color = warmAccentColor,
                fontSize = 20.sp,
                modifier = Modifier.size(44.0.dp).clip(CircleShape).semantics { contentDescription = favoriteText }.clickable { onFavorite(look) }.padding(8.dp),
            )
        }
    }
}
