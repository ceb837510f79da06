/*
 * Draws a camera zoom selector inside a BoxWithConstraints and switches between two views on
 * whether scrollOffset is null. When it is null, it shows a row of tappable zoom-level cells.
 * Otherwise it shows a readout with start and end labels, log-scaled tick labels and the current
 * zoom. CameraZoomControl takes every input as a constructor field, and invoke draws from them on
 * each composition. The mutable states it holds, such as scrollOffset, the progress floats and
 * selectedState, go to the pointer handler and the click lambdas, so this code reads the same
 * state objects those handlers receive.
 */
package app.camera2

import app.ui.account.RoleSemantics
import app.ui.compose.UiHelpers
import app.ui.compose2.DeferredActionLambda
import app.ui.compose2.SelectionLambda
import app.ui.draw.DrawBehindLambda

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.log2

/**
 * The fields minLog and maxLog only feed the dial semantics. trackProgress, startProgress,
 * endProgress and progressOffset go to the pointer handler, and start/endProgress are also read by
 * the readout view. selectedState goes to both the pointer handler and every cell's click lambda.
 */
class CameraZoomControl(val expanded: Boolean, val zoomLevels: List<ZoomLevel>, val selected: ZoomLevel, val label: String, val zoomValue: Float, val minLog: Float, val maxLog: Float, val itemAlpha: State<Float>, val itemScale: State<Float>, val itemOffset: State<Float>, val itemRotation: State<Float>, val itemSize: State<Float>, val density: Density, val scrollOffset: MutableState<Float?>, val trackProgress: MutableFloatState, val startProgress: MutableFloatState, val endProgress: MutableFloatState, val progressOffset: MutableFloatState, val selectedState: MutableState<Float?>, val textRotation: Float, val unitSuffix: String, val altSuffix: String, val enabled: Boolean, val onSelect: (ZoomLevel) -> Unit) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val availableWidth = scope.maxWidth
        // The width is capped at the available width. When expanded, it asks for 280dp. When
        // collapsed, it asks for 47dp per level plus 4, with a floor of 180dp. For example, 3
        // levels give 145dp, which is raised to 180dp, and 5 levels give 239dp.
        val dialWidth = minOf(
            availableWidth,
            if (expanded) 280.dp else maxOf(180.dp, (zoomLevels.size * 47 + 4).dp),
        )
        // The centred, continuous strip layout is only used while expanded and scrollOffset is
        // null.
        val useContinuousDial = expanded && scrollOffset.value == null
        // The track is 39dp per level plus 8, which matches the 39dp expanded cells. For example,
        // 4 levels give a 164dp track.
        val trackWidth = if (useContinuousDial) (zoomLevels.size * 39 + 8).dp else dialWidth
        // A selected level missing from the list falls back to index 0, so the centring offset
        // below still has a valid index.
        var selectedIndex = zoomLevels.indexOf(selected)
        if (selectedIndex < 0) {
            selectedIndex = 0
        }
        // Shifts the strip so that the selected level sits in the middle of the track
        val selectedCenterX = (((zoomLevels.size - 1).coerceAtLeast(0) / 2f - selectedIndex) * 39f).dp
        // For example, with 5 levels and index 1 selected, (4 / 2 - 1) * 39 gives 39dp to the
        // right. This shift only applies in the continuous layout and is 0dp otherwise.
        val titleNudge = if (useContinuousDial) selectedCenterX else 0.dp
        // When expanded, the track background is drawn by a lambda remembered on trackWidth and
        // titleNudge. When collapsed, the track is a translucent black pill with a faint white
        // border.
        val shellModifier = if (expanded) {
            Modifier.drawBehind(
                remember(trackWidth, titleNudge) {
                    DrawBehindLambda(trackWidth, titleNudge, 3.toByte())
                },
            )
        } else {
            Modifier
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.42f))
                .border(0.8.dp, Color.White.copy(alpha = 0.28f), CircleShape)
        }
        // The control is fixed at 44dp tall. When expanded it clips to its bounds, so the offset
        // cell row is cut off at the dial edge instead of drawing outside it.
        val trackModifier = Modifier
            .width(dialWidth)
            .height(44.dp)
            .then(if (expanded) Modifier.clipToBounds() else Modifier)
            .then(shellModifier)
        val dialSemantics = remember(label, zoomValue, minLog, maxLog, itemAlpha, itemScale, itemOffset, itemRotation) {
            ZoomDialSemantics(label, zoomValue, minLog, maxLog, itemAlpha, itemScale, itemOffset, itemRotation)
        }
        // The handler receives scrollOffset, the same state that picks the branch below, plus the
        // progress floats and selectedState, so gestures and this view share one set of state
        // objects.
        val pointerHandler = remember(itemAlpha, itemRotation, itemOffset, itemSize, density, itemScale) {
            ZoomDialPointerHandler(
                itemAlpha,
                itemRotation,
                itemOffset,
                itemSize,
                trackProgress,
                startProgress,
                endProgress,
                progressOffset,
                scrollOffset,
                selectedState,
                density,
                itemScale,
            )
        }
        Box(
            modifier = trackModifier
                .semantics(properties = dialSemantics)
                .pointerInput(Unit, pointerHandler),
            contentAlignment = Alignment.Center,
        ) {
            // A null scrollOffset shows the cell row. Any non-null value shows the readout view
            // instead.
            if (scrollOffset.value == null) {
                Row(
                    modifier = Modifier
                        .offset(x = titleNudge)
                        .horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    for (level in zoomLevels) {
                        val isSelected = level == selected
                        val levelLabel = ZoomLevel.format(level.zoom)
                        // The accessibility description is picked by the kind ordinal. Ordinal 1
                        // appends altSuffix, ordinal 3 appends unitSuffix, and every other kind
                        // uses the plain label.
                        val description = when (level.kind.ordinal) {
                            1 -> "$levelLabel $altSuffix"
                            3 -> "$levelLabel $unitSuffix"
                            else -> levelLabel
                        }
                        // Expanded cells are 39dp by 44dp with a drawn selection mark, matching
                        // the track arithmetic above. Collapsed cells are 44dp circles, and only
                        // the selected one gets a light fill.
                        val itemModifier = if (expanded) {
                            Modifier
                                .width(39.dp)
                                .height(44.dp)
                                .drawBehind(remember(isSelected) { SelectionLambda(6.toByte(), isSelected) })
                        } else {
                            Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .background(if (isSelected) Color.White.copy(alpha = 0.15f) else Color.Transparent)
                        }
                        val itemSemantics = remember(isSelected, description) {
                            RoleSemantics(1.toByte(), description, isSelected)
                        }
                        // The click action is remembered per onSelect and level. It also receives
                        // selectedState, the same state the pointer handler holds.
                        val onClick = remember(onSelect, level) {
                            DeferredActionLambda(onSelect, level, selectedState, 16.toByte())
                        }
                        Box(
                            modifier = itemModifier
                                .semantics(properties = itemSemantics)
                                .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The selected cell shows the live zoomValue instead of its preset.
                            // The other cells drop a trailing multiplication sign from their
                            // label.
                            Text(
                                text = if (isSelected) ZoomLevel.format(zoomValue) else levelLabel.removeSuffix("\u00d7"),
                                modifier = Modifier.rotate(textRotation),
                                color = if (isSelected) ZoomColors.highlight else Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            } else {
                // The zoom is clamped to 0.01 before log2, so a zero or negative zoom gives about
                // -6.64 instead of an infinite or undefined log.
                val currentLog = log2(zoomValue.coerceAtLeast(0.01f))
                // The draw lambda is remembered on currentLog only, and it receives the
                // startProgress and endProgress state objects.
                Canvas(
                    modifier = Modifier.fillMaxSize(),
                    onDraw = remember(currentLog) { UiHelpers(currentLog, startProgress, endProgress, 4.toByte()) },
                )
                // Index 0 is the start value, pinned to the left edge, and index 1 is the end
                // value, pinned to the right edge. Both sit on a dark backing.
                listOf(startProgress.floatValue, endProgress.floatValue).forEachIndexed { index, value ->
                    Text(
                        text = ZoomLevel.format(value),
                        modifier = Modifier
                            .align(if (index == 0) Alignment.CenterStart else Alignment.CenterEnd)
                            .background(Color.Black.copy(alpha = 0.65f))
                            .padding(horizontal = 5.dp)
                            .rotate(textRotation),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 9.sp,
                    )
                }
                for (level in zoomLevels) {
                    // 90dp per doubling of the zoom, relative to the current zoom
                    val tickOffset = (log2(level.zoom) - currentLog) * 90f
                    // The offset is measured from the bottom centre. For example, at a current
                    // zoom of 1, a 2x level lands 90dp right and a 0.5x level lands 90dp left.
                    // Ticks far from the current zoom can fall outside the box.
                    Text(
                        text = ZoomLevel.format(level.zoom),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .offset(x = tickOffset.dp)
                            .padding(bottom = 1.dp)
                            .rotate(textRotation),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 8.sp,
                    )
                }
                // The current zoom is centred at the top in the highlight colour, so the readout
                // view always shows the live value.
                Text(
                    text = ZoomLevel.format(zoomValue),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 2.dp)
                        .rotate(textRotation),
                    color = ZoomColors.highlight,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
