/*
 * Draws an animated launch logo: a glowing halo with an arc and particles sits behind a rounded
 * tile, three tilted pill cards slide into the tile, and a light sweep then crosses it.
 * LaunchScreen advances one progress value from frame timestamps and hands it to LaunchArtwork,
 * which draws the glow and then the logo on a fixed 300 by 270 canvas. Each drawing function
 * depends only on progress, using easeOut windows and linear ramps to place its own start and
 * length within the 0 to 1.55 range. LaunchScreen also sets the system bar icon appearance while
 * it is shown.
 */
package app.animation2

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat
import app.theme.PaletteLocal
import app.ui.I18n
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

@Composable
fun LaunchScreen(
    running: Boolean,
    modifier: Modifier,
    frameTime: Long
) {
    val view = LocalView.current
    // The controller is rebuilt only when the view changes and is null when the view's context is
    // not an Activity, so every bar update below is skipped in that case.
    val windowInsetsController = remember(view) {
        val window = (view.context as? Activity)?.window
        window?.let { WindowInsetsControllerCompat(it, view) }
    }
    val palette = PaletteLocal.current
    val lightSystemIcons by rememberUpdatedState(palette.gold.luminance() > 0.5f)
    // Status bar icons are made light when the gold accent is bright, and the flag goes back to
    // false when this leaves composition.
    DisposableEffect(windowInsetsController) {
        windowInsetsController?.isAppearanceLightStatusBars = lightSystemIcons
        onDispose { windowInsetsController?.isAppearanceLightStatusBars = false }
    }
    // Runs after every successful recomposition, so the navigation bar icons stay dark.
    SideEffect { windowInsetsController?.isAppearanceLightNavigationBars = false }
    // Progress runs from 0 to 1.55; when not running the artwork is shown in its final state.
    var progress by remember { mutableFloatStateOf(if (running) (frameTime / 1_000f).coerceIn(0f, 1.55f) else 1.55f) }
    // Keying on running cancels the loop when running turns false, but progress is remembered
    // without a key, so it keeps its value and resumes from there.
    LaunchedEffect(running) {
        // The first frame only sets the baseline, so the first step measures a real frame gap
        // rather than the whole clock value.
        var last = withFrameNanos { it }
        while (running) {
            val now = withFrameNanos { it }
            // One unit of progress takes 1.42 s, so the full 1.55 range takes about 2.2 s. Each
            // gap is capped at 34 ms, so a stalled frame adds at most about 0.024.
            progress = (progress + (now - last).coerceAtMost(34_000_000L) / 1_420_000_000f).coerceAtMost(1.55f)
            last = now
        }
    }
    LaunchArtwork(progress = progress, modifier = modifier)
}

@Composable
fun LaunchArtwork(progress: Float, modifier: Modifier) {
    // The description replaces all child semantics, so accessibility reads the artwork as a single
    // element.
    val description = I18n.stringResource(currentComposer, 0, "正在准备你的工作区")
    BoxWithConstraints(modifier = modifier.fillMaxSize().clearAndSetSemantics { contentDescription = description }, contentAlignment = Alignment.Center) {
        // The glow is centred in a 300 by 270 canvas and the 184 logo sits at its centre.
        Canvas(Modifier.size(300.dp, 270.dp)) {
            drawGlow(progress)
            // Offsetting the 184 logo by 58 and 43 puts its centre at 150,135, the same point as
            // the glow.
            translate(58f, 43f) { drawLogo(progress) }
        }
    }
}

fun DrawScope.drawGlow(progress: Float) {
    // reveal eases in between 0.12 and 0.97, and exit ramps linearly from 0.65 to 1.55. At the
    // final progress settled is 0, so the arc and particles are gone while the halo stays.
    val reveal = easeOut(progress, 0.12f, 0.85f); val exit = ((progress - 0.65f) / 0.9f).coerceIn(0f, 1f); val settled = 1f - exit
    translate(150f, 135f) {
        // The halo is squashed vertically to 260/300 of its width.
        val glowScale = 0.65f + 0.35f * reveal
        withTransform({ scale(glowScale, 260f * glowScale / 300f, Offset.Zero) }) {
            drawCircle(Brush.radialGradient(listOf(gold.copy(alpha = 0.23f), coral.copy(alpha = 0.08f), Color.Transparent), Offset.Zero, 145f), 150f, Offset.Zero)
        }
        // The arc turns from -10 degrees at reveal 0 to -34 when fully revealed, and grows from
        // 0.85 to 1.05 as it exits.
        withTransform({ rotate(-34f + (1f - reveal) * 24f, Offset.Zero); scale(0.85f + 0.2f * exit, 0.85f + 0.2f * exit, Offset.Zero) }) {
            drawArc(Brush.linearGradient(listOf(Color.Transparent, gold.copy(alpha = 0.55f), coral.copy(alpha = 0.2f), Color.Transparent), Offset(-138f, 0f), Offset(138f, 0f)), 28.8f, 259.2f * reveal, false, Offset(-138f, -84f), Size(276f, 168f), alpha = 0.85f * settled, style = Stroke(0.8f))
        }
        // Particles spread by the golden angle on an ellipse.
        for (i in 0 until 12) {
            // The step of 2.39996 radians spaces neighbours about 137.5 degrees apart. The radius
            // cycles through 102, 113, 124 and 135 and moves out by 18 as the scene exits.
            val angle = i * 2.39996f; val radius = 102f + (i % 4) * 11f + 18f * exit; val color = if (i % 2 == 0) gold else rose
            // Particles 0, 3, 6 and 9 are drawn larger.
            drawCircle(color.copy(alpha = 0.28f * reveal * settled), if (i % 3 == 0) 1.5f else 1f, Offset(cos(angle) * radius, sin(angle) * radius * 0.82f))
        }
    }
}

fun DrawScope.drawLogo(progress: Float) {
    val corner = 39f; val logoSize = Size(184f, 184f); val clipPath = Path().apply { addRoundRect(RoundRect(0f, 0f, logoSize.width, logoSize.height, CornerRadius(corner))) }
    // A wide, soft coral shadow is drawn first, then a tight brown contact shadow.
    drawShadow(logoSize, CornerRadius(corner), coral.copy(alpha = 0.12f), 27f, 18f)
    drawShadow(logoSize, CornerRadius(corner), Color(0.48f, 0.32f, 0.23f, 0.08f), 5f, 4f)
    drawRoundRect(Brush.linearGradient(listOf(Color.White.copy(alpha = 0.96f), Color(1f, 0.96f, 0.92f)), Offset.Zero, Offset(logoSize.width, logoSize.height)), cornerRadius = CornerRadius(corner), size = logoSize)
    // The clip keeps the sliding cards inside the tile's rounded outline.
    withTransform({ clipPath(clipPath) }) {
        drawCard(progress, 0, 132f, listOf(Color(1f, 0.84f, 0.34f), gold), -17f, -37f)
        drawCard(progress, 1, 157f, listOf(Color(1f, 0.66f, 0.34f), coral), 9f, 0f)
        drawCard(progress, 2, 113f, listOf(Color(1f, 0.38f, 0.49f), rose), 22f, 40f)
    }
    // The 1.2 stroke is inset by half its width so it stays within the tile edge.
    drawRoundRect(Brush.linearGradient(listOf(Color.White, Color.White.copy(alpha = 0.15f), gold.copy(alpha = 0.22f)), Offset.Zero, Offset(logoSize.width, logoSize.height)), Offset(0.6f, 0.6f), Size(logoSize.width - 1.2f, logoSize.height - 1.2f), CornerRadius(corner), style = Stroke(1.2f))
    // A light sweep crosses the logo once the cards have landed.
    val sweepVisibility = sin(((progress - 0.52f) / 0.65f).coerceIn(0f, 1f) * PI).toFloat() * 0.65f
    // Visibility is zero outside progress 0.52 to 1.17 and peaks at 0.65 at 0.845. Near-zero
    // values skip the clip and the draw.
    if (sweepVisibility > 0.001f) withTransform({ clipPath(clipPath) }) {
        // The band moves from -210 to 210 between progress 0.46 and 1.16, entering on the left and
        // leaving on the right.
        val offset = -210f + 420f * ((progress - 0.46f) / 0.7f).coerceIn(0f, 1f)
        translate(offset, 0f) { drawRoundRect(Brush.linearGradient(0.35f to Color.Transparent, 0.5f to Color.White.copy(alpha = 0.8f * sweepVisibility), 0.65f to Color.Transparent, start = Offset.Zero, end = Offset(logoSize.width, logoSize.height)), size = logoSize, cornerRadius = CornerRadius(corner)) }
    }
}

fun DrawScope.drawCard(
    progress: Float,
    index: Int,
    baseWidth: Float,
    colors: List<Color>,
    baseX: Float,
    baseY: Float
) {
    val delay = index * 0.095f
    // Cards start 0.095 apart. Travel eases from 220 to 0 over 0.75, and the middle card enters
    // from the opposite side.
    val travel = (1f - easeOut(progress, 0.08f + delay, 0.75f)) * if (index == 1) -220f else 220f
    // Before its fade-in starts, a card draws nothing.
    val alpha = easeOut(progress, 0.05f + delay, 0.22f); if (alpha <= 0f) return
    // The factors 0.83 and 0.56 point about 34 degrees above horizontal, which matches the
    // rotation, so each card slides along its long axis. At travel 220 it starts 182.6 right and
    // 123.2 up from its resting point, which is baseX,baseY from the tile centre.
    val width = baseWidth; val height = 22f; val x = baseX + 92f + travel * 0.83f; val y = baseY + 92f - travel * 0.56f
    withTransform({ translate(x, y); rotate(-34f, Offset.Zero) }) {
        // Center the card on the rotation point.
        translate(-width / 2f, -11f) {
            drawShadow(Size(width, height), CornerRadius(11f), colors[0].copy(alpha = 0.42f * alpha), 9f, 4f)
            drawRoundRect(Brush.horizontalGradient(colors.map { it.copy(alpha = alpha) }, 0f, width), size = Size(width, height), cornerRadius = CornerRadius(11f))
            // A 1-pixel highlight along the top edge, inset 12 from each end.
            drawRoundRect(Color.White.copy(alpha = 0.55f * alpha), Offset(12f, 1f), Size(width - 24f, 1f), CornerRadius(0.5f))
        }
    }
}

// Soft shadow built from 12 expanding, increasingly faint rounded rectangles.
fun DrawScope.drawShadow(
    size: Size,
    corner: CornerRadius,
    color: Color,
    bleed: Float,
    dy: Float
) {
    // The largest, faintest layer is drawn first. Step 12 has alpha 0 and step 1 reaches
    // color.alpha times 11/60. The overlapping layers build density toward the shape, and each
    // layer is shifted down by dy.
    for (step in 12 downTo 1) {
        val progress = step / 12f; val blur = bleed * progress
        drawRoundRect(color.copy(alpha = color.alpha * (1f - progress) / 5f), Offset(-blur, dy - blur), Size(size.width + blur * 2f, size.height + blur * 2f), CornerRadius(corner.x + blur, corner.y + blur))
    }
}

/**
 * Quartic ease-out over start to start plus span, giving 0 before the window and 1 after it. For
 * example, progress 0.5 with start 0.12 and span 0.85 gives t ≈ 0.447 and a result of about 0.906.
 */
fun easeOut(progress: Float, start: Float, span: Float): Float =
    1f - (1f - ((progress - start) / span).coerceIn(0f, 1f)).pow(4)

/**
 * The accent colours are read directly by the drawing functions above.
 */
val gold = Color(1f, 0.74f, 0.28f)

val coral = Color(1f, 0.40f, 0.36f)

val rose = Color(0.91f, 0.30f, 0.55f)

val palette = listOf(gold, coral, rose)
