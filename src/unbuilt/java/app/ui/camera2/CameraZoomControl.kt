/*
 * Draws the camera zoom control: it works out a clamped zoom value to show, picks the active zoom
 * stop, and hands these with localised labels to ZoomControlContent under a replaced
 * ViewConfiguration. While dragZoom holds a value it wins over the zoomRatio argument, so the
 * shown value follows the gesture. State holders made here keep gesture bookkeeping across
 * recompositions, and the updated-state wrappers let long-running gesture code read the newest
 * arguments without being restarted.
 */
package app.ui.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration

import app.ui.I18n
import app.ui.calendar.DelayedStateLambda

import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList", "LongMethod")
@Composable
fun CameraZoomControl(
    zoomRatio: Float,
    minRatio: Float,
    maxRatio: Float,
    zoomStops: List<CameraZoomStop>,
    hasZoomSupport: Boolean,
    onZoomChanged: (Float) -> Unit,
    modifier: Modifier,
    isLightweight: Boolean = false,
    btnSize: Float = 0f,
) {
    val density = LocalDensity.current

    // Create rememberUpdatedState for all frequently changing essential values
    val zoomRatioState = rememberUpdatedState(zoomRatio)
    val minRatioState = rememberUpdatedState(minRatio)
    val maxRatioState = rememberUpdatedState(maxRatio)
    val hasZoomSupportState = rememberUpdatedState(hasZoomSupport)
    val onZoomChangedState = rememberUpdatedState(onZoomChanged)

    // Overrides zoomRatio while set
    val dragZoom = remember { mutableStateOf<Float?>(null) }

    // These start at 1 and are only passed down; being remembered here, their values outlive
    // recomposition of the content.
    val maxRange = remember { mutableFloatStateOf(1f) }
    val backendMinRatio = remember { mutableFloatStateOf(1f) }
    val backendMaxRatio = remember { mutableFloatStateOf(1f) }

    val lastY = remember { mutableFloatStateOf(0f) }
    val lastTouchTime = remember { mutableStateOf(0L) }

    @Suppress("UNCHECKED_CAST")
    val zoomSupportEffect = remember(hasZoomSupport) {
        DelayedStateLambda(hasZoomSupport, dragZoom, null, 2) as suspend CoroutineScope.() -> Unit
    }
    LaunchedEffect(hasZoomSupport, zoomSupportEffect)

    // Non-finite bounds fall back: a NaN min becomes 1, and a max that is NaN or below the min
    // collapses to the min. With bounds 0.5 to 10, a zoomRatio of 12 shows 10 while a dragZoom of
    // 3.2 shows 3.2; clampMax is never below clampMin, so coerceIn does not throw.
    val lowerRatio = if (minRatio.isFinite()) minRatio else 1f
    val upperRatio = if (maxRatio.isFinite() && maxRatio >= lowerRatio) maxRatio else lowerRatio
    val requestedZoom = dragZoom.value ?: zoomRatio
    val clampMin = if (lowerRatio.isFinite()) lowerRatio else 1f
    val clampMax = if (upperRatio.isFinite() && upperRatio >= clampMin) upperRatio else clampMin
    val displayZoom = (if (requestedZoom.isFinite()) requestedZoom else 1f).coerceIn(clampMin, clampMax)

    // Highest stop already reached, with a small tolerance; falls back to the first stop
    val activeStop = zoomStops.lastOrNull { displayZoom >= it.ratio - 0.01f } ?: zoomStops.firstOrNull()

    // Labels are looked up through I18n.tr on every composition and passed down as plain strings.
    val zoomLabel = I18n.tr("变焦")
    val teleLabel = I18n.tr("长焦")
    val cropLabel = I18n.tr("裁切")

    val viewConfiguration = LocalViewConfiguration.current
    // Rebuilt only when the ambient ViewConfiguration changes, and provided only to the content
    // below.
    val zoomViewConfiguration = remember(viewConfiguration) { ZoomViewConfiguration(viewConfiguration) }
    CompositionLocalProvider(
        LocalViewConfiguration provides zoomViewConfiguration,
        rememberComposableLambda(
            1429280000,
            true,
            ZoomControlContent(
                modifier,
                isLightweight,
                zoomStops,
                activeStop,
                zoomLabel,
                displayZoom,
                lowerRatio,
                upperRatio,
                hasZoomSupportState,
                onZoomChangedState,
                minRatioState,
                maxRatioState,
                zoomRatioState,
                density,
                dragZoom,
                maxRange,
                backendMinRatio,
                backendMaxRatio,
                lastY,
                lastTouchTime,
                btnSize,
                teleLabel,
                cropLabel,
                hasZoomSupport,
                onZoomChanged,
            ),
        ),
    )
}
