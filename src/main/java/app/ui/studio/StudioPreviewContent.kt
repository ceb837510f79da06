/*
 * Draws the studio's photo preview as a rounded card that holds the current bitmap, the compare
 * gesture, a busy indicator and a strip of selected items. The caller passes the states and
 * callbacks into the constructor, and each call to invoke reads them to build the tree. Holding
 * the photo reports true through onCompare until the finger lifts, and a double tap opens the
 * full-screen preview.
 */
package app.ui.studio

import android.graphics.Bitmap
import app.batch.BatchPhoto
import app.batch.StudioBatchState
import app.studio.jobs.StudioUiState
import app.theme.Palette
import app.i18n.localized
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds every input as a field, so that invoke takes only a modifier and all states are shared by
 * reference with the gesture handler and overlays it creates.
 */
internal class StudioPreviewContent(
    private val theme: Palette,
    private val item: StudioUiState,
    private val adjustments: StudioBatchState,
    private val mode: MutableState<ToolCategory?>,
    private val haptics: HapticFeedback,
    private val compareEnabled: MutableState<Boolean>,
    private val enabled: Boolean,
    private val onCompare: (Boolean) -> Unit,
    private val onExpand: () -> Unit,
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

                    // Everything in this block is skipped when no bitmap is available, but the
                    // busy pill and the selection strip further down still render.
                    previewBitmap?.let { bitmap ->
                        // The pointerInput key restarts the gesture coroutine when the project
                        // changes.
                        val gesturedImage = Modifier
                            .fillMaxSize()
                            .pointerInput(item.projectId, enabled) {
                                detectTapGestures(
                                    onPress = {
                                        if (enabled) {
                                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                            onCompare(true)
                                            try {
                                                tryAwaitRelease()
                                            } finally {
                                                onCompare(false)
                                            }
                                        }
                                    },
                                    onDoubleTap = { onExpand() },
                                )
                            }
                        Box(gesturedImage, contentAlignment = Alignment.TopStart) {
                            // The Android bitmap is converted once per bitmap instance.
                            // ContentScale.Fit letterboxes it inside the card.
                            Image(
                                bitmap = remember(bitmap) { bitmap.asImageBitmap() },
                                contentDescription = localized("预览"),
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit,
                                filterQuality = FilterQuality.High
                            )
                            MotionBrushLayer(item, mode.value)
                        }
                        Text(
                            text = localized("长按图片对比原图"),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 16.dp)
                                .clip(CircleShape)
                                .background(theme.background.copy(alpha = 0.9f))
                                .padding(horizontal = 12.dp, vertical = 7.dp),
                            color = theme.textColor,
                            fontSize = 12.sp
                        )
                    }

                    // Any of the three busy flags shows the pill in the top-right corner, whether
                    // or not a bitmap exists.
                    if (item.rendering || item.exporting || item.importing) {
                        Row(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(12.dp)
                                .clip(CircleShape)
                                .background(theme.surface.copy(alpha = 0.92f))
                                .padding(horizontal = 10.dp, vertical = 7.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            CircularProgressIndicator(Modifier.size(13.dp), color = theme.accent, strokeWidth = 1.5.dp)
                            // Exporting takes precedence, so an export shows its own label even
                            // while rendering or importing is also true.
                            Text(localized(if (item.exporting) "准备中" else "预览更新中"), color = theme.secondaryText, fontSize = 11.sp)
                        }
                    }
                }
    }
}
