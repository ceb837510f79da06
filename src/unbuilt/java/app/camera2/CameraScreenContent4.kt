/*
 * Builds the camera preview area: a box sized to the active aspect ratio that holds the live
 * camera view, optional filtered overlays, capture controls, the AI scene-analysis panel and
 * status messages. It owns no state of its own. It reads the MutableState holders the caller
 * passes in, and writes to some of them (zoomTarget, exposureValue, analysisTrigger, retryKey, the
 * analysis result and message) so that the caller's logic can react. The preview size comes first:
 * a valid creative-composition canvas ratio is used if there is one, otherwise the selected aspect
 * option. previewReady then chooses between the camera layers and a permission prompt. Any camera
 * error card is drawn over either branch.
 */
package app.camera2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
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
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.preview.CameraPreviewHolder
import app.ui.translate
import com.pelvavan.app.data.CameraAnalysisResult
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Job

@Composable
internal fun CameraScreenContent4(
    modifier: Modifier,
    creativeSession: CreativeSession,
    aspectInverted: Boolean,
    aspectState: MutableState<AspectOption>,
    hasAdj: Boolean,
    hasFilter: Boolean,
    previewHolder: CameraPreviewHolder,
    adjustments: PhotoAdjustments?,
    previewReady: MutableState<Boolean>,
    previewBitmap: MutableState<Bitmap?>,
    showPreviewImage: MutableState<Boolean>,
    showGrid: MutableState<Boolean>,
    isCapturing: MutableState<Boolean>,
    cameraError: MutableState<String?>,
    countdown: MutableIntState,
    zoomRatio: MutableFloatState,
    zoomMin: MutableFloatState,
    zoomMax: MutableFloatState,
    lensZoomInfo: MutableState<LensZoomInfo?>,
    isCaptureBusy: State<Boolean>,
    zoomTarget: MutableFloatState,
    exposureValue: MutableFloatState,
    exposureMin: MutableFloatState,
    exposureMax: MutableFloatState,
    isCompositionAnalyzing: MutableState<Boolean>,
    compositionAnalysis: MutableState<CameraAnalysisResult?>,
    analysisTrigger: MutableState<Int>,
    recommendedLookIds: List<String>,
    looks: List<CameraLook>,
    analysisJob: MutableState<Job?>,
    statusMessage: MutableState<String?>,
    analysisMessage: MutableState<String?>,
    cameraPermissionLauncher: ActivityResultLauncher<String>,
    context: Context,
    retryKey: MutableIntState,
) {
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {

            // An invalid composition counts the same as none, so the selected aspect option
            // decides the shape.
            val liveComposition = creativeSession.composition?.takeIf { it.isValid() }
            // The canvas is read as width at index 0 and height at index 1. Fewer than two
            // entries, or a height of zero or less, yields no ratio. A result that is non-finite
            // or at most 0.05 (for example a negative width) is also dropped, so the aspect option
            // takes over. For example, a canvas of 1080 by 1920 gives 0.5625.
            val liveCompositionRatio = liveComposition?.canvas
                ?.takeIf { it.size >= 2 && it[1] > 0f }
                ?.let { canvas -> canvas[0] / canvas[1] }
                ?.takeIf { it.isFinite() && it > 0.05f }
            val liveCompositionPreviewRatio = liveCompositionRatio

            // Fallback ratio from the aspect option, flipped when aspectInverted is true: a raw
            // 4/3 becomes 0.75. The 0.05 floor keeps the later height division bounded when a raw
            // ratio is zero or tiny.
            val previewAspectRatio = liveCompositionPreviewRatio ?: run {
                val rawRatio = aspectState.value.ratio
                val displayRatio = if (aspectInverted) (1f / rawRatio) else rawRatio
                displayRatio.coerceAtLeast(0.05f)
            }
            // 在可用空间内按比例取最大宽度，高度由宽度推出
            val previewWidth = maxWidth.coerceAtMost(maxHeight * previewAspectRatio)

            // The corner radius checks the raw composition, not the validated one, so any
            // composition that is present gives square corners.
            Box(
                Modifier
                    .size(previewWidth, previewWidth / previewAspectRatio)
                    .semantics { testTag = "camera_preview" }
                    .clip(RoundedCornerShape(if (creativeSession.composition == null) 18.dp else 0.dp)),
                contentAlignment = Alignment.Center
            ) {
                // False means the camera is not usable yet, and the permission prompt in the else
                // branch is shown instead.
                if (previewReady.value) {
                    // The accessibility label is set only when both adjustments and a filter are
                    // active. Otherwise it is null.
                    val previewLabel = if (hasAdj && hasFilter) translate("实时滤镜预览") else null
                    // factory runs only when the view is first created. update runs again on
                    // recomposition, so the label follows hasAdj and hasFilter without rebuilding
                    // the view.
                    AndroidView(
                        factory = { previewHolder.createView(it) },
                        modifier = Modifier.fillMaxSize(),
                        update = { it.contentDescription = previewLabel },
                    )

                    // Reading the state once into a local means the null check and the draw use
                    // the same bitmap, even if the state changes in between.
                    val lb = previewBitmap.value
                    // The filtered frame is drawn on top of the live view only when all three
                    // conditions hold. Otherwise the raw camera view shows through.
                    if (showPreviewImage.value && hasFilter && lb != null) {
                        Image(
                            bitmap = lb.asImageBitmap(),
                            contentDescription = translate("实时滤镜预览"),
                            modifier = Modifier.fillMaxSize(),
                            // 画幅画布需完整显示整张图片；常规预览裁剪填满。
                            contentScale = if (creativeSession.composition != null) {
                                ContentScale.Fit
                            } else {
                                ContentScale.Crop
                            },
                        )
                    }
                    // The date overlay needs adjustments to be active and a non-null dateStamp.
                    if (hasAdj) adjustments?.dateStamp?.let { CameraDateOverlay(it) }
                    if (showGrid.value) {
                        // 三分构图参考线
                        Canvas(Modifier.fillMaxSize()) {
                            val lineColor = Color.White.copy(alpha = 0.35f)
                            // i = 1 and 2 place lines at one third and two thirds of each side. A
                            // 300px wide box gets vertical lines at x = 100 and x = 200.
                            for (i in 1..2) {
                                val x = size.width * i / 3f
                                val y = size.height * i / 3f
                                drawLine(lineColor, Offset(x, 0f), Offset(x, size.height))
                                drawLine(lineColor, Offset(0f, y), Offset(size.width, y))
                            }
                        }
                    }
                    // The spinner shows whenever capture is not running and no error is set.
                    if (!isCapturing.value && cameraError.value == null) {
                        CircularProgressIndicator(color = Color.White)
                    }
                    // A countdown of zero or less hides the number.
                    if (countdown.intValue > 0) {
                        Text(
                            countdown.intValue.toString(),
                            color = Color.White,
                            fontSize = 72.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // Zoom and exposure controls exist only while capturing.
                    if (isCapturing.value) {
                        // Without lens info the zoom control gets a single 1x wide stop.
                        val zoomStops = lensZoomInfo.value?.stopsFor(zoomMin.floatValue, zoomMax.floatValue)
                            ?: listOf(ZoomStop(1f, CameraLens.Wide))
                        // Zoom is disabled when capture is busy or when the min to max range is
                        // empty, for example when min and max are both 1.
                        val zoomEnabled = !isCaptureBusy.value && zoomMax.floatValue > zoomMin.floatValue
                        // The callback re-checks isCaptureBusy when it fires, because the state
                        // may have changed since this composition. It writes to zoomTarget, while
                        // the displayed value comes from zoomRatio.
                        CameraZoomControl(
                            zoomRatio.floatValue,
                            zoomMin.floatValue,
                            zoomMax.floatValue,
                            zoomStops,
                            zoomEnabled,
                            { ratio -> if (!isCaptureBusy.value) zoomTarget.floatValue = ratio },
                            Modifier
                                .align(Alignment.BottomCenter)
                                .padding(horizontal = 8.dp)
                                .padding(bottom = 12.dp),
                        )
                        // Like zoom, exposure needs capture not to be busy and a range with max
                        // greater than min.
                        val exposureEnabled = !isCaptureBusy.value && exposureMax.floatValue > exposureMin.floatValue
                        // The exposure callback writes exposureValue directly. Its only gate is
                        // the enabled flag.
                        CameraExposureControl(
                            exposureValue.floatValue,
                            exposureMin.floatValue,
                            exposureMax.floatValue,
                            exposureEnabled,
                            { exposureValue.floatValue = it },
                            Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 8.dp),
                        )
                    }
                    // The panel stays visible during analysis and afterwards, for as long as a
                    // result is stored.
                    if (isCompositionAnalyzing.value || compositionAnalysis.value != null) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(12.dp)
                                .widthIn(max = 160.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color.Black.copy(alpha = 0.48f))
                                .border(0.6.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(10.dp))
                                .clickable {
                                    // A tap during analysis does nothing. Otherwise the counter
                                    // goes up by one, so every tap is a distinct state change.
                                    if (!isCompositionAnalyzing.value) analysisTrigger.value += 1
                                }
                                .padding(horizontal = 9.dp, vertical = 7.dp),
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    "AI",
                                    color = CameraColors.warmAccentColor,
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Black,
                                )
                                // The label switches between the in-progress text and the idle
                                // text depending on isCompositionAnalyzing.
                                Text(
                                    translate(if (isCompositionAnalyzing.value) "正在识别" else "画面识别"),
                                    color = Color.White.copy(alpha = 0.8f),
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                if (isCompositionAnalyzing.value) {
                                    CircularProgressIndicator(
                                        Modifier.size(10.dp),
                                        color = Color.White,
                                        strokeWidth = 1.dp,
                                    )
                                }
                            }
                            // Once analysis has finished, the panel shows the result. While it is
                            // running, it shows a cancel link.
                            if (!isCompositionAnalyzing.value) {
                                // A missing result or scene shows as empty text rather than being
                                // hidden.
                                Text(
                                    text = compositionAnalysis.value?.scene.orEmpty(),
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                // 取推荐列表中第一个能找到的滤镜
                                recommendedLookIds
                                    .firstNotNullOfOrNull { id -> looks.firstOrNull { it.id == id } }
                                    ?.let { look ->
                                        Text(
                                            "${translate("推荐")} · ${look.title}",
                                            color = CameraColors.warmAccentColor,
                                            fontSize = 9.sp,
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                    }
                            } else {
                                // The inner clickable handles this tap. The panel's own click
                                // handler ignores taps during analysis in any case. If analysisJob
                                // is null, nothing is cancelled.
                                Text(
                                    translate("取消"),
                                    color = Color.White.copy(alpha = 0.8f),
                                    fontSize = 10.sp,
                                    modifier = Modifier
                                        .clickable { analysisJob.value?.cancel() }
                                        .padding(vertical = 4.dp),
                                )
                            }
                        }
                    }
                    // Priority order: a status message always wins. An analysis message shows only
                    // when there is no camera error and no analysis result. Otherwise nothing is
                    // shown.
                    val bottomMessage = if (statusMessage.value != null) {
                        statusMessage.value
                    } else if (cameraError.value == null && analysisMessage.value != null && compositionAnalysis.value == null) {
                        analysisMessage.value
                    } else {
                        null
                    }
                    bottomMessage?.let { message ->
                        Text(
                            translate(message),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(horizontal = 24.dp)
                                .padding(bottom = 60.dp)
                                .clip(RoundedCornerShape(18.dp))
                                .background(Color.Black.copy(alpha = 0.55f))
                                .clickable {
                                    // Tapping the message, whichever source it came from, clears
                                    // the stored result and analysis message before bumping the
                                    // trigger. This hides the panel and asks for a fresh analysis.
                                    compositionAnalysis.value = null
                                    analysisMessage.value = null
                                    analysisTrigger.value += 1
                                }
                                .padding(10.dp),
                            color = Color.White,
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                } else {
                    // The permission prompt is shown when the preview is not ready.
                    Column(
                        Modifier
                            .padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            translate("允许相机权限后即可拍摄。照片仅保存在本机。"),
                            color = Color.White
                        )
                        Spacer(Modifier.height(16.dp))
                        // Requests the camera permission through the launcher the caller passes
                        // in. The result is handled by the launcher's callback.
                        Button(
                            onClick = {
                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                            }
                        ) { Text(translate("授予权限")) }
                        // Opens the system settings page for this app, identified by a package URI
                        // built from context.packageName.
                        TextButton(
                            onClick = {
                                context.startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", context.packageName, null),
                                    )
                                )
                            }
                        ) {
                            Text(
                                translate("系统设置"),
                                color = Color.White
                            )
                        }
                    }
                }

                // The error card sits outside the previewReady branch, so it shows on top of both
                // the camera layers and the permission prompt.
                cameraError.value?.let { message ->
                    Column(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.Black.copy(alpha = 0.75f))
                            .padding(12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            translate(message),
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                        // Each press raises retryKey by one. The button is disabled while capture
                        // is busy.
                        TextButton(
                            onClick = { retryKey.intValue++ },
                            enabled = !isCaptureBusy.value,
                        ) { Text(translate("重试识别")) }
                    }
                }

            }
    }
}
