/*
 * Renders one item of a lazy list in one of three layouts, chosen by the kind byte. Kind 0 and
 * kind 1 draw a filter chip for a catalog item. Any other kind draws a thumbnail tile with a
 * checkbox for a batch item. The constructor values are untyped and are cast differently for each
 * kind, so the caller must pass types that match the kind or the casts throw. Click and check
 * handlers are wrapped in remember, keyed on their inputs, so recomposition reuses them until an
 * input changes.
 */
package app.ui.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.async.CaptureTask
import app.batch.BatchItem
import app.batch.BatchSelectionState
import app.compose.ClickableHelper
import app.modifier.ModifierExt
import app.theme.Palette
import app.ui.I18n
import app.ui.studio.ItemClickAction
import app.video.capture.ListItemSemantics
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeItem

internal class CreativeItemContent(
    private val items: List<*>,
    private val composition: Any?,
    private val extra: Any?,
    private val onSelect: Function1<*, *>,
    private val source: Any?,
    private val kind: Byte,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Kind 0 marks the chip selected by comparing paperID, and kind 1 by comparing collageID.
        // Every other value falls through to the batch tile.
        when (kind) {
            0.toByte() -> {
                val catalog = source as CreativeCatalog
                val item = items[index] as CreativeItem
                val comp = composition as CreativeComposition?
                val selected = comp?.paperID == item.id
                // All five inputs are keys, so a new onClick is built only when one of them
                // changes. This keeps FilterChip from getting a fresh lambda on every
                // recomposition.
                val onClick = remember(comp, extra, onSelect, catalog, item) {
                    EditorCategory(item, comp, extra, onSelect, catalog)
                }
                FilterChip(
                    selected = selected,
                    onClick = onClick,
                    label = { PointerHandler(item, kind = 0) },
                )
            }
            1.toByte() -> {
                val catalog = source as CreativeCatalog
                val item = items[index] as CreativeItem
                val comp = composition as CreativeComposition?
                val selected = comp?.collageID == item.id
                val onClick = remember(comp, extra, onSelect, catalog, item) {
                    ContentLambda(item, comp, extra, onSelect, catalog)
                }
                FilterChip(
                    selected = selected,
                    onClick = onClick,
                    label = { PointerHandler(item, kind = 1) },
                )
            }
            else -> {
                val item = items[index] as BatchItem
                val selectionState = composition as BatchSelectionState
                val palette = extra as Palette
                val checkSource = source
                val isCurrent = item.id == selectionState.selectedId
                // Loads the thumbnail again whenever the item's image bytes change
                val producer = remember(item) { CaptureTask(item, null) }
                // thumb starts as null and stays null until the remembered producer sets a value,
                // so the placeholder text shows until then.
                val thumb by produceState<ImageBitmap?>(
                    initialValue = null,
                    key1 = item.thumbnail,
                    producer = producer,
                )
                // One locked flag gates both the tile's click and the checkbox, so neither can
                // change selection while locked.
                val locked = selectionState.isLocked()
                // For example, the current item gets a 2.dp border in the accent color, while
                // every other item gets a 1.dp border in the border color.
                val borderColor = if (isCurrent) palette.accent else palette.border
                val borderWidth = if (isCurrent) 2.dp else 1.dp
                Column(
                    modifier = Modifier.width(76.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Order matters here: the 70.dp box is clipped to 8f corners before the
                    // background is drawn, so the fill stays inside the rounded shape, and the
                    // border is added around that result.
                    val frame = ModifierExt.roundedBorder(
                        8f,
                        ModifierExt.roundedClip(Modifier.size(70.dp), 8f).background(palette.background),
                        borderWidth,
                        borderColor,
                    )
                    // When locked, the plain Modifier adds no click handling, so taps on the tile
                    // do nothing.
                    val clickModifier = if (!locked) {
                        val onClick = remember(onSelect, item) { ItemClickAction(onSelect, item) }
                        ClickableHelper.pressClickable(
                            Modifier,
                            onClick = onClick,
                        )
                    } else Modifier
                    Box(
                        modifier = frame.then(clickModifier),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Copying the delegated state into a local lets the null check smart-cast
                        // it for Image.
                        val bitmap = thumb
                        if (bitmap != null) {
                            Image(
                                bitmap = bitmap,
                                contentDescription = item.title,
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            Text(
                                text = I18n.stringResource("\u7167\u7247"),
                                color = palette.text,
                                fontSize = 11.sp,
                            )
                        }
                        val onCheckedChange = remember(checkSource, item) { ListItemSemantics(checkSource, item) }
                        // The checked mark comes from membership in selectedIds, separate from
                        // selectedId. An item can therefore be checked without being current, or
                        // current without being checked.
                        Checkbox(
                            checked = selectionState.selectedIds.contains(item.id),
                            onCheckedChange = onCheckedChange,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(32.dp),
                            enabled = !locked,
                        )
                    }
                    // The title is limited to one line with an ellipsis and turns the accent color
                    // when the item is current.
                    Text(
                        text = item.title,
                        color = if (isCurrent) palette.accent else palette.text,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
