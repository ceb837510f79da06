package app.ui.clickable

import android.provider.Settings
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.FilterPreset
import app.theme.PaletteLocal
import app.ui.image.AssetImage

/**
 * Filter thumbnail: the filter's asset image over a gradient of its icon colors,
 * clipped to a rounded square with [iconSize] corners. A single color is doubled
 * and no colors fall back to a gray gradient.
 */
@Composable
fun FilterIcon(
    contentHash: FilterPreset,
    modifier: Modifier,
    iconSize: Int = 12,
) {
    val shape = RoundedCornerShape(iconSize.dp)
    // Keyed on the profile so the list is rebuilt only when it changes. Brush.linearGradient needs
    // at least two colors, hence the padding of 0 and 1 entries.
    val colors = remember(contentHash) {
        val raw = contentHash.iconColors.map { Color(it) }
        when (raw.size) {
            0 -> listOf(Color(0xFF65636B), Color(0xFF8D8790))
            1 -> listOf(raw.first(), raw.first())
            else -> raw
        }
    }
    AssetImage(
        assetPath = "file:///android_asset/" + contentHash.iconAsset,
        contentHash = contentHash.displayName,
        modifier = modifier
            .clip(shape)
            .background(Brush.linearGradient(colors)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Filled button with a centered label. When disabled the fill is dimmed,
 * the button is marked disabled for accessibility and does not react to taps.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val palette = PaletteLocal.current
    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(palette.primary.copy(alpha = if (enabled) 1f else 0.38f))
            .then(if (enabled) Modifier.pressable(scale = 0.98f, onClick = onClick) else Modifier)
            .semantics { if (!enabled) disabled() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = palette.onPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Outlined "hue PRO" pill in the monospace face. The pill is built from a fresh
 * Modifier; [modifier] is not applied.
 */
@Composable
fun SoftPill(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val palette = PaletteLocal.current
    val shape = RoundedCornerShape(4.dp)
    Box(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .clip(shape)
            .background(palette.primarySoft)
            .border(1.dp, palette.primary.copy(alpha = 0.6f), shape)
            .pressable(scale = 0.97f, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "hue PRO",
            color = palette.primary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
        )
    }
}

/** Rounded card with the palette's surface fill and a 1dp outline. Render-only. */
@Composable
fun SurfaceCard(
    modifier: Modifier,
    cornerRadius: Int = 16,
    content: @Composable BoxScope.() -> Unit,
) {
    val palette = PaletteLocal.current
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(palette.surface)
            .border(1.dp, palette.outline, RoundedCornerShape(cornerRadius.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/** Whether the system lets animations run (its animator duration scale is not off). */
@Composable
fun motionEnabled(): Boolean {
    val resolver = LocalContext.current.contentResolver
    return remember(resolver) { Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f }
}

/**
 * Clickable with press feedback: while held, scales to [scale] (only when motion
 * is enabled) and fades to 0.86 opacity. Animations take 120ms, or none when
 * motion is disabled.
 */
@Composable
fun Modifier.pressable(scale: Float = 0.98f, onClick: () -> Unit): Modifier {
    // One interaction source feeds both the clickable and the pressed-state read, so the press
    // feedback follows the same touches that trigger the click.
    val interaction = remember { MutableInteractionSource() }
    // The click lambda reads this state at tap time, so an onClick passed on a later recomposition
    // is the one invoked without rebuilding the clickable.
    val currentOnClick = rememberUpdatedState(onClick)
    val isPressed by interaction.collectIsPressedAsState()
    val enabled = motionEnabled()
    val targetScale by animateFloatAsState(
        targetValue = if (isPressed && enabled) scale else 1f,
        animationSpec = tween(if (enabled) 120 else 0),
        label = "press-scale",
    )
    val targetAlpha by animateFloatAsState(
        targetValue = if (isPressed) 0.86f else 1f,
        animationSpec = tween(if (enabled) 120 else 0),
        label = "press-opacity",
    )
    return this
        .graphicsLayer {
            scaleX = targetScale
            scaleY = targetScale
            alpha = targetAlpha
        }
        .clickable(
            interactionSource = interaction,
            indication = null,
            role = Role.Button,
            onClick = { currentOnClick.value() },
        )
}
