/*
 * Renders one row of a lazy list in one of three layouts chosen by kind: a paper chip, a collage
 * chip, or a batch photo tile. invoke receives an index into items and casts the untyped
 * composition, controller and catalog for that layout, so the caller must pair kind with matching
 * values. Chip clicks go through PaperChipClick or CollageChipClick. Tile taps and checkbox
 * toggles are wrapped in remembered callbacks, so the same instance is reused while their inputs
 * stay the same.
 */
package app.camera2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.batch.PhotoTileClick
import app.filter.AnalyticsEvent
import app.i18n.translate
import app.loading.ThumbnailProducer
import app.batch.BatchPhoto
import app.batch.StudioBatchState
import app.theme.AppColors
import app.ui.feedbackClickable
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeItem

/**
 * The meaning of composition, controller and catalog depends on kind. For kind 0 and 1 they are a
 * CreativeComposition?, an AnalyticsEvent? and a CreativeCatalog?. For any other kind they are
 * a StudioBatchState, AppColors and an optional toggle callback. A mismatched set throws
 * ClassCastException when the item is composed.
 */
class CreativeItemLambda(
    val items: List<Any?>,
    val composition: Any?,
    val controller: Any?,
    val onSelect: (Any) -> Unit,
    val catalog: Any?,
    val kind: Byte,
) {

    /**
     * Picks the layout from kind; any value other than 0 or 1 falls to the photo tile branch,
     * including negative bytes.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // kind 0: paper chips, kind 1: collage chips, otherwise batch photo tiles
        when (kind.toInt()) {
            // Paper chip: it is selected when the current composition's paperID equals this item's
            // id, and with no composition it is never selected.
            0 -> {
                val item = items[index] as CreativeItem
                val selectedItem = composition as CreativeComposition?
                val creativeController = controller as AnalyticsEvent?
                val creativeCatalog = catalog as CreativeCatalog?
                FilterChip(
                    selected = selectedItem?.paperID == item.id,
                    onClick = remember(selectedItem, creativeController, onSelect, creativeCatalog, item) {
                        // Remembered on all five inputs, so a new click handler is built only when
                        // one of them changes.
                        PaperChipClick(item, selectedItem, creativeController, onSelect, creativeCatalog)
                    },
                    label = ChipLabel(item, 0),
                )
            }
            // Collage chip: it works like the paper chip but compares collageID, and ChipLabel
            // gets 1 instead of 0.
            1 -> {
                val item = items[index] as CreativeItem
                val selectedItem = composition as CreativeComposition?
                val creativeController = controller as AnalyticsEvent?
                val creativeCatalog = catalog as CreativeCatalog?
                FilterChip(
                    selected = selectedItem?.collageID == item.id,
                    onClick = remember(selectedItem, creativeController, onSelect, creativeCatalog, item) {
                        CollageChipClick(item, selectedItem, creativeController, onSelect, creativeCatalog)
                    },
                    label = ChipLabel(item, 1),
                )
            }
            else -> {
                // Here the catalog slot carries the checkbox toggle callback, which may be null.
                val onToggle = catalog as Function1<*, *>?
                val theme = controller as AppColors
                val batchState = composition as StudioBatchState
                val photo = items[index] as BatchPhoto
                // Starts as null and reloads whenever photo.thumbnail changes, so the placeholder
                // text shows until the producer delivers a bitmap.
                val thumbnail by produceState(
                    initialValue = null as ImageBitmap?,
                    key1 = photo.thumbnail,
                    producer = remember(photo) { ThumbnailProducer(photo, null, 13) },
                )
                // Marks the photo currently open in the batch; it drives the thicker accent border
                // and the accent name color.
                val selected = photo.id == batchState.currentPhotoId
                Column(
                    modifier = Modifier.width(76f.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Example: a selected tile gets a 2 dp border in theme.accent and other tiles
                    // get 1 dp in theme.border; the 70 dp box sits in a 76 dp wide column.
                    Box(
                        modifier = Modifier
                            .size(70.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(theme.surface)
                            .border(
                                width = if (selected) 2.dp else 1.dp,
                                color = if (selected) theme.accent else theme.border,
                                shape = RoundedCornerShape(8.dp),
                            )
                            .then(
                                if (!batchState.isProcessing()) {
                                    // Tap handling is attached only while isProcessing() is false,
                                    // so taps are ignored during processing.
                                    Modifier.feedbackClickable(
                                        onClick = remember(onSelect, photo) { PhotoTileClick(onSelect, photo) },
                                    )
                                } else {
                                    // The empty Modifier leaves the chain unchanged when taps are
                                    // disabled.
                                    Modifier
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Copied to a local so the delegated state is read once and the null check
                        // smart-casts.
                        val bitmap = thumbnail
                        if (bitmap != null) {
                            Image(
                                bitmap = bitmap,
                                contentDescription = photo.name,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // Placeholder shown while no thumbnail is available, in the muted
                            // theme color.
                            Text(
                                text = translate("照片"),
                                color = theme.textMuted,
                                fontSize = 11.sp,
                            )
                        }
                        // Declared after the image so it draws on top in the top-right corner; its
                        // checked state comes from selectedIds, and it is disabled during
                        // processing.
                        Checkbox(
                            checked = batchState.selectedIds.contains(photo.id),
                            onCheckedChange = remember(onToggle, photo) { BoundItemCallback(onToggle, photo, 15) },
                            modifier = Modifier.align(Alignment.TopEnd).size(32.dp),
                            enabled = !batchState.isProcessing(),
                        )
                    }
                    // Name under the tile, cut to one line with an ellipsis.
                    Text(
                        text = photo.name,
                        color = if (selected) theme.accent else theme.textMuted,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontSize = 10.sp,
                    )
                }
            }
        }
    }
}
