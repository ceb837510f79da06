/*
 * Applies one float to a Compose callback scope, with the effect chosen by kind. Each branch casts
 * the untyped scope to the receiver it expects, such as a graphics layer, a draw scope, semantics
 * or photo adjustments. A scope of the wrong type throws ClassCastException. Drawing and semantics
 * branches return Unit, and the adjustments branch returns a new copy.
 */
package app.callbacks

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.NavigationItemKt
import androidx.compose.material3.WideNavigationRailKt
import androidx.compose.material3.internal.DraggableAnchorsConfig
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.animation.AnimationUtils
import com.pelvavan.filtercore.PhotoAdjustments

class PreviewStyleBlock(
    @JvmField val value: Float,
    @JvmField val kind: Byte
) : Function1<Any, Any> {
    override fun invoke(scope: Any): Any {
        return when (kind.toInt()) {
            // Kinds 0 to 2 pass value and the cast scope straight to these helpers and return
            // whatever they produce.
            0 -> NavigationItemKt.a(value, scope as GraphicsLayerScope)
            1 -> WideNavigationRailKt.d(value, scope as DraggableAnchorsConfig)
            2 -> PaddingKt.d(value, scope as InspectorInfo)
            3 -> {
                // Any finite value outside 0..1 is clamped, so 1.7 becomes 1 and -0.2 becomes 0.
                val adjustments = scope as PhotoAdjustments
                // Non-finite values fall back to full strength before clamping.
                adjustments.copy(intensity = (if (value.isFinite()) value else 1f).coerceIn(0f, 1f))
            }
            4 -> {
                val graphicsLayerScope = scope as GraphicsLayerScope
                graphicsLayerScope.alpha = value
                // Fades and slides in together: at value 0.5 alpha is 0.5 and the layer sits 6dp
                // low, at 1 it is opaque and at rest, at 0 it is invisible and 12dp down.
                graphicsLayerScope.translationY = with(graphicsLayerScope) { 12.dp.toPx() } * (1f - value)
                Unit
            }
            5 -> {
                val graphicsLayerScope = scope as GraphicsLayerScope
                graphicsLayerScope.alpha = AnimationUtils.fadeAlpha(value, 0.85f, 0.4f)
                Unit
            }
            6 -> {
                val drawScope = scope as DrawScope
                // The artwork is laid out for a width of 300.
                val artworkScale = drawScope.size.width / 300f
                // Scaling about the top-left corner keeps the artwork anchored at the origin, so a
                // 600px-wide canvas gives scale 2.
                drawScope.scale(artworkScale, Offset.Zero) {
                    AnimationUtils.drawLargeArtwork(drawScope, value)
                }
                Unit
            }
            7 -> {
                val drawScope = scope as DrawScope
                // The artwork is laid out for a width of 184.
                val artworkScale = drawScope.size.width / 184f
                // A 368px-wide canvas gives scale 2 here.
                drawScope.scale(artworkScale, Offset.Zero) {
                    AnimationUtils.drawSmallArtwork(drawScope, value)
                }
                Unit
            }
            8 -> {
                val receiver = scope as SemanticsPropertyReceiver
                // Only an exact 0f marks the item selected; any other value, however small, leaves
                // it unselected.
                receiver.selected = value == 0f
                Unit
            }
            9 -> {
                val receiver = scope as SemanticsPropertyReceiver
                receiver.contentDescription = "photo-preview"
                // Math.round on a float gives an Int percentage, so 0.426 becomes "43%".
                receiver.stateDescription = "${Math.round(value * 100f)}%"
                Unit
            }
            else -> {
                // Every kind not matched above lands here, including negative bytes, and scales
                // both axes by value.
                val graphicsLayerScope = scope as GraphicsLayerScope
                graphicsLayerScope.scaleX = value
                graphicsLayerScope.scaleY = value
                Unit
            }
        }
    }
}
