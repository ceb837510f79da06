/*
 * Shows the selected film era's title, a ruler of evenly spread ticks under a fixed center bar,
 * and that era's blurb. The selected index is remembered state that resets when the caller passes
 * a different era. The tap handler, the drag handler and the semantics block are all built from
 * the era list, the index bounds and onSelect, and both handlers also receive that selected-index
 * state.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.I18n
import app.ixvorio.FilmEra
import app.dispatch.PaletteLocal

/** 年代标尺：细刻度 + 当前值 + 当前年代说明。 */
@Composable
fun FilterYearRuler(
    era: FilmEra,
    onSelect: (FilmEra) -> Unit,
    modifier: Modifier,
) {
    val p = PaletteLocal.current
    val label = I18n.translate("年代标尺")
    val entries = remember { FilmEra.entries }
    // 至少按一段计算，保证刻度与索引范围有效
    val segmentCount = entries.size.coerceAtLeast(1)
    val maxIndex = (segmentCount - 1).coerceAtLeast(0)
    // indexOf gives -1 for an era missing from the list, and the coercion lifts that to
    // DEFAULT_INDEX, so the first entry is used.
    val defaultIndex = entries.indexOf(era).coerceIn(DEFAULT_INDEX, maxIndex)
    // Drag distance in pixels, kept across recompositions and passed only to the drag handler.
    val dragOffsetPx = remember { mutableFloatStateOf(0f) }
    // Keyed on defaultIndex, so a new era from the caller replaces the local selection, while
    // recompositions with the same era keep the last value set.
    val selectedIndex = remember(defaultIndex) { mutableIntStateOf(defaultIndex) }
    val valueText = I18n.translate(entries[selectedIndex.intValue].title)

    // valueText depends on the selected index, so this block is rebuilt whenever the selection
    // changes.
    val semanticsBlock = remember(label, valueText, defaultIndex, maxIndex, segmentCount, onSelect, entries) {
        YearRulerSemantics(label, valueText, defaultIndex, maxIndex, segmentCount, onSelect, entries)
    }
    // Remembering the handlers on their inputs keeps the same instance while nothing changes.
    val tapHandler = remember(segmentCount, maxIndex, selectedIndex, onSelect, entries) {
        YearTapHandler(segmentCount, maxIndex, onSelect, entries, selectedIndex)
    }
    val dragHandler = remember(onSelect, segmentCount, defaultIndex, maxIndex, selectedIndex, entries) {
        YearDragHandler(dragOffsetPx, segmentCount, defaultIndex, maxIndex, onSelect, entries, selectedIndex)
    }

    // Tap and drag use separate pointerInput modifiers on the same area, and each restarts when
    // segmentCount or defaultIndex changes.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .semantics(properties = semanticsBlock)
            .pointerInput(segmentCount, defaultIndex, tapHandler)
            .pointerInput(segmentCount, defaultIndex, dragHandler),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = I18n.translate(entries[selectedIndex.intValue].title),
                color = p.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.Monospace,
                maxLines = 1,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(TickMajorHeight + 5.dp),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This draws four ticks per era plus one closing tick. With 5 eras that is 5 ×
                    // 4 + 1 = 21 ticks, and ticks 0, 4, … 20 are the 6 taller, brighter segment
                    // bounds. SpaceBetween spreads all of them across the full width.
                    repeat(segmentCount * TicksPerSegment + 1) { i ->
                        val major = i % TicksPerSegment == 0
                        val color = if (major) TickActiveColor else TickDimColor
                        val height = if (major) TickMajorHeight else TickMinorHeight
                        Box(
                            Modifier
                                .width(1.dp)
                                .height(height)
                                .background(color),
                        )
                    }
                }
                // This bar is drawn after the Row and centered in the Box, so it sits over the
                // middle of the ticks as a fixed marker, 5 dp taller than a major tick.
                Box(
                    Modifier
                        .width(2.dp)
                        .height(TickMajorHeight + 5.dp)
                        .background(TickActiveColor),
                )
            }
            // Two lines with an ellipsis keep a long blurb from growing the ruler.
            Text(
                text = I18n.translate(entries[selectedIndex.intValue].blurb),
                color = p.textSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * The modulo test in the tick loop makes every TicksPerSegment-th tick a major one.
 */
private const val TicksPerSegment = 4
private val TickMajorHeight = 12.dp
private val TickMinorHeight = 6.dp
/**
 * Major ticks and the center bar use this gold, and minor ticks use the same gold at 35% alpha.
 */
val TickActiveColor = Color(0xFFC6A66B)
val TickDimColor = TickActiveColor.copy(alpha = .35f)
const val DEFAULT_INDEX = 0
