/*
 * Draws the studio's photo preview as a rounded card that holds the current bitmap, gesture
 * handlers, mode-specific overlays, a busy indicator and a strip of selected items. The caller
 * passes the states and callbacks into the constructor, and each call to invoke reads them to
 * build the tree. The drag and tap handlers write back into the shared splitPosition, mode,
 * showOriginal and holdState values, and those changes recompose this content. Which overlays
 * appear depends on mode, on compareEnabled and on the busy flags of the item.
 */
package app.ui.studio

import android.graphics.Bitmap
import app.callbacks.SelectionItemsContent
import app.studio.jobs.StudioUiState
import app.selection.BatchSelectionState
import app.theme.Palette
import app.ui.I18n
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds every input as a field, so that invoke takes only a modifier and all states are shared by
 * reference with the gesture handlers and overlays it creates.
 */
internal class StudioPreviewContent(
    private val theme: Palette,
    private val item: StudioUiState,
    private val adjustments: BatchSelectionState,
    private val splitPosition: MutableState<Float>,
    private val mode: MutableState<EditorCategory>,
    private val compareEnabled: MutableState<Boolean>,
    private val haptics: HapticFeedback,
    private val touchState: State<*>,
    private val scrollState: State<*>,
    private val showOriginal: MutableState<Boolean>,
    private val holdState: MutableState<*>,
    private val onCompare: a.yc.f,
    private val enabled: Boolean,
    private val onSelect: () -> Unit,
    private val onSeek: (Any?) -> Unit,
    private val compareAlpha: MutableState<Float>,
    private val compareFlag: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
                // Padding comes before the clip, so the 4dp gap stays outside the rounded corners,
                // and the border uses the same 20dp shape so that it follows the clipped edge.
                val photo = modifier.padding(4.dp).clip(RoundedCornerShape(20.dp)).background(theme.background).border(0.5.dp, theme.border, RoundedCornerShape(20.dp))
                Box(modifier = photo, contentAlignment = Alignment.Center) {
                    // When showingOriginal is set the original is always shown. Otherwise the
                    // rendered preview is used, falling back to the original until a preview
                    // exists. The result is null only when both are null.
                    val previewBitmap: Bitmap? = if (item.showingOriginal) {
                        item.original
                    } else {
                        item.preview ?: item.original
                    }

                    // In zone mode, or effect mode with the option on, the split position is not applied
                    val isOriginal = mode.value == EditorCategory.Zone ||
                        (mode.value == EditorCategory.Effect && isOptionSelected(compareEnabled))
                    // Example: with splitPosition at 0.4 outside zone or effect-compare modes, the
                    // image is drawn at 40% opacity. In those modes it stays fully opaque. The
                    // same value also feeds traversalIndex below.
                    val alpha = if (isOriginal) 1f else splitPosition.value

                    // Everything in this block is skipped when no bitmap is available, but the
                    // busy pill and the selection strip further down still render.
                    previewBitmap?.let { bitmap ->
                        val gesturedImage = Modifier
                            .fillMaxSize()
                            .semantics { traversalIndex = alpha }
                            .pointerInput(item.projectId, adjustments.selectionKey, isOriginal, block = remember(isOriginal, splitPosition) { SplitDragHandler(splitPosition, isOriginal) })
                            .pointerInput(item.projectId, mode.value, isOriginal, block = remember(mode, compareEnabled, haptics, touchState, scrollState, showOriginal, splitPosition, holdState) { FilterTapHandler(haptics, mode, compareEnabled, touchState, scrollState, splitPosition, showOriginal, holdState) })

                        // The pointerInput keys restart each gesture coroutine when the project,
                        // the selection key, the mode or isOriginal changes. The handler objects
                        // are remembered on their own states, so a recomposition alone does not
                        // rebuild them.
                        Box(gesturedImage, contentAlignment = Alignment.TopStart) {
                            // The Android bitmap is converted once per bitmap instance.
                            // ContentScale.Fit letterboxes it inside the card, and graphicsLayer
                            // applies the computed alpha without changing layout.
                            Image(
                                bitmap = remember(bitmap) { bitmap.asImageBitmap() },
                                contentDescription = I18n.stringResource("预览"),
                                modifier = Modifier
                                    .fillMaxSize()
                                    .graphicsLayer { this.alpha = alpha },
                                contentScale = ContentScale.Fit,
                                filterQuality = FilterQuality.High
                            )
                        }
                        // The mask overlay appears only when selectedZoneId matches a zone in the
                        // current adjustments. A null adjustments value, a missing id or an
                        // unknown id draws nothing.
                        if (mode.value == EditorCategory.Zone) {
                            val zone = item.adjustments?.zones?.find { it.id == item.selectedZoneId }
                            if (item.adjustments != null && zone != null) {
                                ZoneMaskOverlay(bitmap, item.adjustments.transform, zone.mask, Modifier.fillMaxSize())
                            }
                        }
                        // The compare overlay is drawn only in effect mode with the option on, and
                        // only when there is no composition and no import, export or portrait work
                        // is running. It is sized from the bitmap's own pixel dimensions.
                        if (mode.value == EditorCategory.Effect && isOptionSelected(compareEnabled) && item.composition == null && !item.importing && !item.exporting && !item.portraitBusy) {
                            ContentFactory.buildOverlay(bitmap.width, bitmap.height, compareAlpha.value, compareFlag.value, onCompare)
                        }
                        // This condition is the exact negation of isOriginal, so the label and the
                        // compare or zone overlays never show at the same time. The bottom padding
                        // rises from 16dp to 52dp when the selection strip is present, which keeps
                        // the label above it.
                        if (mode.value != EditorCategory.Zone && !(mode.value == EditorCategory.Effect && isOptionSelected(compareEnabled))) {
                            Text(
                                text = I18n.stringResource("长按图片对比原图"),
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = if (adjustments.selectedItems.size > 1) 52.dp else 16.dp)
                                    .clip(CircleShape)
                                    .background(theme.background.copy(alpha = 0.9f))
                                    .padding(horizontal = 12.dp, vertical = 7.dp),
                                color = theme.textColor,
                                fontSize = 12.sp
                            )
                        }
                    }

                    // Any of the three busy flags shows the pill in the top-right corner, whether
                    // or not a bitmap exists.
                    if (item.rendering || item.exporting || item.importing) {
                        Row(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(12.dp)
                                .clip(CircleShape)
                                .background(theme.pillColor.copy(alpha = 0.92f))
                                .padding(horizontal = 10.dp, vertical = 7.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            CircularProgressIndicator(Modifier.size(13.dp), color = theme.progressColor, strokeWidth = 1.5.dp)
                            // Exporting takes precedence, so an export shows its own label even
                            // while rendering or importing is also true.
                            Text(I18n.stringResource(if (item.exporting) "准备中" else "预览更新中"), color = theme.secondaryTextColor, fontSize = 11.sp)
                        }
                    }

                    // The strip appears only for two or more selected items. Its content lambda is
                    // remembered on its inputs, so LazyRow receives the same instance until one of
                    // them changes.
                    if (adjustments.selectedItems.size > 1) {
                        LazyRow(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .padding(12.dp)
                                .clip(CircleShape)
                                .background(theme.pillColor.copy(alpha = 0.85f)),
                            contentPadding = PaddingValues(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            content = remember(adjustments, enabled, onSelect, onSeek, theme) { SelectionItemsContent(adjustments, enabled, onSelect, onSeek, theme) }
                        )
                    }
                }
    }
}
