package app.ui.studio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import app.camera2.CircleMarkerDraw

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

    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(width, height, scale, enabled, block = gestureHandler),
        onDraw = remember { CircleMarkerDraw(mark, overlayG) },
    )
}
