/*
 * Builds the read-only side panel of the IxvoRio grading screen from one IxvoRioUiState. A
 * status line is picked from the phase and the current event. While work is running, the panel
 * shows image scopes, the current thought, stage chips and a four-stage progress instrument. Once
 * the phase is "complete", it shows the finished QC reviews and an inspector that walks the
 * selected plan node's JSON, drawing each operation as color wheels, curve plots or formatted
 * text. The only local state is the chosen scope mode and the sampled luma grid; the helpers at
 * the end format numbers with Locale.ROOT so readouts never depend on the device locale.
 */
package app.ui.ixvorio

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.localizedString
import app.filter.IxvoRioUiState
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Shared palette: the workbench's panelColor and accentColor (IxvoRioHost.kt); accentColor marks
 * active, selected or completed items, and dimTextColor is used for secondary labels.
 */
private val dimTextColor = Color(0xFF7C8EA6)

/** One sampled luma grid of the scopes, with its darkest and brightest value. */
private class ScopeSamples(val values: FloatArray, val width: Int, val height: Int, val minimum: Float, val maximum: Float)

/**
 * Header text for each operation "type", passed through localizedText; PlanInspector falls back to
 * the raw type string when a type is not listed here.
 */
private val primaryLabels = mapOf(
    "primary_lgg" to "PRIMARY WHEELS",
    "linear_light_exposure" to "LINEAR EXPOSURE",
    "saturation" to "SATURATION",
    "tonal_color_balance" to "TONAL BALANCE",
    "rgb_curve" to "RGB CURVE",
    "local_contrast" to "LOCAL CONTRAST",
    "vignette" to "VIGNETTE",
    "film_grain" to "FILM GRAIN",
)

/**
 * Labels for parameter keys, used by ColorWheel and PlanInspector; both fall back to the raw key
 * when it is missing here.
 */
private val paramLabels = mapOf(
    "lift" to "LIFT",
    "gamma" to "GAMMA",
    "gain" to "GAIN",
    "offset" to "OFFSET",
    "stops" to "EXPOSURE EV",
    "rgb_gain" to "RGB",
    "amount" to "AMOUNT",
    "radius" to "RADIUS",
    "size" to "GRAIN SIZE",
    "shadow_bias" to "SHADOW BIAS",
    "shadows" to "SHADOWS",
    "midtones" to "MIDTONES",
    "highlights" to "HIGHLIGHTS",
)

/**
 * Draws one wheel from an array of three (or four) numbers, places a dot for the channel balance,
 * and prints each channel value below the wheel.
 */
@Composable
private fun ColorWheel(name: String, array: JsonArray?) {
    // The neutral value is 1 for the multiplicative gamma and gain and 0 for the others; missing
    // or non-numeric entries take it, so a null array draws a centred dot.
    val defaults = if (name == "gamma" || name == "gain") 1f else 0f
    // This list always has exactly three entries, whatever the array length, so the rgb[0], rgb[1]
    // and rgb[2] reads below can never go out of range.
    val rgb = (0..2).map {
        array?.getOrNull(it)?.jsonPrimitive?.floatOrNull ?: defaults
    }
    val label = paramLabels[name]?.let { localizedString(it) } ?: name
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.width(80.dp),
    ) {
        Text(label, color = dimTextColor, fontSize = 11.sp)
        Canvas(
            modifier = Modifier
                .size(76.dp)
                .semantics {
                    // Gives screen readers the label plus unformatted channel values, e.g. "LIFT ·
                    // R 0.1, G 0.0, B 0.0".
                    contentDescription = "$label · ${listOf("R", "G", "B").mapIndexed { index, color -> "$color ${rgb[index]}" }.joinToString(", ")}"
                },
        ) {
            val center = Offset(size.width / 2f, size.height / 2f)
            // The 6px inset keeps the ring and the dot inside the canvas.
            val radius = size.minDimension / 2f - 6f
            drawCircle(Color.White.copy(alpha = 0.25f), radius, center, style = Stroke(1f))
            // Eight spokes 45° apart; subtracting PI/2 puts the first spoke at 12 o'clock, because
            // screen y grows downward.
            for (index in 0..7) {
                val angle = Math.PI * 2 * index / 8 - Math.PI / 2
                val end = Offset(
                    center.x + cos(angle).toFloat() * radius,
                    center.y + sin(angle).toFloat() * radius,
                )
                drawLine(Color.White.copy(alpha = 0.15f), center, end, 1f)
            }
            // Channel differences are scaled (0.25 for gamma and gain, 0.5 otherwise) and clamped
            // to ±1, so the dot stays on or inside the ring; e.g. lift R 0.2, G 0, B 0 gives x =
            // 0.1·radius, y = 0.
            val scale = if (name == "gamma" || name == "gain") 0.25f else 0.5f
            // x follows red minus blue and y follows blue minus green, so any three equal channels
            // put the dot at the centre.
            val x = ((rgb[0] - rgb[2]) * scale).coerceIn(-1f, 1f) * radius
            val y = ((rgb[2] - rgb[1]) * scale).coerceIn(-1f, 1f) * radius
            drawCircle(accentColor, 4f, Offset(center.x + x, center.y + y))
        }
        Text("R ${rgb[0].format(3)}", color = Color.White, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        Text("G ${rgb[1].format(3)}", color = Color.White, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        Text("B ${rgb[2].format(3)}", color = Color.White, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        // An optional fourth numeric element is shown as an extra "M" line only when it is
        // present.
        array?.getOrNull(3)?.jsonPrimitive?.doubleOrNull?.let {
            Text("M ${it.format(3)}", color = Color.White, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
        }
    }
}

/**
 * Plots curve control points given as [x, y] pairs in the 0..1 range, scaled to the canvas; an
 * entry that is not an array, or lacks a numeric x or y, is silently dropped.
 */
@Composable
private fun CurveReadout(array: JsonArray) {
    // Keyed on the array, so the points are re-parsed only when the curve data changes.
    val points = remember(array) {
        array.mapNotNull { item ->
            val pair = item as? JsonArray ?: return@mapNotNull null
            val x = pair.getOrNull(0)?.jsonPrimitive?.floatOrNull ?: return@mapNotNull null
            val y = pair.getOrNull(1)?.jsonPrimitive?.floatOrNull ?: return@mapNotNull null
            Offset(x, y)
        }
    }
    // The accessible summary lists points in their JSON order, not in the sorted drawing order.
    val summary = points.joinToString { "(${it.x.format(2)}, ${it.y.format(2)})" }
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .semantics { contentDescription = "曲线控制点 $summary" },
    ) {
        // Draws a faint reference grid behind the curve.
        for (index in 0..5) {
            val position = size.width * index / 5
            drawLine(Color.White.copy(alpha = 0.12f), Offset(position, 0f), Offset(position, size.height), 1f)
            drawLine(Color.White.copy(alpha = 0.12f), Offset(0f, size.height * index / 5), Offset(size.width, size.height * index / 5), 1f)
        }
        // The grey diagonal from bottom-left to top-right is the identity line, for comparison
        // with the curve.
        drawLine(Color.Gray.copy(alpha = 0.7f), Offset(0f, size.height), Offset(size.width, 0f), 1.5f)
        // Points are sorted by x so the segments join left to right, and y is flipped so 0 is at
        // the bottom; e.g. (0.5, 0.25) on a 200×120 canvas lands at (100, 90).
        val screenPoints = points
            .sortedBy(Offset::x)
            .map { Offset(it.x * size.width, size.height - it.y * size.height) }
        screenPoints.zipWithNext().forEach { (start, end) ->
            drawLine(accentColor, start, end, 2.5f)
        }
        screenPoints.forEach { drawCircle(accentColor, 4f, it) }
    }
}

/**
 * Shows progress through four fixed stages: the 0..1 progress is split into quarters, one node per
 * stage.
 */
@Composable
private fun DIInstrument(progress: Float) {
    val stages = listOf("PRIMARY", "CURVES", "COLOR WARPER", "HIGHLIGHT BURN")
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Canvas(modifier = Modifier.fillMaxWidth().height(68.dp)) {
            // Each stage owns a quarter of the width; its node sits at the quarter's centre, and a
            // connector runs from there to the quarter's right edge.
            repeat(4) { index ->
                val left = size.width * index / 4f
                val right = size.width * (index + 1) / 4f
                drawLine(
                    dimTextColor,
                    Offset((left + right) / 2f, size.height / 2f),
                    Offset(right, size.height / 2f),
                    1f,
                )
                // Each stage gets its share of progress, clamped to 0..1; e.g. progress 0.6 gives
                // 1, 1, 0.4 and 0, so the first two nodes are filled, the third is an accent
                // outline and the fourth stays dim.
                val stageProgress = (progress * 4f - index).coerceIn(0f, 1f)
                val radius = 7.dp.toPx()
                drawCircle(
                    color = if (stageProgress > 0f) accentColor else dimTextColor,
                    radius = radius,
                    center = Offset((left + right) / 2f, size.height / 2f),
                    style = if (stageProgress in 0f..0.99f) Stroke(2f) else Stroke(2f),
                )
                // A solid disc is drawn only once a stage is fully complete.
                if (stageProgress >= 1f) drawCircle(
                    accentColor,
                    radius,
                    Offset((left + right) / 2f, size.height / 2f),
                )
            }
        }
        // Equal weights put each label under its quarter's node.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            stages.forEach {
                Text(
                    it,
                    modifier = Modifier.weight(1f),
                    color = dimTextColor,
                    fontSize = 6.5.sp,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Downsamples the bitmap to a 96×64 luma grid and draws it as the scope mode the user picks, with
 * a min–max readout in IRE.
 */
@Composable
private fun ImageScopes(bitmap: Bitmap?) {
    // Keyed on the bitmap, so a new bitmap restarts the sampling; a null bitmap publishes nothing.
    val samples by produceState<ScopeSamples?>(null, bitmap) {
        val source = bitmap ?: return@produceState
        val width = 96
        val height = 64
        val values = FloatArray(width * height)
        // Starting the minimum at 1 and the maximum at 0 lets the first sample set both.
        var minimum = 1f
        var maximum = 0f
        for (y in 0 until height) {
            // Samples at cell centres; e.g. a 640px-tall source gives row 0 → py 5. The clamp
            // keeps indices valid for very small bitmaps.
            val py = ((y + 0.5f) * source.height / height).toInt()
                .coerceIn(0, source.height - 1)
            for (x in 0 until width) {
                val px = ((x + 0.5f) * source.width / width).toInt()
                    .coerceIn(0, source.width - 1)
                val color = Color(source.getPixel(px, py))
                // Rec. 709 luma weights applied to 0..1 channel values, so each luma is also in
                // 0..1.
                val luma = 0.2126f * color.red +
                    0.7152f * color.green +
                    0.0722f * color.blue
                values[y * width + x] = luma
                minimum = minOf(minimum, luma)
                maximum = maxOf(maximum, luma)
            }
        }
        value = ScopeSamples(values, width, height, minimum, maximum)
    }
    // rememberSaveable keeps the selected mode across configuration changes. Any key that is not
    // "parade", "histo" or "spec" (here "wave" and "vec") uses the default branch below.
    var mode by rememberSaveable { mutableStateOf("wave") }
    val modes = listOf("wave" to "WAVE", "parade" to "PARADE", "vec" to "VEC + SKIN", "histo" to "HISTO", "spec" to "SPEC")
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top,
    ) {
        modes.forEach { (key, label) ->
            TextButton(
                onClick = {
                    mode = key
                },
                modifier = Modifier
                    .weight(1f)
                    .testTag("ixvoRio.scope.$key"),
            ) { Text(label, color = if (mode == key) accentColor else dimTextColor) }
        }
    }
    val scope = samples
    // Shows "WAITING" until samples exist; otherwise, e.g., a minimum of 0.05 and a maximum of
    // 0.93 give "5–93 IRE".
    val stats = if (scope == null) "WAITING" else {
        "${(scope.minimum * 100f).format(0)}–${(scope.maximum * 100f).format(0)} IRE"
    }
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(92.dp)
            .background(Color.Black.copy(alpha = 0.35f))
            .semantics { contentDescription = "$mode · $stats" },
    ) {
        // y maps a 0..255 level to a height inside a 4px margin, with 0 at the bottom.
        fun x(value: Float) = value * (size.width - 8f) / 255f + 4f
        fun y(value: Float) = size.height - value / 255f * (size.height - 8f) - 4f
        when (mode) {
            "parade" -> {
                // The width is split into three equal slices, one per colored trace, each inset
                // 3px.
                val slice = size.width / 3f
                listOf(Color(0xFFFF6478), Color(0xFF70E86E), Color(0xFF69A8FF)).forEachIndexed { channel, color ->
                    val left = slice * channel + 3f
                    // Without samples the slice is left empty.
                    val samples = scope?.values ?: return@forEachIndexed
                    // The 64-row and 96-column loops here and below are fixed to the grid size
                    // built above; changing the grid means changing them too.
                    for (row in 0 until 64) {
                        val start = row * 96
                        var minimum = 1f
                        var maximum = 0f
                        for (index in start until start + 96) {
                            minimum = minOf(minimum, samples[index])
                            maximum = maxOf(maximum, samples[index])
                        }
                        // Rows are spread over the full height, with row 0 drawn at the bottom.
                        val fieldY = y(row / 63f * 255f)
                        // Two lines start at the slice's left edge, with lengths set by the row's
                        // minimum and maximum luma; the longer maximum line covers the minimum
                        // line.
                        drawLine(color.copy(alpha = 0.75f), Offset(left, fieldY), Offset(left + (slice - 6f) * minimum, fieldY), 1f)
                        drawLine(color.copy(alpha = 0.75f), Offset(left, fieldY), Offset(left + (slice - 6f) * maximum, fieldY), 1f)
                    }
                }
            }
            "histo" -> {
                val bins = IntArray(48)
                // Luma is scaled by 47 and truncated into one of 48 bins; e.g. 0.5 goes to bin 23
                // and 1.0 to bin 47.
                scope?.values?.forEach { value ->
                    bins[(value * 47).toInt().coerceIn(0, 47)]++
                }
                // A peak of at least 1 prevents division by zero, and the tallest bar reaches
                // 82px.
                val peak = bins.maxOrNull()?.takeIf { it > 0 } ?: 1
                bins.forEachIndexed { index, count ->
                    val barWidth = (size.width - 8f) / 48f
                    drawRect(
                        accentColor.copy(alpha = 0.75f),
                        topLeft = Offset(4f + index * barWidth, size.height - 3f - 82f * count / peak),
                        size = androidx.compose.ui.geometry.Size(maxOf(1f, barWidth - 1f), 82f * count / peak),
                    )
                }
            }
            "spec" -> repeat(24) { lineIndex ->
                val fieldY = y(lineIndex / 23f * 255f)
                // Spec mode ignores the samples and draws 24 faint bands in the 240..255 level
                // range.
                drawLine(
                    Color(0xFFFFC34D).copy(alpha = 0.15f),
                    Offset(x(240f), fieldY),
                    Offset(x(255f), fieldY),
                    2f,
                )
            }
            else -> {
                // Guide lines at levels 16, 32 … 96.
                repeat(6) { index ->
                    val iqi = ((index + 1) * 16).toFloat()
                    drawLine(Color.White.copy(alpha = 0.12f), Offset(0f, y(iqi)), Offset(size.width, y(iqi)), 1f)
                }
                // Every grid cell becomes a 1px mark at its scaled position. Its alpha is 0.25 +
                // 0.75·luma, so even black cells stay visible at 25%.
                scope?.values?.let { values ->
                    val stepX = (size.width - 8f) / 95f
                    val stepY = (size.height - 8f) / 63f
                    // This draws 6144 rects per frame whenever this mode is shown.
                    repeat(96 * 64) { index ->
                        val column = index % 96
                        val row = index / 96
                        drawRect(
                            accentColor.copy(alpha = 0.25f + values[index] * 0.75f),
                            topLeft = Offset(4f + column * stepX, 4f + row * stepY),
                            size = androidx.compose.ui.geometry.Size(1f, 1f),
                        )
                    }
                }
            }
        }
    }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text("LIVE · 32F", color = dimTextColor, fontSize = 8.sp, fontFamily = FontFamily.Monospace)
        Text(stats, color = dimTextColor, fontSize = 8.sp, fontFamily = FontFamily.Monospace)
    }
}

/**
 * Inspects the plan node at index selectedStage and renders its operations.
 */
@Composable
private fun PlanInspector(state: IxvoRioUiState) {
    // A missing project or plan, a non-array "nodes", an out-of-range or negative index, or a
    // non-object entry all yield null and lead to the hint text.
    val node = state.project?.plan
        ?.get("nodes")
        ?.let { (it as? JsonArray)?.getOrNull(state.selectedStage) as? JsonObject }
    Text("NODE PARAMETERS", color = accentColor, fontSize = 12.sp)
    if (node == null) {
        Text("Select a completed node to inspect its real parameters.", color = dimTextColor, fontSize = 12.sp)
        return
    }
    // The node id is shown uppercased with spaces, e.g. "primary_lgg" → "PRIMARY LGG"; a missing
    // id gives an empty line.
    Text(
        node.contentOrNull("id")?.replace('_', ' ')?.uppercase().orEmpty(),
        color = Color.White,
    )
    // Nodes with a "window" value are labelled as a power window; all others as full frame.
    Text(
        node.contentOrNull("window")?.let { "POWER WINDOW · $it" } ?: "FULL FRAME",
        color = dimTextColor,
        fontSize = 12.sp,
    )
    (node["operations"] as? JsonArray)?.forEach { operationElement ->
        val operation = operationElement as? JsonObject ?: return@forEach
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                .padding(12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            val type = operation.contentOrNull("type")
            Text(localizedString(primaryLabels[type] ?: type.orEmpty()), color = accentColor, fontSize = 12.sp)
            // Only these two operation types get wheels; their keys are skipped in the generic
            // listing below, so they are not shown twice.
            val wheelGroups = when (type) {
                "primary_lgg" -> listOf("lift", "gamma", "gain")
                "tonal_color_balance" -> listOf("shadows", "midtones", "highlights")
                else -> emptyList()
            }
            if (wheelGroups.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    wheelGroups.forEach { group ->
                        ColorWheel(group, operation[group] as? JsonArray)
                    }
                }
            }
            // The remaining keys render in JSON order: a "curves" object gives one labelled
            // readout per channel, a "points" array gives a single readout, and anything else
            // becomes a formatted "label value" line.
            operation.filterKeys { it != "type" }.forEach { (key, value) ->
                val label = paramLabels[key]?.let { localizedString(it) } ?: key
                when {
                    key in wheelGroups -> Unit
                    key == "curves" && value is JsonObject -> {
                        value.forEach { (channel, points) ->
                            Text(channel, color = dimTextColor, fontSize = 11.sp)
                            if (points is JsonArray) CurveReadout(points)
                        }
                    }
                    key == "points" && value is JsonArray -> CurveReadout(value)
                    else -> Text(
                        "$label  ${value.format()}",
                        color = Color.White,
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
            }
        }
    }
}

/**
 * Public entry point; everything shown here comes from state.
 */
@Composable
fun IxvoRioPanels(state: IxvoRioUiState, modifier: Modifier, content: (Int) -> Unit) {
    val currentEvent = state.currentDIEvent
    // The first match wins, so the rendering phase outranks any event; e.g. a pass event in round
    // 2 shows "PASS 2 · BLEND".
    val visualStatus = when {
        state.phase == "rendering" -> "MASTER · LOCAL RENDER"
        currentEvent?.kind == "review" -> "QC · R${currentEvent.round}"
        currentEvent?.kind == "pass" && currentEvent.round == 1 -> "PASS 1 · GRADING"
        currentEvent?.kind == "pass" -> "PASS ${currentEvent.round} · BLEND"
        state.phase == "planning" -> "PASS 1 · OPTICAL SCAN"
        state.phase == "complete" -> "NODES · READ ONLY"
        else -> "READY · 32F"
    }
    Column(
        modifier = modifier
            .background(panelColor)
            .verticalScroll(rememberScrollState())
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(visualStatus, color = accentColor, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace)
        if (state.stages.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // One chip per stage, numbered from 01; the chip at selectedStage is inverted, and a
                // tap hands its index on, so the rendered stages form a timeline.
                state.stages.indices.forEach { index ->
                    val selected = index == state.selectedStage
                    Text(
                        "%02d".format(Locale.ROOT, index + 1),
                        modifier = Modifier
                            .weight(1f)
                            .testTag("ixvoRio.stage.$index")
                            .clickable { content(index) }
                            .background(if (selected) Color(0xFFE6EFF9) else Color(0xFF0E131D), RoundedCornerShape(3.dp))
                            .padding(vertical = 4.dp),
                        color = if (selected) Color(0xFF06080C) else dimTextColor,
                        fontSize = 8.sp,
                        fontFamily = FontFamily.Monospace,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        if (state.phase == "complete") {
            // Only completed review events are listed, each with its verdict uppercased and its
            // optional critique and fixPlan.
            state.diEventHistory.filter { it.kind == "review" && it.phase == "completed" }.forEach { event ->
                Column(
                    modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.2f), RoundedCornerShape(8.dp)).padding(10.dp),
                ) {
                    Text("QC · R${event.round} · ${event.verdict?.uppercase().orEmpty()}", color = accentColor, fontSize = 10.sp, fontFamily = FontFamily.Monospace)
                    event.critique?.let { Text(it, color = Color.White, fontSize = 12.sp) }
                    event.fixPlan?.let { Text(it, color = dimTextColor, fontSize = 11.sp) }
                }
            }
            PlanInspector(state)
        } else {
            // The preview is preferred over the source, so the scopes follow the graded result
            // once one exists.
            ImageScopes(state.preview ?: state.source)
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.2f), RoundedCornerShape(8.dp)).padding(10.dp),
            ) {
                Text(
                    if (currentEvent?.kind == "review") "AI · VISUAL QC" else "AI · CURRENT STEP",
                    color = accentColor,
                    fontSize = 8.sp,
                    fontFamily = FontFamily.Monospace,
                )
                // A blank thought counts as missing and falls back to the fixed placeholder.
                Text(
                    state.currentThought?.ifBlank { null } ?: "正在读取原片像素分布与光影关系…",
                    modifier = Modifier.testTag("ixvoRio.thought"),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
            DIInstrument(state.progress)
            // Only a generic message is shown; the error's contents never reach the UI.
            if (state.error != null) {
                Text("The task could not be completed. Your photo is preserved.", color = Color(0xFFFFB8B8), fontSize = 12.sp)
            }
        }
    }
}

/**
 * Arrays are joined with " / ", recursively. Numbers are printed with four decimals and then
 * trimmed, e.g. 1.5 → "1.5000" → "1.5" and 2 → "2". Other primitives print their raw content (JSON
 * null gives "null"), and objects use toString.
 */
private fun JsonElement.format(): String = when (this) {
    is JsonArray -> joinToString(" / ") { it.format() }
    is JsonPrimitive -> doubleOrNull?.let { "%.4f".format(Locale.ROOT, it).trimEnd('0').trimEnd('.') } ?: content
    else -> toString()
}

/**
 * Locale.ROOT always gives a '.' decimal separator, whatever the device locale.
 */
private fun Float.format(decimals: Int): String =
    "%.${decimals}f".format(Locale.ROOT, this)

private fun Double.format(decimals: Int): String =
    "%.${decimals}f".format(Locale.ROOT, this)

/**
 * Returns null when the key is missing, holds a non-primitive, or holds JSON null.
 */
private fun JsonObject.contentOrNull(key: String): String? =
    (this[key] as? JsonPrimitive)?.contentOrNull
