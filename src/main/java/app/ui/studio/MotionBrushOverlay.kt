package app.ui.studio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.localized
import androidx.lifecycle.viewmodel.compose.viewModel
import app.studio.jobs.StudioUiState
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.SeedPoint
import app.theme.PelvaVan
import kotlin.math.roundToInt
import app.camera2.CircleMarkerDraw
import kotlin.math.min

/** 运动画笔叠加层：铺满区域，处理指针输入并绘制当前标记。 */
@Composable
fun MotionBrushOverlay(
    width: Int,
    height: Int,
    scale: Float,
    enabled: Boolean,
    content: (Float, Float, Float, Float, Float) -> Unit,
) {
    val mark = remember { mutableStateOf<Offset?>(null) }
    val overlayG = remember { mutableFloatStateOf(0f) }
    // The handler reads content through this State, so a new lambda from the caller is used
    // without rebuilding the handler.
    val protoB = rememberUpdatedState(content)
    val gestureHandler = remember(width, height, scale, protoB, enabled) {
        MotionBrushGestureHandler(width, height, scale, mark, overlayG, enabled, protoB)
    }

    val marker = remember { CircleMarkerDraw(mark, overlayG) }
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(width, height, scale, enabled, block = gestureHandler),
        onDraw = { marker(this) },
    )
}

/**
 * Turns drags on the overlay into brush points on the photo, which is drawn letterboxed (fit) in
 * the overlay: each point goes to content normalized to the photo, with the brush radii as
 * fractions of its width and height, and phase 0 while the finger is down, 1 when it lifts. The
 * brush radius is scale times the photo's shorter shown side; mark follows the finger.
 */
class MotionBrushGestureHandler(
    private val width: Int,
    private val height: Int,
    private val scale: Float,
    private val mark: MutableState<Offset?>,
    private val radius: MutableFloatState,
    private val enabled: Boolean,
    private val content: State<(Float, Float, Float, Float, Float) -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (!enabled || width <= 0 || height <= 0) return
        val fit = min(size.width / width.toFloat(), size.height / height.toFloat())
        val shownWidth = width * fit
        val shownHeight = height * fit
        val left = (size.width - shownWidth) / 2f
        val top = (size.height - shownHeight) / 2f
        val radiusPx = scale * min(shownWidth, shownHeight)
        fun report(at: Offset, phase: Float) {
            mark.value = at
            content.value((at.x - left) / shownWidth, (at.y - top) / shownHeight, radiusPx / shownWidth, radiusPx / shownHeight, phase)
        }
        radius.floatValue = radiusPx
        // The down is consumed too, so the preview's compare hold does not start under the brush.
        awaitEachGesture {
            val down = awaitFirstDown()
            down.consume()
            report(down.position, 0f)
            while (true) {
                val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                if (!change.pressed) {
                    report(change.position, 1f)
                    break
                }
                change.consume()
                report(change.position, 0f)
            }
            mark.value = null
        }
    }
}

/** The motion eraser's switch, brush mode and brush size, shared by the effect panel and the preview. */
class MotionBrush {
    val enabled = mutableStateOf(false)
    val erase = mutableStateOf(true)
    val size = mutableFloatStateOf(0.08f)
}

/**
 * The motion eraser under the effect panel: shown while subject or background motion is on, and
 * only without a creative composition. With the switch on, strokes on the preview erase the
 * ghosts, or restore them in restore mode; each stroke is one undo step.
 */
@Composable
fun MotionEraseControls(state: StudioUiState, brush: MotionBrush, onClear: () -> Unit) {
    val adjustments = state.adjustments ?: return
    if (adjustments.texture.motionSubject <= 0f && adjustments.texture.motionBackground <= 0f) return
    val palette = PelvaVan.palette
    if (state.composition != null) {
        Text(localized("请先移除拼图和相纸，再编辑动态擦除。"), Modifier.padding(horizontal = 18.dp), color = palette.textSecondary, fontSize = 11.sp)
        return
    }
    Column(Modifier.padding(horizontal = 18.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val title = localized("动态擦除")
            Text(title, Modifier.weight(1f), color = palette.text, fontSize = 13.sp)
            Switch(
                checked = brush.enabled.value,
                onCheckedChange = { brush.enabled.value = it },
                modifier = Modifier.semantics { contentDescription = title },
                enabled = !state.rendering && !state.portraitBusy,
            )
        }
        if (brush.enabled.value) {
            Text(localized("在照片上拖动画笔，擦除局部残影。每笔可撤销。"), color = palette.textSecondary, fontSize = 11.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { brush.erase.value = !brush.erase.value }) {
                    Text(localized(if (brush.erase.value) "擦除残影" else "恢复残影"))
                }
                TextButton(onClick = onClear, enabled = state.motionErase != null) { Text(localized("清除画笔")) }
            }
            AdjustSlider(localized("画笔大小"), brush.size.floatValue, 0.02f..0.2f, { "${(it * 100).roundToInt()}%" }, { brush.size.floatValue = it }, {})
        }
    }
}

/**
 * The brush over the preview while the motion eraser is on in the effect panel: a stroke's points
 * are gathered and, when the finger lifts, erase or restore the ghosts along them.
 */
@Composable
fun MotionBrushLayer(state: StudioUiState, mode: ToolCategory?) {
    val studio: StudioViewModel = viewModel()
    val brush = studio.motionBrush
    val shown = state.preview ?: return
    if (mode != ToolCategory.Effect || !brush.enabled.value || state.composition != null) return
    val stroke = remember { ArrayList<SeedPoint>() }
    MotionBrushOverlay(shown.width, shown.height, brush.size.floatValue, !state.rendering || stroke.isNotEmpty()) { x, y, radiusX, radiusY, phase ->
        stroke.add(SeedPoint(x, y))
        if (phase == 1f) {
            studio.paintMotionErase(stroke.toList(), radiusX, radiusY, brush.erase.value)
            stroke.clear()
        }
    }
}
