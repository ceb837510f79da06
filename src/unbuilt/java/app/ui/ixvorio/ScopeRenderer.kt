/*
 * Draws grading scopes onto a DrawScope, chosen by the kind byte given at construction. Kind 0
 * draws a hue wheel with a balance marker computed from per-channel levels. Any other kind draws
 * the scope named by a mutable mode string, using shared samples. The untyped source and option
 * are cast per kind: kind 0 needs an ArrayList<Float> and a String, and other kinds need a
 * State<ScopeSamples?> and a MutableState<String>. Both states are read inside invoke, so each
 * draw uses their current values.
 */
package app.ui.ixvorio

import app.layout.RowLayouts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Scope renderers are draw-phase-only: read samples, draw Canvas; no composition work.
class ScopeRenderer(private val source: Any?, private val option: Any?, private val kind: Byte) : Function1<DrawScope, Unit> {
override fun invoke(s: DrawScope) { when (kind.toInt()) { 0 -> {
        val data = source as ArrayList<Float>; val mode = option as String
        // hue ring + gray radial fade
        val hue = listOf(Color.Red, Color.Yellow, Color.Green, Color.Cyan, Color.Blue, Color.Magenta, Color.Red)
        s.drawCircle(brush = Brush.sweepGradient(hue))
        s.drawCircle(brush = Brush.radialGradient(
            listOf(Color.Gray, Color.Gray.copy(alpha=0.55f), Color.Transparent)))
        // horizontal + vertical reference axes
        val axisC = Color.Black.copy(alpha=0.25f)
        val cx = s.center
        s.drawLine(axisC, Offset(4f, cx.y), Offset(s.size.width - 4f, cx.y))
        s.drawLine(axisC, Offset(cx.x, 4f), Offset(cx.x, s.size.height - 4f))
        // marker position from each channel's deviation from the channel mean
        val n = data.size; var mean = 0.0; for (v in data) mean += v
        // An empty list leaves the mean NaN, but the loop below never runs, so the marker stays at
        // the center.
        mean = if (n == 0) Double.NaN else mean / n
        // marker gain per grade mode
        val tint = when (mode) { "lift" -> 1200f; "gamma" -> 600f; "gain" -> 900f; else -> 1700f }
        var ax = 0f; var ay = 0f
        // Channels sit 120 degrees apart, with channel 0 pointing up. For example, values 0.6, 0.5
        // and 0.4 under gamma give deviations 0.1, 0 and -0.1, and a raw offset of about (52,
        // -90).
        for (i in 0 until n) { val a = i * 2 * Math.PI / 3.0
            val dev = data[i] - mean.toFloat()
            ax += kotlin.math.sin(a).toFloat() * dev * tint
            ay -= dev * kotlin.math.cos(a).toFloat() * tint }
        // clamp the marker distance so it stays inside the disc
        val mag = Math.hypot(ax.toDouble(), ay.toDouble()).toFloat()
        // Offsets up to length 27 keep their size, and longer ones are shrunk to 27, so the marker
        // stays within 27/76 of the width from center. The example's length of about 104 gives
        // fill 0.26. A zero offset gives fill 1.
        val fill = (27f / kotlin.math.max(mag, 0.001f)).coerceAtMost(1f)
        val g = s.size.width * fill / 76f
        val rx = ax * g; val ry = ay * g
        s.drawCircle(color = Color.Black, radius = s.run { 4.5.dp.toPx() }, center = cx + Offset(rx, ry))
        s.drawCircle(color = Color.White, radius = s.run { 3.5.dp.toPx() }, center = cx + Offset(rx, ry)) } else -> {
        val samples = source as State<ScopeSamples?>; val scopeMode = option as MutableState<String>
        val sm = samples.value
        // horizontal graticule lines
        for (row in 1..3) { val yy = s.size.height * row / 4f
            s.drawLine(Color.White.copy(alpha=0.08f), Offset(0f, yy), Offset(s.size.width, yy)) }
        // A null sample set draws only the graticule, and an unknown mode string falls through to
        // the waveform trace.
        when (scopeMode.value) {
            "parade" -> { sm?.parade?.forEachIndexed { ch, pts ->
                val tint = arrayOf(Color(0xFFFF5E7A), Color(0xFF46E8A2), Color(0xFF4EA9FF))[ch]
                // Each channel's x in 0..1 is shifted into its own third of the width, and y is
                // flipped so that 1 is the top. The three-color array allows at most three
                // channels.
                pts.forEach { s.drawRect(tint.copy(alpha=0.55f), Offset(s.size.width*((it.x+ch)/3f), s.size.height*(1f-it.y)), Size(1.2f, 1.5f)) } } }
            "vec" -> { val r2 = minOf(s.size.width, s.size.height)/2f - 4f
                listOf(0.5f, 1f).forEach { s.drawCircle(Color.White.copy(alpha=0.12f), radius = r2*it, style = Stroke(width=0.6f)) }
                s.drawLine(Color.White.copy(alpha=0.08f), Offset(s.center.x-r2, s.center.y), Offset(s.center.x+r2, s.center.y))
                s.drawLine(Color.White.copy(alpha=0.08f), Offset(s.center.x, s.center.y-r2), Offset(s.center.x, s.center.y+r2))
                // skin-tone reference line
                s.drawLine(Color(0xFFFFB484), s.center, Offset(s.center.x - 0.72f*r2, s.center.y - 0.72f*r2), 1f)
                // Vectors are scaled by 1.6 times the radius with y flipped, so a component of
                // 0.625 reaches the outer ring.
                sm?.vectors?.forEach { s.drawRect(ScopeTheme.traceColor.copy(alpha=0.6f),
                    Offset(s.center.x + it.x*r2*1.6f, s.center.y - it.y*r2*1.6f), Size(1.4f,1.4f)) } }
            "histo" -> { sm?.histogram?.forEachIndexed { ch, bins ->
                val tint = arrayOf(Color(0x8CFF5E7A), Color(0x8C46E8A2), Color(0x8C4EA9FF))[ch]
                // The outline starts and ends on the bottom edge, so the closed path fills down to
                // the baseline. Bin i sits at i/63 of the width, so 64 bins span it exactly.
                Path().apply { moveTo(0f, s.size.height); bins.forEachIndexed { i, v ->
                    lineTo(s.size.width * (i/63f), RowLayouts.valueToY(v, 0.95f, 1f, s.size.height)) }
                    lineTo(s.size.width, s.size.height); close()
                }.let { path -> s.drawPath(path, color = tint) } } }
            "spec" -> { sm?.let { spec -> for (i in 0 until 12) {
                // The twelve bars, with hues 30 degrees apart, need at least 12 spectrum entries.
                // Each bar is at least 2 px tall and is inset 2 px on each side.
                val m = spec.spectrum[i]; val bh = s.size.width/12f; val h = kotlin.math.max(2f, s.size.height*m*0.9f)
                s.drawRect(Color.hsv(i*30f, 0.72f, 0.95f), Offset(i*bh+2f, s.size.height-h), Size(bh-4f, h)) } } }
            else -> sm?.waveform?.forEach { s.drawRect(ScopeTheme.traceColor.copy(alpha=0.55f),
                Offset(s.size.width*it.x, s.size.height*(1f-it.y)), Size(1.2f,1.5f)) } } } } }
}
