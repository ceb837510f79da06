/*
 * Renders the camera viewfinder as one composable. It fits a frame to the aspect ratio of a valid
 * composition canvas, or else to the current zoom aspect, and stacks layers inside it: the GL
 * preview view, an optional filtered bitmap, a date stamp, a thirds grid, the overlay, a dimming
 * wash, zoom controls, the analysis card and hints. Every input is a Compose state holder owned by
 * the caller, so reading one during composition makes the frame recompose when it changes. The
 * callbacks only write back into those holders and never act on the camera themselves. Without
 * camera permission, the frame shows a request button and a link to system settings instead, and
 * the status panel is drawn on top in either case.
 */
package app.ui.camera2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.activity.result.ActivityResultLauncher
import app.camera2.CameraRollViewModel
import app.camera2.LensType
import app.i18n.localized
import com.pelvavan.app.data.CameraAnalysisResult
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.PhotoAdjustments

/**
 * 相机预览 UI。
 */
class CameraScreenContent(
    val viewModel: CameraRollViewModel,
    val inverted: Boolean,
    val zoomState: MutableState<AspectRatio>,
    val showLivePreview: Boolean,
    val filterActive: Boolean,
    val filterController: CameraGlPreviewSurfaceController,
    val adjustments: PhotoAdjustments?,
    val hasPermission: MutableState<Boolean>,
    val previewBitmap: MutableState<Bitmap?>,
    val showFilteredImage: MutableState<Boolean>,
    val showOverlayCanvas: MutableState<Boolean>,
    val overlayData: MutableState<FocusIndicator?>,
    val dimmed: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val statusMessage: MutableState<String?>,
    val countdown: MutableIntState,
    val sliderValue: MutableFloatState,
    val sliderMin: MutableFloatState,
    val sliderMax: MutableFloatState,
    val aspectPreset: MutableState<CameraZoomProfile?>,
    val sliderEnabled: State<Boolean>,
    val minBound: MutableFloatState,
    val trackState: MutableState<Boolean>,
    val valueState: MutableFloatState,
    val lowerBound: MutableFloatState,
    val upperBound: MutableFloatState,
    val isAnalyzing: MutableState<Boolean>,
    val analysisResult: MutableState<CameraAnalysisResult?>,
    val expandedState: MutableState<Boolean>,
    val sceneKeys: List<String>,
    val looks: List<CameraLook>,
    val cancelState: MutableState<Boolean>,
    val overrideText: MutableState<String?>,
    val fallbackText: MutableState<String?>,
    val onPermissionRequest: ActivityResultLauncher<String>,
    val appContext: Context,
    val shutterCount: MutableIntState,
) {
    // Draws the whole viewfinder into the given modifier. The size and every layer are recomputed
    // from the current state values on each recomposition, so the caller changes the screen only
    // by updating the holders passed to the constructor.
    @Composable
    operator fun invoke(modifier: Modifier) {
        // BoxWithConstraints exposes maxWidth and maxHeight, which the fitting step below needs to
        // size the frame inside the available space.
        BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
            // 优先使用有效创作构图的画布宽高比，否则使用当前取景比例
            val composition = viewModel.currentComposition()?.takeIf { it.isValid() }
            // The canvas is read as [width, height]. It needs at least two entries and a positive
            // height to avoid dividing by zero, and a ratio that is not finite or is at most 0.05
            // is dropped in favour of the frame ratio. For example, canvas [3, 4] gives 0.75.
            val canvas = composition?.canvas
            val compositionRatio = if (canvas != null && canvas.size >= 2 && canvas[1] > 0f) {
                (canvas[0] / canvas[1]).takeIf { it.isFinite() && it > 0.05f }
            } else {
                null
            }
            val ratio = compositionRatio ?: run {
                // When inverted, the reciprocal of the zoom aspect is used, so an aspect of 4/3
                // becomes 0.75.
                val frameRatio = if (inverted) {
                    1f / zoomState.value.aspectRatio
                } else {
                    zoomState.value.aspectRatio
                }
                // The lower clamp keeps the later width / ratio bounded, because a zero or
                // negative aspect would otherwise give an infinite or negative height.
                frameRatio.coerceAtLeast(0.05f)
            }
            // Fits the frame into the constraints. With a 360×640 dp space and ratio 0.75, the
            // width is min(360, 480) = 360 and the height is 480. With ratio 2, the width is 360
            // and the height is 180.
            val width = minOf(maxWidth, maxHeight * ratio)
            // currentComposition is called again here without the isValid filter, so any
            // composition, valid or not, squares the corners. Only the no-composition case keeps
            // the 18 dp rounding.
            val shape = RoundedCornerShape(if (viewModel.currentComposition() == null) 18.dp else 0.dp)
            Box(
                Modifier.size(width, width / ratio).semantics { }.clip(shape),
                contentAlignment = Alignment.Center
            ) {
                if (hasPermission.value) {
                    // The content description is set only when both live preview and filtering are
                    // on. A null label clears it on update.
                    val label = if (showLivePreview && filterActive) localized("实时滤镜预览") else null
                    // The factory builds the controller's view once. The update block reapplies
                    // the label on every recomposition.
                    AndroidView(
                        factory = { context -> filterController.createView(context) },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> view.contentDescription = label }
                    )
                    val bitmapValue = previewBitmap.value
                    // Keyed on the Bitmap reference, so the conversion reruns only when a
                    // different Bitmap instance is stored in previewBitmap.
                    val imageBitmap = remember(bitmapValue) { bitmapValue?.asImageBitmap() }
                    // The image is drawn after the AndroidView and so covers the live view. Fit
                    // letterboxes the image when a composition exists, and Crop fills the frame
                    // otherwise.
                    if (showFilteredImage.value && filterActive && imageBitmap != null) {
                        Image(
                            imageBitmap,
                            localized("实时滤镜预览"),
                            Modifier.fillMaxSize(),
                            contentScale = if (viewModel.currentComposition() != null) ContentScale.Fit else ContentScale.Crop
                        )
                    }
                    if (showLivePreview) {
                        // The date stamp appears only in live preview mode and only when the
                        // adjustments carry a non-null stamp.
                        val dateStamp = adjustments?.dateStamp
                        if (dateStamp != null) {
                            DateOverlay(dateStamp)
                        }
                    }
                    if (showOverlayCanvas.value) {
                        Canvas(Modifier.fillMaxSize()) {
                            val lineColor = Color.White.copy(alpha = 0.35f)
                            // Indices 1 and 2 place lines at one third and two thirds of each
                            // side. For a 300 px width, that gives x = 100 and x = 200.
                            for (index in 1..2) {
                                val x = size.width * index / 3f
                                val y = size.height * index / 3f
                                drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f)
                                drawLine(lineColor, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
                            }
                        }
                    }
                    // Always composed, even when overlayData holds null. Handling a null value is
                    // left to CameraOverlay.
                    CameraFocusOverlay(overlayData.value, Modifier.fillMaxSize())
                    if (dimmed.value) {
                        // The translucent white wash comes after the overlay, so it lightens every
                        // layer beneath it but not the spinner, countdown, controls and hints
                        // drawn later.
                        Box(Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.28f)))
                    }
                    // The spinner shows only while isLoading is false and no status message is
                    // set. Setting a status message hides it.
                    if (!isLoading.value && statusMessage.value == null) {
                        CircularProgressIndicator(color = Color.White)
                    }
                    // Shown only for positive values, so a countdown of zero or below hides the
                    // number.
                    if (countdown.intValue > 0) {
                        Text(
                            countdown.intValue.toString(),
                            color = Color.White,
                            fontSize = 72.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    if (isLoading.value) {
                        // Zoom stops come from the aspect preset for the current slider range.
                        // With no preset there is a single 1.0 stop on the Wide lens.
                        val stops = aspectPreset.value?.zoomStops(sliderMin.floatValue, sliderMax.floatValue)
                            ?: listOf(CameraZoomStop(1.0f, LensType.Wide))
                        // Both controls are composed only while isLoading is true. Each is enabled
                        // only while sliderEnabled is false and its range is non-empty, so equal
                        // min and max disable it. A zoom change is written into minBound rather
                        // than sliderValue, and only while sliderEnabled is false.
                        ZoomControl(
                            sliderValue.floatValue,
                            sliderMin.floatValue,
                            sliderMax.floatValue,
                            stops,
                            !sliderEnabled.value && sliderMax.floatValue > sliderMin.floatValue,
                            { ratioValue ->
                                if (!sliderEnabled.value) {
                                    minBound.floatValue = ratioValue
                                    trackState.value = true
                                }
                            },
                            Modifier.align(Alignment.BottomCenter).padding(horizontal = 8.dp).padding(bottom = 12.dp)
                        )
                        // The side slider's callback writes valueState without rechecking
                        // sliderEnabled. Only its enabled flag gates user input.
                        CameraExposureStrip(
                            valueState.floatValue,
                            lowerBound.floatValue,
                            upperBound.floatValue,
                            !sliderEnabled.value && upperBound.floatValue > lowerBound.floatValue,
                            { newValue ->
                                valueState.floatValue = newValue
                                // Both controls set trackState to true, which marks a user
                                // adjustment for whatever observes that holder.
                                trackState.value = true
                            },
                            Modifier.align(Alignment.CenterEnd).padding(end = 8.dp)
                        )
                    }
                    // The card appears while analysis runs and stays once a result exists. It
                    // disappears only when both are cleared.
                    if (isAnalyzing.value || analysisResult.value != null) {
                        // Tapping the card requests the expanded view through expandedState, but
                        // only after analysis has finished.
                        Column(
                            Modifier.align(Alignment.TopEnd)
                                .padding(12.dp)
                                .widthIn(max = 160.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color.Black.copy(alpha = 0.48f))
                                .border(0.6.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(10.dp))
                                .clickable { if (!isAnalyzing.value) expandedState.value = true }
                                .padding(horizontal = 9.dp, vertical = 7.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // "AI" is passed as a literal and is not localized, unlike the
                                // label next to it.
                                Text("AI", color = AccentColor, fontSize = 9.sp, fontWeight = FontWeight.Black)
                                Text(
                                    localized(if (isAnalyzing.value) "正在识别" else "画面识别"),
                                    color = Color.White.copy(alpha = 0.8f),
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // A small inline spinner marks an analysis that is still running,
                                // next to the "正在识别" label.
                                if (isAnalyzing.value) {
                                    CircularProgressIndicator(
                                        Modifier.size(10.dp),
                                        color = Color.White,
                                        strokeWidth = 1.dp
                                    )
                                }
                            }
                            // In this branch the result is non-null, because the card is shown
                            // only while analyzing or with a result. The empty-string fallback
                            // only guards the nullable access.
                            if (!isAnalyzing.value) {
                                Text(
                                    analysisResult.value?.scene ?: "",
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2
                                )
                                // 按场景关键字顺序，取第一个有匹配风格的推荐
                                val look = sceneKeys.firstNotNullOfOrNull { key -> looks.firstOrNull { it.id == key } }
                                // sceneKeys is walked in order and the first key matching a look
                                // id wins. For keys [a, b] with only b among the looks, b is
                                // recommended. The recommendation line is skipped if nothing
                                // matches.
                                if (look != null) {
                                    Text(
                                        localized("推荐") + " · " + look.title,
                                        color = AccentColor,
                                        fontSize = 9.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            } else {
                                // Cancel only sets cancelState to true. Stopping the analysis is
                                // up to whoever observes it.
                                Text(
                                    localized("取消"),
                                    Modifier.clickable { cancelState.value = true }.padding(vertical = 4.dp),
                                    color = Color.White.copy(alpha = 0.8f),
                                    fontSize = 10.sp
                                )
                            }
                        }
                    }
                    // overrideText always wins. fallbackText is shown only when there is no status
                    // message and no analysis result, and otherwise there is no hint.
                    val hint = if (overrideText.value != null) {
                        overrideText.value
                    } else if (statusMessage.value == null && fallbackText.value != null && analysisResult.value == null) {
                        fallbackText.value
                    } else {
                        null
                    }
                    if (hint != null) {
                        Text(
                            localized(hint),
                            Modifier.align(Alignment.BottomCenter)
                                .padding(horizontal = 24.dp)
                                .padding(bottom = 60.dp)
                                .clip(RoundedCornerShape(18.dp))
                                .background(Color.Black.copy(alpha = 0.55f))
                                .clickable {
                                    // Tapping clears only fallbackText, so a hint from
                                    // overrideText stays visible. It also opens the expanded view
                                    // when a result exists.
                                    fallbackText.value = null
                                    if (analysisResult.value != null) expandedState.value = true
                                }
                                .padding(10.dp),
                            color = Color.White,
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                } else {
                    // This branch is shown when permission is not granted, and it replaces all the
                    // preview layers.
                    Column(
                        Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(localized("允许相机权限后即可拍摄。照片仅保存在本机。"), color = Color.White)
                        Spacer(Modifier.height(16.dp))
                        // This asks the launcher for the CAMERA permission. Nothing here reads the
                        // answer, and the frame changes only once hasPermission is updated.
                        Button(onClick = { onPermissionRequest.launch(Manifest.permission.CAMERA) }) {
                            Text(localized("授予相机权限"))
                        }
                        // Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK
                        // is required when startActivity is called from a non-Activity Context.
                        TextButton(onClick = {
                            appContext.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", appContext.packageName, null)
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }) {
                            Text(localized("打开系统设置"))
                        }
                    }
                }
                // The status panel sits outside the permission branch, so it shows over both the
                // preview and the permission prompt, and it is composed last so it lies on top.
                val message = statusMessage.value
                if (message != null) {
                    Column(
                        Modifier.align(Alignment.BottomCenter)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.Black.copy(alpha = 0.75f))
                            .padding(12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The message is passed through localized as a key, just like the fixed
                        // labels.
                        Text(localized(message), color = Color.White, fontSize = 12.sp)
                        // Retry only increments shutterCount for observers to react to. It is
                        // enabled only while sliderEnabled is false.
                        TextButton(
                            onClick = { shutterCount.intValue++ },
                            enabled = !sliderEnabled.value
                        ) {
                            Text(localized("重试"))
                        }
                    }
                }
            }
        }
    }
}

/** The warm accent of the camera's AI card and hints. */
internal val AccentColor = Color(0xFFF5C76B)
