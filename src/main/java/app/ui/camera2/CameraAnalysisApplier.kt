/*
 * Applies one analysis result to the live camera UI state when invoked as a no-argument callback.
 * It works in a fixed order: matching look, then filter, then white-balance temperature, then
 * exposure, flash, zoom and finally a metering point. Every step writes into Compose state holders
 * shared through the constructor, so later steps see, and may overwrite, what earlier ones set.
 * Non-finite or out-of-range advice values are replaced or clamped rather than rejected.
 */
package app.ui.camera2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.CameraAnalysisResult
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.PhotoAdjustments

/**
 * 把 `CameraAnalysisResult` 中的拍摄建议应用到当前相机状态。
 *
 * 1. 按 presetId 匹配相机风格并应用；按建议设置滤镜和色温，写入 `PhotoAdjustments`。
 * 2. 曝光补偿限制在当前设备支持的范围内。
 * 3. 按建议设置闪光灯模式和镜头倍率。
 * 4. 把 0..1 归一化测光坐标转换为预览上的测光点并发起对焦测光。
 *
 * 无论是否有结果，最后都会结束分析状态。
 */
internal class CameraAnalysisApplier(
    private val looks: List<CameraLook>,
    private val previewView: PreviewView,
    private val analysisResult: MutableState<CameraAnalysisResult?>,
    private val applyCameraLook: (CameraLook) -> Unit,
    private val selectedFilterId: MutableState<String?>,
    private val photoAdjustments: MutableState<PhotoAdjustments?>,
    private val exposureMinBound: MutableFloatState,
    private val exposureMaxBound: MutableFloatState,
    private val exposureLevel: MutableFloatState,
    private val cameraControl: MutableState<Camera?>,
    private val flashMode: MutableIntState,
    private val lensProfileState: MutableState<CameraZoomProfile?>,
    private val zoomMin: MutableFloatState,
    private val zoomMax: MutableFloatState,
    private val zoomCurrent: MutableFloatState,
    private val focusPoint: MutableState<FocusIndicator?>,
    private val filterRepository: AppCatalog,
    private val toastMessage: MutableState<String?>,
    private val isAnalyzing: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val result = analysisResult.value
        if (result == null) {
            isAnalyzing.value = false
            return
        }
        val settings = result.settings

        // The look is handed the same filter, adjustment, exposure, flash and zoom state, and the
        // advice below runs afterwards so its values win. An unknown presetId simply skips this
        // step.
        val look = looks.firstOrNull { look -> look.id == result.presetId }
        if (look != null) {
            applyCameraLook(look)
        }

        // The advised id is mapped through visibleId before lookup, and if no filter is found the
        // current filter and adjustments are kept. A found filter replaces the adjustments with a
        // fresh PhotoAdjustments, discarding earlier edits.
        settings.filterId?.let { advisedId ->
            val catalogId = filterRepository.visibleId(advisedId)
            filterRepository.app(catalogId)?.let { filter ->
                selectedFilterId.value = filter.id
                photoAdjustments.value = PhotoAdjustments(filter.id)
            }
        }

        // This runs after the filter step, so the temperature lands on the new adjustments instead
        // of being reset by them.
        settings.temperature?.let { kelvin ->
            val targetKelvin = kelvin.toFloat()
            // Kelvin maps to a slider offset of (K − 5500) / 100, clamped to ±30, so 6500 K gives
            // 10 and 9000 K gives 30. Without existing adjustments, a default filter id is used as
            // the base.
            val adjustments = photoAdjustments.value ?: PhotoAdjustments("portrait-400", 0f)
            photoAdjustments.value = adjustments.copy(
                basic = adjustments.basic.copy(
                    temperature = if (targetKelvin.isFinite()) {
                        ((targetKelvin - 5_500f) / 100f).coerceIn(-30f, 30f)
                    } else {
                        0f
                    }
                )
            )
        }

        // Bounds are read only at this point, after the look step, and sorted so coerceIn cannot
        // throw on a reversed pair. A non-finite suggestion becomes 0 EV before clamping.
        val min = minOf(exposureMinBound.floatValue, exposureMaxBound.floatValue)
        val max = maxOf(exposureMinBound.floatValue, exposureMaxBound.floatValue)
        exposureLevel.floatValue = (
            (if (settings.exposure.isFinite()) settings.exposure else 0f).coerceIn(min, max)
        )
        // Flash modes: 1 = on, 0 = auto, 2 = off.
        flashMode.intValue = when (settings.flash) {
            "on" -> 1
            "auto" -> 0
            else -> 2
        }

        // Without a lens profile, or when it resolves to null, zoom falls back to a multiplier of
        // 1.
        val profile = lensProfileState.value
        val multiplier = profile?.resolveMultiplier(
            settings.lens,
            zoomMin.floatValue,
            zoomMax.floatValue
        ) ?: 1f
        zoomCurrent.floatValue = multiplier

        // Metering coordinates are normalized, so non-finite ones fall back to the centre and
        // others are clamped before scaling by the preview's width and height. For example,
        // meteringX 1.4 ends at the full width and 0.5 at the middle.
        val tapX = (if (settings.meteringX.isFinite()) settings.meteringX else 0.5f).coerceIn(0f, 1f)
        val tapY = (if (settings.meteringY.isFinite()) settings.meteringY else 0.5f).coerceIn(0f, 1f)
        val meteringPoint = previewView.meteringPointFactory.createPoint(tapX * previewView.width, tapY * previewView.height)
        // The request is skipped when cameraControl holds null, and focusPoint is cleared either
        // way.
        cameraControl.value?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(meteringPoint).build())
        focusPoint.value = null
        // The toast and the final isAnalyzing reset run for every non-null result, even when the
        // steps above changed nothing.
        toastMessage.value = "已按设备支持的范围应用曝光、取景和对焦建议。"
        isAnalyzing.value = false
    }
}
