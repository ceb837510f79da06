/*
 * The colours of the app's themes (StudioModel) and the composition local that hands the chosen
 * palette to every screen. Screens read the same colours under several names; the extra names
 * below are those reads.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * Holds the nine base colours of one theme. Every other property below is a getter over them, so
 * the aliases add no state. A screen reading primary, gold or selected gets the same colour as
 * accent. This is a plain class, not a data class, so two palettes are equal only when they are
 * the same instance.
 */
class ThemeColors(
    val background: Color,
    val surface: Color,
    val text: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val accent: Color,
    val onAccent: Color,
    val outline: Color,
    val danger: Color,
) {
    val textPrimary get() = text
    val textColor get() = text
    val title get() = text
    val normal get() = text
    val bodyText get() = text
    val titleColor get() = text
    val secondary get() = textSecondary
    val subtext get() = textSecondary
    val secondaryText get() = textSecondary
    val subtitleColor get() = textSecondary
    /**
     * mutedText reads textSecondary, while muted, mutedColor and tertiary read textMuted.
     */
    val mutedText get() = textSecondary
    val tertiary get() = textMuted
    val muted get() = textMuted
    val mutedColor get() = textMuted
    val disabled get() = textMuted
    val primary get() = accent
    val highlightColor get() = accent
    val gold get() = accent
    val selected get() = accent
    /**
     * primarySoft, accentSoft, accentContainer and selectedBg all give accent at 16% alpha over
     * whatever lies beneath.
     */
    val primarySoft get() = accent.copy(alpha = 0.16f)
    val onPrimary get() = onAccent
    val border get() = outline
    val divider get() = outline
    val rule get() = outline
    val errorText get() = danger
    val sheetColor get() = surface
    val containerColor get() = surface
    val card get() = surface
    /**
     * surfaceAlt reads outline, not surface.
     */
    val surfaceAlt get() = outline
    /**
     * filmBase is a fixed dark colour, the same in every theme.
     */
    val filmBase get() = Color(0xFF1B1815)
    val filmPerforation get() = textMuted.copy(alpha = 0.45f)
    val indicator get() = textMuted
    val sheetBackground get() = surface
    val accentSoft get() = accent.copy(alpha = 0.16f)
    val textTertiary get() = textMuted
    val accentContainer get() = accent.copy(alpha = 0.16f)
    val line get() = outline
    val hairline get() = outline
    val selectedBg get() = accent.copy(alpha = 0.16f)
    /**
     * bg reads surface, not background.
     */
    val bg get() = surface

    companion object {
        /**
         * These two colours do not follow the theme; warmAccentColor has the same value as the
         * darkroom accent.
         */
        val IconColor = Color(0xFFE8E2D6)
        val warmAccentColor = Color(0xFFD9B877)
    }
}

/** Kotlin screens also name the palette type Palette. */
typealias Palette = ThemeColors

object PaletteLocal {
    /**
     * The default is a lambda that runs only when no provider is above the reader. Because of
     * that, it can name darkroomPalette, which is initialised further down this object.
     * PelvaVanRoot always provides paletteFor(theme).
     */
    @JvmField val palette: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { darkroomPalette }
    /**
     * LOCAL_PALETTE and localPalette are the same CompositionLocal object as palette, so one
     * provider supplies readers of all three names.
     */
    @JvmField val LOCAL_PALETTE = palette
    @JvmField val localPalette = palette

    /**
     * Gives the palette of the nearest provider, or the darkroom default.
     */
    val current: ThemeColors
        @Composable @ReadOnlyComposable get() = palette.current

    /**
     * This is the only light theme: a dark text on near-white, with a deeper accent so that white
     * onAccent stays readable.
     */
    @JvmField val lightPalette = ThemeColors(
        background = Color(0xFFF4F3F1), surface = Color(0xFFFFFFFF), text = Color(0xFF1C1B1A),
        textSecondary = Color(0xFF5E5B57), textMuted = Color(0xFF9A968F), accent = Color(0xFF8A6A2E),
        onAccent = Color(0xFFFFFFFF), outline = Color(0xFFDAD6CF), danger = Color(0xFFB3261E),
    )
    @JvmField val coffeePalette = ThemeColors(
        background = Color(0xFF1E1915), surface = Color(0xFF2A231D), text = Color(0xFFF1E9DF),
        textSecondary = Color(0xFFC2B5A5), textMuted = Color(0xFF8A7D6E), accent = Color(0xFFC89B6D),
        onAccent = Color(0xFF1E1915), outline = Color(0xFF43382E), danger = Color(0xFFE57368),
    )
    /**
     * onAccent equals the background here, so text on accent fills is drawn in the page colour.
     */
    @JvmField val darkroomPalette = ThemeColors(
        background = Color(0xFF161616), surface = Color(0xFF222222), text = Color(0xFFEDEBE7),
        textSecondary = Color(0xFFB4B0A9), textMuted = Color(0xFF7C7872), accent = Color(0xFFD9B877),
        onAccent = Color(0xFF161616), outline = Color(0xFF3A3A3A), danger = Color(0xFFE57368),
    )
}

/** The palette of a theme. */
fun paletteFor(model: StudioModel): ThemeColors = when (model) {
    // The when is used as a value, so it must be exhaustive. A new StudioModel entry won't compile
    // until it is mapped here.
    StudioModel.Light -> PaletteLocal.lightPalette
    StudioModel.Coffee -> PaletteLocal.coffeePalette
    StudioModel.Darkroom -> PaletteLocal.darkroomPalette
}

/** The palette read through PelvaVan.palette, as screens do. */
object PelvaVan {
    /**
     * Reads the same local as PaletteLocal.current.
     */
    val palette: ThemeColors
        @Composable @ReadOnlyComposable get() = PaletteLocal.palette.current
}

/** The cinema and label faces of the filter cards: the monospace and the sans-serif system faces. */
val cinemaFontFamily: FontFamily = FontFamily.Monospace
/**
 * Both are generic system families, so no font files are loaded.
 */
val labelFontFamily: FontFamily = FontFamily.SansSerif
