/*
 * Routes many small UI callbacks through one class: each instance holds a shared MutableState and
 * an action code, and invoke casts its argument to the type that code expects. Some codes write a
 * length-limited or checked value into the state. Others read the state to build Era filter chips,
 * format a grade value, describe a preview for accessibility, or apply its scale and offset to a
 * graphics layer. Code 3 is the only one that returns a value; the rest return Unit.
 */
package app.ui.presets

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.filter.Era
import app.studio.GradeChannel
import app.ui.studio.PreviewTransform
import app.ui.camera2.IndexedListGetter
import app.ui.camera2.TextContent
import app.ui.lazy.StringUtils
import app.video.capture.ComposeSlotLambda
import java.util.Locale

// Shared handler for one state; [action] picks which update or list builder runs.
class PresetActions(
    private val stateHolder: MutableState<Any?>,
    private val action: Byte,
) : (Any?) -> Any? {
    /**
     * The cast throws if the argument has the wrong type for the code, or if a read state holds
     * another type.
     */
    override fun invoke(p1: Any?): Any? = when (action.toInt()) {
        0 -> run {
            val scope = p1 as LazyListScope
            scope.item {
                app.video.capture.ComposeSlotLambda()
            }
            val era = Era.entries
            // Adds one chip per Era entry. A chip is selected when the state equals that entry,
            // and its click handler is remembered per ordinal so each chip keeps its own action.
            scope.items(
                count = era.size,
                key = null,
                contentType = IndexedListGetter(era, 2),
                itemContent = { index ->
                    val item = era[index]
                    val selected = stateHolder.value == item
                    FilterChip(
                        selected = selected, onClick = remember(item.ordinal) {
                            ToggleSelectionAction(item, stateHolder)
                        }, label = {
                            app.ui.camera2.TextContent()
                        }, modifier = Modifier.heightIn(min = 48.dp),
                    )
                },
            )
        }
        1 -> run {
            val src = p1 as String
            stateHolder.value = StringUtils.limitLength(240, src)
        }
        2 -> run {
            val src = p1 as String
            // Input longer than 200 characters is ignored
            if (src.length <= 200) {
                stateHolder.value = src
            }
        }
        3 -> run {
            val value = p1 as Float
            // Temperature is shown as-is and other channels as a percentage: 0.25 on another
            // channel becomes "+25", and -3.4 on Temperature becomes "-3". The format always
            // prints a sign and no decimals.
            val display = if (stateHolder.value as GradeChannel == GradeChannel.Temperature) {
                value
            } else {
                value * 100f
            }
            String.format(Locale.US, "%+.0f", display)
        }
        4 -> run {
            val src = p1 as String
            stateHolder.value = StringUtils.limitLength(80, src)
        }
        5 -> run {
            val src = p1 as String
            stateHolder.value = StringUtils.limitLength(40, src)
        }
        6 -> run {
            val scope = p1 as SemanticsPropertyReceiver
            scope.contentDescription = "studio-expanded-preview"
            // A scale of 1.25 rounds to 125 and is announced as "125%".
            scope.stateDescription = "${
                Math.round(
                    (stateHolder.value as PreviewTransform).scale * 100f,
                )
            }%"
        }
        7 -> run {
            val scope = p1 as GraphicsLayerScope
            // The same scale goes to both axes, so the preview keeps its aspect ratio.
            // Translations are in pixels.
            scope.scaleX = (stateHolder.value as PreviewTransform).scale
            scope.scaleY = (stateHolder.value as PreviewTransform).scale
            scope.translationX = (stateHolder.value as PreviewTransform).x
            scope.translationY = (stateHolder.value as PreviewTransform).y
        }
        8 -> {
            val s = p1 as Boolean
            stateHolder.value = s
        }
        9 -> {
            val value = p1 as Float
            stateHolder.value = value
        }
        10 -> run {
            val value = p1 as String
            stateHolder.value = StringUtils.limitLength(80, value)
        }
        else -> run {
            val value = p1 as String
            stateHolder.value = StringUtils.limitLength(80, value)
        }
    }
}
