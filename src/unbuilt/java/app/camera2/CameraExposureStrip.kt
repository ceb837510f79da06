/*
 * Draws a vertical exposure-compensation strip in Compose and turns drags, taps and accessibility
 * progress actions into values passed to onValueChange. Inputs are first reduced to a range lo..hi
 * and a clamped current value. That range drives the gesture mapping, the semantics range and the
 * dot's position on the track. The strip keeps no value of its own, so the caller must pass the
 * new value back in for the dot and label to move.
 */
package app.camera2

import app.ui3.I18n
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * 曝光补偿竖向拖动条。
 *
 * - 取值范围被限制在 [-2, 2] 与传入的 [minValue]..[maxValue] 的交集内，非有限值按 0 处理
 * - 顶部数字 badge 显示当前值，按 [rotationDeg] 旋转
 * - [enabled] 为 false 时整体半透明
 */
@Composable
fun CameraExposureStrip(
    value: Float,
    minValue: Float,
    maxValue: Float,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    modifier: Modifier,
    rotationDeg: Float = 0f,
) {
    // A non-finite minimum falls back to 0; a finite one is raised to at least -2, so -3 becomes
    // -2.
    val safeMin = if (minValue.isFinite()) minValue.coerceAtLeast(-2f) else 0f
    // A non-finite maximum collapses the range onto safeMin, which leaves the strip with a
    // zero-width range.
    val safeMax = if (maxValue.isFinite()) maxValue.coerceAtMost(2f) else safeMin
    // Sorting the bounds keeps coerceIn from throwing when min exceeds max; min 3 and max 1 give
    // lo 1 and hi 3.
    val lo = minOf(safeMin, safeMax)
    val hi = maxOf(safeMin, safeMax)
    val safeValue = (if (value.isFinite()) value else 0f).coerceIn(lo, hi)
    // The gesture blocks restart only when enabled, lo or hi change, so they read the callback
    // through this holder to always call the latest lambda.
    val stableOnValueChange = rememberUpdatedState(onValueChange)
    // Locale.US forces a dot as the decimal separator, and the explicit sign gives "+0.0" for zero
    // and "-1.3" for -1.25.
    val valueText = "%+.1f".format(Locale.US, safeValue)
    val label = I18n.t("曝光")

    Box(
        modifier = modifier
            .width(48.dp)
            .height(166.dp)
            .alpha(if (enabled) 0.8f else 0.4f)
            .semantics(mergeDescendants = true) {
                contentDescription = label
                stateDescription = valueText
                progressBarRangeInfo = ProgressBarRangeInfo(safeValue, lo..hi)
                if (!enabled) disabled()
                // Accessibility services set a value directly; the target is clamped into lo..hi,
                // and returning true reports the action as handled.
                setProgress { target ->
                    stableOnValueChange.value(target.coerceIn(lo, hi))
                    true
                }
            }
            .pointerInput(enabled, lo, hi) {
                if (!enabled) return@pointerInput
                // The y coordinate grows downward, so the value is inverted: with lo -2 and hi 2,
                // touching a quarter of the way from the top gives ratio 0.75 and value 1.0.
                detectVerticalDragGestures(
                    onDragStart = { offset ->
                        val ratio = (1f - offset.y / size.height.toFloat()).coerceIn(0f, 1f)
                        stableOnValueChange.value(lo + (ratio * (hi - lo)))
                    },
                    onVerticalDrag = { change, delta ->
                        val ratio = 1f - (change.position.y / size.height.toFloat())
                        stableOnValueChange.value(lo + (ratio.coerceIn(0f, 1f) * (hi - lo)))
                    },
                )
            }
            .pointerInput(enabled, lo, hi) {
                if (!enabled) return@pointerInput
                // A tap without movement is not a drag, so it is mapped separately using the same
                // position-to-value formula.
                detectTapGestures { offset ->
                    val ratio = (1f - offset.y / size.height.toFloat()).coerceIn(0f, 1f)
                    stableOnValueChange.value(lo + (ratio * (hi - lo)))
                }
            },
        contentAlignment = Alignment.CenterEnd,
    ) {
        Box(
            modifier = Modifier.width(34.dp).height(166.dp),
            contentAlignment = Alignment.Center,
        ) {
            // 主轨道
            Canvas(Modifier.width(30.dp).height(166.dp)) {
                val trackX = size.width / 2f
                drawLine(
                    color = Color.White.copy(alpha = 0.16f),
                    start = Offset(trackX, 1f),
                    end = Offset(trackX, size.height - 1f),
                    strokeWidth = 1f,
                )
                val range = hi - lo
                // With a zero-width range the dot sits at mid-height rather than dividing by zero.
                val ratio = if (range > 0f) ((safeValue - lo) / range).coerceIn(0f, 1f) else 0.5f
                drawCircle(
                    color = Color.White,
                    radius = 2f,
                    center = Offset(trackX, size.height * (1f - ratio)),
                )
            }

            // 数字 badge
            Text(
                text = valueText,
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 9.sp,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-19).dp)
                    .background(Color.Black.copy(alpha = 0.25f), CircleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .rotate(rotationDeg),
            )
        }
    }
}
