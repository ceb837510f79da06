/*
 * Draws the photo editor's preview area: the current bitmap, overlays for zone or effect editing,
 * a busy badge and a strip for switching photos. StudioPreview reads its state holders on each
 * composition, and its press handlers write previewAlpha back. That write feeds the image alpha on
 * the next composition. The same condition (zone mode, or effect mode with the filter sheet open)
 * decides three things together: whether press handling is off, which overlay shows, and whether
 * the hint text is hidden.
 */
package app.ui.studio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.I18n
import app.callbacks.ComposableFunction3
import app.callbacks.ValueCallback
import app.studio.StudioUiState
import app.batch.StudioBatchState
import app.theme.ThemeColors

/**
 * Gathers the state holders and callbacks the preview reads and writes. It is used as a composable
 * of one Modifier argument.
 */
class StudioPreview(
    val palette: ThemeColors,
    val photoState: StudioUiState,
    val filterGroup: StudioBatchState,
    val previewAlpha: MutableState<Float>,
    val mode: MutableState<EditMode>,
    val effectReady: MutableState<Boolean>,
    val dragState: State<Any?>,
    val scaleState: State<Any?>,
    val anchorState: MutableState<Any?>,
    val lastTouch: MutableState<Any?>,
    val compareCallback: ComposableFunction4,
    val isCompact: Boolean,
    val onDismiss: () -> Unit,
    val onItemSelected: ValueCallback,
    val compareRatio: MutableState<Float>,
    val compareEnabled: MutableState<Boolean>,
) : ComposableFunction3 {

    @Composable
    override fun invoke(modifier: Modifier) {
        Box(
            modifier = modifier.padding(4.dp).clip(RoundedCornerShape(20.dp))
                .background(palette.surface)
                .border(0.5.dp, palette.outline, RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The original is used when requested. Otherwise the rendered preview is used, falling
            // back to the original while no preview exists. When both are null, no image, overlay
            // or hint is drawn.
            val img = if (photoState.showingOriginal) photoState.original
                      else (photoState.preview ?: photoState.original)
            val adjustments = photoState.adjustments
            // This is null when adjustments is null, zones is null or no zone id matches. That
            // null suppresses the zone mask below.
            val selectedZone = adjustments?.zones?.find { it.id == photoState.selectedZoneId }
            val previewMode = mode.value == EditMode.Zone ||
                (mode.value == EditMode.Effect && isFilterSheetOpen(effectReady))
            // In previewMode the image is always opaque, whatever previewAlpha holds. Outside it,
            // a press that set previewAlpha to 0 gives imageAlpha 0.
            val imageAlpha = if (previewMode) 1.0f else previewAlpha.value

            if (img != null) {
                // The alpha is also exposed as the state description, so a press shows up in
                // semantics as "0.0" and a release as "1.0".
                Image(
                    img.asImageBitmap(), I18n.translate("预览"),
                    Modifier.fillMaxSize()
                        .graphicsLayer { alpha = imageAlpha }
                        .semantics { stateDescription = imageAlpha.toString() }
                        .pointerInput(photoState.projectId, filterGroup.activeId, previewMode) {
                            if (previewMode) return@pointerInput
                            detectTapGestures(onDoubleTap = { previewAlpha.value = 1f })
                        }
                        .pointerInput(photoState.projectId, mode.value, previewMode) {
                            // The handler restarts when the project, the mode or previewMode
                            // changes. It is keyed on mode.value, so it sees the mode that was
                            // current when it last restarted.
                            awaitEachGesture {
                                // With requireUnconsumed false, the press is seen even if the tap
                                // detector above has already consumed the down event.
                                awaitFirstDown(requireUnconsumed = false)
                                // This repeats the previewMode test at press time, reading
                                // isFilterSheetOpen(effectReady) live. It matters because
                                // effectReady is not among the restart keys.
                                if (mode.value == EditMode.Zone ||
                                    (mode.value == EditMode.Effect && isFilterSheetOpen(effectReady))
                                ) return@awaitEachGesture
                                // Snapshots the current drag and scale values when the press
                                // starts, before the preview is hidden.
                                anchorState.value = dragState.value
                                lastTouch.value = scaleState.value
                                previewAlpha.value = 0f
                                // Suspends until the pointer lifts or the gesture is cancelled.
                                // Either way the alpha goes back to 1, so a cancelled press does
                                // not leave the image hidden.
                                waitForUpOrCancellation()
                                previewAlpha.value = 1f
                            }
                        },
                    contentScale = ContentScale.Fit,
                    filterQuality = FilterQuality.High,
                )
                // All three conditions must hold. adjustments is tested separately because its
                // transform is read here.
                if (mode.value == EditMode.Zone && selectedZone != null && adjustments != null) {
                    ZoneMaskOverlay(
                        sourceBitmap = img,
                        transform = adjustments.transform,
                        mask = selectedZone.mask,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // The overlay is hidden while a composition exists or while an import, export or
                // portrait job is running, even when the sheet is open.
                if (mode.value == EditMode.Effect && isFilterSheetOpen(effectReady) &&
                    photoState.composition == null && !photoState.importing &&
                    !photoState.exporting && !photoState.portraitBusy
                ) {
                    motionBrushOverlay(
                        sourceWidth = img.width, sourceHeight = img.height,
                        ratio = compareRatio.value, enabled = compareEnabled.value,
                        onChange = compareCallback,
                    )
                }
                // This is the exact negation of previewMode, so the hint appears only when the
                // press handlers are active.
                if (mode.value != EditMode.Zone &&
                    !(mode.value == EditMode.Effect && isFilterSheetOpen(effectReady))
                ) {
                    // With more than one photo, the bottom padding is 52dp so the hint sits above
                    // the photo strip. Otherwise it is 16dp.
                    Text(
                        text = I18n.translate("长按图片对比原图"),
                        modifier = Modifier.align(Alignment.BottomCenter)
                            .padding(bottom = if (filterGroup.photos.size > 1) 52.dp else 16.dp)
                            .clip(RoundedCornerShape(50))
                            .background(palette.surface.copy(alpha = 0.9f))
                            .padding(horizontal = 12.dp, vertical = 7.dp),
                        color = palette.accent,
                        fontSize = 12.sp,
                    )
                }
            }

            // The badge is drawn even when there is no image.
            if (photoState.previewUpdating || photoState.exporting || photoState.importing) {
                Row(
                    modifier = Modifier.align(Alignment.TopEnd).padding(12.dp)
                        .clip(RoundedCornerShape(50))
                        .background(palette.primary.copy(alpha = 0.92f))
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(13.dp), color = palette.progress, strokeWidth = 1.5.dp,
                    )
                    // Exporting takes priority in the label. For example, importing true with
                    // exporting false shows the same label as a plain preview update.
                    Text(
                        when {
                            photoState.exporting -> I18n.translate("准备中")
                            else -> I18n.translate("预览更新中")
                        },
                        color = palette.secondaryText, fontSize = 11.sp,
                    )
                }
            }

            // A single photo gets no strip, so nothing can be switched.
            if (filterGroup.photos.size > 1) {
                LazyRow(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(12.dp)
                        .clip(RoundedCornerShape(50))
                        .background(palette.primary.copy(alpha = 0.85f)),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Items are keyed by photo id, so each row keeps its identity when the list
                    // changes. LazyRow requires these keys to be unique. A tap passes the id to
                    // onItemSelected, and the highlight follows filterGroup.activeId rather than
                    // local state.
                    items(filterGroup.photos, key = { it.id }) { photo ->
                        val selected = photo.id == filterGroup.activeId
                        Text(
                            photo.name,
                            Modifier.clip(RoundedCornerShape(50))
                                .background(if (selected) palette.accent.copy(alpha = 0.22f) else Color.Transparent)
                                .clickable { onItemSelected(photo.id) }
                                .padding(horizontal = 10.dp, vertical = 7.dp),
                            color = if (selected) palette.accent else palette.primary.copy(alpha = 0.72f),
                            fontSize = 11.sp, maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}
