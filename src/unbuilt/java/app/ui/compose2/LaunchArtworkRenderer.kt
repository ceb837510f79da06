/*
 * Serves as a three-argument function object that switches on kind. Kind 0 passes progress, a
 * SliderState carried in appName, and the measure arguments to SliderDefaults.j. Any other kind
 * runs the composable artwork lambda inside a BoxWithConstraints. The artwork stacks a full-size
 * background canvas, a card holding two canvases, a title and tagline, and a strip with one small
 * bar per palette color. Progress drives all of it, both directly and as the eased values
 * logoMorph and textReveal. The remember calls are keyed on these values, so draw and layer blocks
 * are rebuilt only when their inputs change.
 */
package app.ui.compose2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.animation2.LaunchScreenKt
import app.layout.adapter.GraphicsLayerBlock
import app.ui5.UiCallbacks
import kotlin.math.sin

/**
 * appName is typed Any because its meaning depends on kind: it holds a SliderState for kind 0 and
 * the tagline String for every other kind.
 */
class LaunchArtworkRenderer(
    val kind: Byte,
    val progress: Float,
    val appName: Any,
) : (Any?, Any?, Any?) -> Any? {

    // Launch screen artwork laid out inside a BoxWithConstraints.
    @Suppress("UNCHECKED_CAST")
    private val artwork: @Composable BoxWithConstraintsScope.() -> Unit = {
        val cardWidth = minOf(maxWidth * 0.72f, 300.dp)
        val artScale = cardWidth.value / 300f
        val logoMorph = LaunchScreenKt.easeOut(progress, 0.56f, 0.65f)
        val textReveal = LaunchScreenKt.easeOut(progress, 0f, 0.9f)

        Canvas(Modifier.fillMaxSize(), remember { UiCallbacks(28) } as DrawScope.() -> Unit)

        Column(
            modifier = Modifier.offset(y = (-18f).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The card is 90% as tall as it is wide, and cardWidth is 72% of the available width
            // with a 300 dp cap. For example, a max width of 360 dp gives a card 259.2 dp wide and
            // 233.28 dp tall, and an artScale of 0.864.
            Box(
                modifier = Modifier.size(cardWidth, cardWidth * 0.9f),
                contentAlignment = Alignment.Center,
            ) {
                // This canvas fills the card behind the scaled canvas below. Keying remember on
                // progress means a new draw block is made only when progress changes.
                Canvas(Modifier.fillMaxSize(), remember(progress) { FloatBlock(progress, 5) } as DrawScope.() -> Unit)

                // Its size follows artScale: 184 dp on a full 300 dp card, and about 159 dp on a
                // 259.2 dp card.
                Canvas(
                    modifier = Modifier
                        .size((artScale * 184f).dp)
                        .graphicsLayer(
                            remember(textReveal, progress) {
                                // This is keyed on both textReveal and progress because the layer
                                // block is built from both. textReveal comes from
                                // LaunchScreenKt.easeOut(progress, 0, 0.9).
                                GraphicsLayerBlock(textReveal, progress, 4)
                            } as GraphicsLayerScope.() -> Unit,
                        ),
                    onDraw = remember(progress) { FloatBlock(progress, 6) } as DrawScope.() -> Unit,
                )
            }

            // Title and tagline.
            Column(
                modifier = Modifier.graphicsLayer(
                    remember(logoMorph) { FloatBlock(logoMorph, 3) } as GraphicsLayerScope.() -> Unit,
                ),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is a fixed string with slightly tightened letter spacing. Of the two
                // texts, only the tagline below depends on the caller.
                Text(
                    text = "Sepiano",
                    color = Color(0.23f, 0.2f, 0.23f),
                    fontSize = 34.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = (-1.1).sp,
                    lineHeight = 41.sp,
                )
                // This cast needs appName to be a String whenever the artwork runs, which is the
                // case for every kind except 0.
                Text(
                    text = appName as String,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = Color(0.56f, 0.5f, 0.49f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }

            // A fixed gap between the text column and the bar strip.
            Spacer(Modifier.height(26.dp))

            // Shimmering hue strip.
            Row(
                modifier = Modifier.graphicsLayer(
                    remember(progress) { FloatBlock(progress, 4) } as GraphicsLayerScope.() -> Unit,
                ),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each bar's alpha swings between 0.3 and 0.8 around 0.55. Each index shifts the
                // phase by 0.9 radians, so neighbouring bars peak at different progress values.
                // For example, at progress 0, index 0 gets 0.55 and index 1 gets about 0.354.
                LaunchScreenKt.palette.forEachIndexed { index, color ->
                    val a = 0.55f + 0.25f * sin(2.8f * progress - index * 0.9f)
                    // Keying remember on both color and alpha rebuilds the draw block whenever
                    // progress moves that bar's alpha.
                    Canvas(
                        modifier = Modifier.size(16.dp, 3.dp),
                        onDraw = remember(color, a) { ColorAlphaBlock(color, a, 3) } as DrawScope.() -> Unit,
                    )
                }
            }
        }
    }

    /**
     * The three arguments mean different things per kind. For kind 0 they are the measure scope,
     * the measurable and the constraints. For other kinds they are the receiver scope, the
     * composer and the change flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind.toInt()) {
            // The helper's result goes back to the caller unchanged.
            0 -> return SliderDefaults.j(
                progress,
                appName as SliderState,
                first as MeasureScope,
                second as Measurable,
                third as Constraints,
            )
            else -> {
                // The composable body receives the composer and change flags as plain arguments.
                (artwork as (BoxWithConstraintsScope, Composer, Int) -> Unit)(
                    first as BoxWithConstraintsScope,
                    second as Composer,
                    third as Int,
                )
                // The composable body produces nothing, so the result is Unit.
                return Unit
            }
        }
    }
}
