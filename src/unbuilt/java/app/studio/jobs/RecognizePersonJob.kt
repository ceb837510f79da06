/*
 * Runs person and face recognition for a studio session on the IO dispatcher and folds the result
 * back into the view model and its UI state. A downscaled copy of the source bitmap is segmented,
 * and the mask, face regions and pending flags are stored only if the request still matches the
 * current session id. The stored flags decide pendingRefresh and pick one status message. Zone
 * selection is then synced, the UI state is updated and a render is requested.
 */
package app.studio.jobs

import android.graphics.Bitmap
import app.image.SegmentationJob
import app.image.SegmentationResult
import com.google.mlkit.vision.common.InputImage
import com.pelvavan.app.studio.StudioViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// 单一职责：人物/人脸识别，完成后更新遮罩与状态。
internal suspend fun recognizePersonJob(
    recognitionRequestId: Long,
    viewModel: StudioViewModel,
    autoOpenPerson: Boolean,
    needsPersonMask: Boolean,
    needsFaceRegions: Boolean,
    needsMotionMask: Boolean,
    sourceBitmap: Bitmap,
) {
    val recognitionSourceBitmap = sourceBitmap
    val recognitionLock = viewModel.uiState
    try {
        val recognition = withContext(Dispatchers.IO) {
            // The downscaled bitmap may be a new object, so the finally block recycles it only
            // when it differs from the source, which leaves the caller's bitmap usable.
            val input = viewModel.downscale(recognitionSourceBitmap)
            try {
                // When neither a mask nor auto-open is wanted, an empty result with no warning is
                // returned, so later steps treat it as success.
                if (!needsPersonMask && !autoOpenPerson) return@withContext SegmentationResult(null, emptyList(), null)
                // Unusable input returns a warning instead of throwing, so the warning becomes the
                // status message and pendingRefresh ends up false.
                if (input.isRecycled || input.width <= 0 || input.height <= 0) {
                    return@withContext SegmentationResult(null, emptyList(), "照片已释放，请重新打开这张照片后再试。")
                }
                val image = try {
                    InputImage.fromBitmap(input, 0)
                } catch (error: Throwable) {
                    return@withContext SegmentationResult(null, emptyList(), "照片格式暂不支持人物识别，请换一张照片。")
                }
                coroutineScope(SegmentationJob(needsPersonMask, autoOpenPerson, input, image, null))
            } finally {
                if (input != recognitionSourceBitmap) input.recycle()
            }
        }
        // A newer request or session has changed sessionId, so the stale result is dropped without
        // touching any state.
        if (recognitionRequestId != viewModel.sessionId) return
        if (autoOpenPerson) {
            viewModel.cachedMask = recognition.mask
            if (recognition.warning == null) {
                viewModel.hasPendingMotion = true
            }
        }
        if (needsPersonMask) {
            val currentSession = viewModel.session
            if (currentSession != null) {
                currentSession.pendingMasks = recognition.faces.toList()
                currentSession.adjustments = currentSession.applyPendingMasks(currentSession.adjustments)
            }
            if (recognition.warning == null) {
                viewModel.hasPendingFace = true
            }
        }
        val hasPerson = viewModel.cachedMask != null
        val faceCount = viewModel.session?.adjustments?.faceRegions?.size ?: 0
        // For example, needsFaceRegions true while no face is marked pending gives false, and any
        // warning also forces false.
        viewModel.pendingRefresh = !(
            (needsFaceRegions && !viewModel.hasPendingFace) ||
                (needsMotionMask && !viewModel.hasPendingMotion) ||
                recognition.warning != null
            )
        val statusMessage = recognition.warning
            ?: run {
            val emptyPersonMessage = "没有识别到人物或人脸，请换一张清晰的人像照片。"
            // Branches are checked in order. For example, with both flags set, a mask found and
            // zero faces, the first two branches are skipped and the third one is chosen.
            when {
                needsPersonMask && autoOpenPerson && !hasPerson && faceCount == 0 -> emptyPersonMessage
                needsPersonMask && autoOpenPerson && !hasPerson -> "已识别人脸，但未得到人物区域，人物动态暂不可用。"
                needsPersonMask && autoOpenPerson && faceCount == 0 -> "已识别人物区域，未识别到清晰人脸。"
                needsPersonMask && !hasPerson && faceCount == 0 && viewModel.hasPendingMotion -> emptyPersonMessage
                needsPersonMask && faceCount == 0 && !autoOpenPerson && !viewModel.hasPendingMotion -> "没有识别到清晰人脸。"
                needsPersonMask && faceCount == 0 -> "已识别人物区域，未识别到清晰人脸。"
                !autoOpenPerson || hasPerson -> "人物识别已完成，仅在本机处理。"
                !needsPersonMask && !viewModel.hasPendingFace -> "没有识别到人物，动态效果用不了。"
                else -> "已识别人脸，但未得到人物区域，人物动态暂不可用。"
            }
        }
        viewModel.syncZoneSelection()
        recognitionLock.update { state ->
            state.copy(processing = false, pendingRefresh = viewModel.pendingRefresh, hasPendingFace = hasPerson, faceRegionCount = faceCount, message = statusMessage)
        }
        viewModel.requestRender()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        // Errors from a superseded request are not shown.
        if (recognitionRequestId == viewModel.sessionId) {
            recognitionLock.update {
                it.copy(
                    processing = false,
                    message = if (error is OutOfMemoryError) "设备内存不足，请关闭其他应用后重试。" else "人物识别失败，请重试。",
                    pendingRefresh = false,
                )
            }
        }
    }
}
