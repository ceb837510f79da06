/*
 * Drives three animations from one Animatable by casting the invoked target: type 0 and the
 * default case expect a GraphicsLayerScope, type 1 a DrawScope, and a target of any other kind
 * fails the cast.
 */
package app.filtercopy

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * 按 [type] 区分的三种进度动画：0 为卡片入场（淡入、放大、上浮，带阴影与圆角），
 * 1 为横向扫过的高光条，其余为淡入并从轻微放大收回原尺寸。
 */
class ShimmerEffect(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val type: Byte,
) : Function1<Any, Unit> {
    override fun invoke(target: Any) {
        val progress = this.progress
        when (type.toInt()) {
            0 -> {
                val scope = target as GraphicsLayerScope
                // Alpha reaches 1 at a third of the progress, e.g. 0.2 gives 0.6, while scale
                // grows from 0.88 to 1 (0.94 at 0.5) and the 18dp lift shrinks to 0.
                val value = progress.value * 3.0f
                scope.alpha = value.coerceAtMost(1.0f)
                scope.scaleX = progress.value * 0.12f + 0.88f
                scope.scaleY = scope.scaleX
                val remaining = 1.0f - progress.value
                scope.translationY = with(scope) { 18.0f.dp.toPx() } * remaining
                scope.shadowElevation = with(scope) { 18.0f.dp.toPx() }
                scope.shape = RoundedCornerShape(15.0f.dp)
            }
            1 -> {
                val drawScope = target as DrawScope
                val width = drawScope.size.width
                // The band centre moves from -0.4 to 1.4 of the width; with the gradient spanning
                // 0.3 width either side, it starts fully left of the view (-0.7 to -0.1) and ends
                // fully right (1.1 to 1.7), as highlight alpha fades from 0.3 to 0.
                val line = (progress.value * 1.8f + -0.4f) * width
                val colors = listOf(
                    Color.Transparent,
                    ColorPalette.highlight.copy(alpha = (1.0f - progress.value) * 0.3f),
                    Color.Transparent,
                )
                val start = Offset(line - drawScope.size.width * 0.3f, 0.0f)
                val end = Offset(drawScope.size.width * 0.3f + line, drawScope.size.height)
                drawScope.drawRect(
                    brush = Brush.linearGradient(colors, start, end),
                )
            }
            else -> {
                val scope = target as GraphicsLayerScope
                scope.alpha = progress.value
                // E.g. progress 0.4 gives scale 1.03 and alpha 0.4, settling at 1.0 and full
                // opacity.
                scope.scaleX = 1.05f - progress.value * 0.05f
                scope.scaleY = scope.scaleX
            }
        }
    }
}
