/*
 * Takes one preview frame, shrinks it to a small JPEG off the main thread and sends it for AI
 * analysis, writing every outcome into Compose state the caller shares. In "camera" mode the frame
 * goes out with the current exposure, flash, filter and lens, and the returned text becomes the
 * status message. Any other mode asks for a filter choice and applies its filter and adjustments.
 * Failures become status messages, cancellation propagates, and busyState is cleared on every
 * exit.
 */
package app.camera2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiClient
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.CameraAdviceSettings
import com.pelvavan.app.data.CameraAnalysisResult
import com.pelvavan.app.data.AiErrorMessages
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.PhotoAdjustments
import android.graphics.Bitmap
import app.ui.camera2.FilmPreset
import app.ui.camera2.PreviewBitmapWaiter
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class CameraAiAnalysis(
    private val cameraRepo: AiClient,
    private val filterRepo: AppCatalog,
    private val sessionId: Long,
    private val app: PelvaVanApplication,
    private val previewWaiter: PreviewBitmapWaiter,
    private val statusMessage: MutableState<String?>,
    private val selectedMode: MutableState<String>,
    private val lastFilterId: MutableState<String?>,
    private val strength: MutableFloatState,
    private val flashMode: MutableIntState,
    private val selectedFilterId: MutableState<String?>,
    private val cameraLook: MutableState<CameraLook?>,
    private val analysisResult: MutableState<CameraAnalysisResult?>,
    private val adjustments: MutableState<PhotoAdjustments?>,
    private val lookSelection: MutableState<FilmPreset?>,
    private val busyState: MutableState<Boolean>,
) {
    /**
     * Every return path, including early ones, passes through the finally that sets busyState to
     * false.
     */
    suspend fun run() {
        try {
            // Waits at most two seconds for a frame; a timeout yields null and is handled like a
            // frame that is not ready.
            val bitmap = withTimeoutOrNull(2_000L) {
                previewWaiter.awaitBitmap()
            }
            if (bitmap == null) {
                statusMessage.value = "取景画面尚未就绪，请稍后重试。"
                return
            }
            // The bitmap is recycled in the finally even if compression throws, because only the
            // JPEG bytes are used afterwards.
            val bytes = try {
                withContext(kotlinx.coroutines.Dispatchers.IO) { compressBitmap(bitmap) }
            } finally {
                bitmap.recycle()
            }
            // Only the exact value "camera" takes the advice path, which returns without touching
            // the filter state.
            if (selectedMode.value == "camera") {
                val result =
                    cameraRepo.cameraAnalyze(
                        jpeg = bytes,
                        intent = lastFilterId.value.orEmpty(),
                        current = CameraAdviceSettings(
                            exposure = strength.floatValue,
                            flash = when (flashMode.intValue) {
                                // Flash codes map as 0 to auto and 1 to on, and any other value,
                                // such as 2, to off.
                                0 -> "auto"
                                1 -> "on"
                                else -> "off"
                            },
                            filterId = selectedFilterId.value,
                            lens = cameraLook.value?.lens ?: "wide",
                        ),
                        style = cameraLook.value?.id.orEmpty(),
                        filterIds = filterRepo.getAll().map { it.id }.toSet(),
                        expectedSession = sessionId,
                    )
                analysisResult.value = result
                // Blank or null parts are dropped and the rest are joined one per line, capped at
                // 2,500 characters, so a scene and reason alone give two lines.
                statusMessage.value =
                    listOf(result.scene, result.effect, result.settings.reason, result.settings.question)
                        .filterNot(String::isNullOrBlank)
                        .joinToString("\n")
                        .take(2_500)
                return
            }
            val suggestion = app.api.aiAnalyze(bytes, expectedVersion = sessionId)
            val choice = suggestion.primaryChoice
            // A generation that no longer equals sessionId throws IllegalStateException, which the
            // Exception catch turns into an error message, so a stale answer changes nothing.
            check(app.client.tokenGeneration == sessionId)
            val filter = filterRepo.app(filterRepo.visibleId(choice.filterId))
            // An id that does not resolve leaves all filter state untouched and only sets a
            // message.
            if (filter == null) {
                statusMessage.value = "AI 返回了当前版本不支持的滤镜，请重试。"
                return
            }
            cameraLook.value = null
            selectedFilterId.value = filter.id
            adjustments.value =
                PhotoAdjustments(
                    filterId = filter.id,
                    strength = choice.strength,
                    texture = choice.texture,
                    basic = choice.basic,
                )
            lookSelection.value = null
            // A null or blank reason falls back to a fixed message, and a long one is cut to 1,000
            // characters.
            statusMessage.value = choice.reason?.takeIf(String::isNotBlank)?.take(1_000) ?: "已应用 AI 推荐滤镜。"
        } catch (cause: kotlinx.coroutines.CancellationException) {
            throw cause
        } catch (cause: OutOfMemoryError) {
            statusMessage.value = "设备内存不足，请清理后台后重试。"
        } catch (cause: Exception) {
            statusMessage.value = AiErrorMessages.aiFailureMessage(cause)
        } finally {
            busyState.value = false
        }
    }
}

/** The frame as a JPEG of at most 320 pixels on its longer side, the size the AI request takes. */
private fun compressBitmap(bitmap: Bitmap): ByteArray {
    // A 1280×960 frame gives scale 0.25 and becomes 320×240, while a 200×100 frame keeps scale 1
    // and is never enlarged.
    val scale = minOf(1f, 320f / maxOf(bitmap.width, bitmap.height))
    // Each side is at least one pixel, so a 4000×5 frame scaled to 320 wide gets height 1 instead
    // of 0.
    val thumbnail = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    return ByteArrayOutputStream().use { out ->
        check(thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, out))
        out.toByteArray()
    }
}
