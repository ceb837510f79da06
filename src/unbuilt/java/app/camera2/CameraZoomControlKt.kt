/*
 * Renders the zoom control by clamping the incoming zoom into a valid range, picking the matching
 * zoom level, and handing everything to ZoomControlContent under a replaced
 * LocalViewConfiguration. Callbacks and bounds are wrapped with rememberUpdatedState, so
 * long-lived handlers inside the content read current values without being restarted. manualValue
 * and the pixel measurements are remembered here and passed down as mutable state, so they survive
 * recomposition, and manualValue is re-read here on every pass.
 */
package app.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import app.ui3.I18n

/**
 * 缩放控件：按当前缩放值选出对应等级，并在自定义的 ViewConfiguration 下渲染内容。
 */
@Composable
internal fun CameraZoomControl(
    zoomValue: Float,
    minLog: Float,
    maxLog: Float,
    zoomLevels: List<ZoomLevel>,
    expanded: Boolean,
    onSelect: (Float) -> Unit,
    modifier: Modifier,
    enabled: Boolean = false,
    progressOffset: Float = 0f
) {
    val density = LocalDensity.current
    val currentZoom = rememberUpdatedState(zoomValue)
    val currentMinLog = rememberUpdatedState(minLog)
    val currentMaxLog = rememberUpdatedState(maxLog)
    val currentExpanded = rememberUpdatedState(expanded)
    val currentOnSelect = rememberUpdatedState(onSelect)
    // 本地覆盖的缩放值；为 null 时显示 zoomValue。
    val manualValue = remember { mutableStateOf<Float?>(null) }
    val collapsedWidthPx = remember { mutableFloatStateOf(1f) }
    val segmentWidthPx = remember { mutableFloatStateOf(1f) }
    val controlStartPx = remember { mutableFloatStateOf(1f) }
    val controlEndPx = remember { mutableFloatStateOf(0f) }
    val pendingSelection = remember { mutableStateOf(0L) }

    // 收起时清除本地缩放值。
    LaunchedEffect(expanded) {
        // Re-runs each time expanded changes. On collapse the override is dropped, so the control
        // follows zoomValue again.
        if (!expanded) manualValue.value = null
    }

    // 非有限的下限回退到 1；上限非有限或低于下限时取下限。
    val floor = if (minLog.isFinite()) minLog else 1f
    val ceiling = if (maxLog.isFinite() && maxLog >= floor) maxLog else floor
    val shown = manualValue.value ?: zoomValue
    // Example: with floor 1, ceiling 8 and no override, a zoomValue of NaN shows 1 and a zoomValue
    // of 12 shows 8. With level ratios 0.6, 1, 2, 5, a display of 1.995 selects 2 through the
    // tolerance. zoomLevels must not be empty, because first() is the fallback.
    val display = (if (shown.isFinite()) shown else 1f).coerceIn(floor, ceiling)
    // 取不超过当前缩放（容差 0.01）的最后一个等级，没有则取第一个。
    val currentLevel = zoomLevels.lastOrNull { display >= it.ratio - 0.01f } ?: zoomLevels.first()

    val blurLabel = I18n.translate("变焦")
    val levelsLabel = I18n.translate("长焦")
    val cropLabel = I18n.translate("裁切")
    val viewConfiguration = LocalViewConfiguration.current
    // Keyed on the surrounding configuration, so the wrapper is rebuilt only when that
    // configuration changes. It applies only to the ZoomControlContent subtree below.
    val zoomViewConfiguration = remember(viewConfiguration) { ZoomViewConfiguration(viewConfiguration) }

    CompositionLocalProvider(
        LocalViewConfiguration provides zoomViewConfiguration
    ) {
        // expanded and onSelect are passed both as plain values and as updated-state holders,
        // alongside the clamped display value and its floor and ceiling.
        ZoomControlContent(
            modifier,
            enabled,
            zoomLevels,
            currentLevel,
            blurLabel,
            display,
            floor,
            ceiling,
            currentExpanded,
            currentOnSelect,
            currentMinLog,
            currentMaxLog,
            currentZoom,
            density,
            manualValue,
            collapsedWidthPx,
            segmentWidthPx,
            controlStartPx,
            controlEndPx,
            pendingSelection,
            progressOffset,
            levelsLabel,
            cropLabel,
            expanded,
            onSelect
        )
    }
}
