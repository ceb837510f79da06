/*
 * Holds the set of colors the calendar draws with and offers four ready-made sets as companion
 * constants. Callers pick one value and read its fields by role rather than building colors
 * themselves. Being a data class, a variant can be made from a preset with copy, and two palettes
 * with equal colors compare equal.
 */
package app.ui.calendar

import androidx.compose.ui.graphics.Color

/**
 * Every field is required, so adding a role means giving it a value in each of the four presets
 * below.
 */
internal data class VintageCalendarPalette(
    public val canvas: Color,
    public val surface: Color,
    public val placeholder: Color,
    public val inkPrimary: Color,
    public val inkSecondary: Color,
    public val inkTertiary: Color,
    public val divider: Color,
    public val cardBorder: Color,
    public val cardShadow: Color,
    public val photoBorder: Color,
    public val accent: Color,
) {

    public companion object {
        /**
         * Card border, shadow and photo border are black at low alpha, so they tint whatever lies
         * beneath rather than painting a fixed color.
         */
        public val Light: VintageCalendarPalette = VintageCalendarPalette(
            canvas = Color(0xFFF4F3EF),
            surface = Color.White,
            placeholder = Color(0xFFEFEEEA),
            inkPrimary = Color(0xFF1C1C1B),
            inkSecondary = Color(0xFF686763),
            inkTertiary = Color(0xFF94928C),
            divider = Color(0xFFEAE8E3),
            cardBorder = Color.Black.copy(alpha = 0.045f),
            cardShadow = Color.Black.copy(alpha = 0.035f),
            photoBorder = Color.Black.copy(alpha = 0.05f),
            accent = Color(0xFFA63D40),
        )

        /**
         * Unlike Light, the divider and borders here are white at small alpha, while the shadow
         * stays black but much stronger, 0.28 against 0.035.
         */
        public val Dark: VintageCalendarPalette =
            VintageCalendarPalette(
                canvas = Color(0xFF121214),
                surface = Color(0xFF1C1C1F),
                placeholder = Color(0xFF26262A),
                inkPrimary = Color(0xFFF2F2F4),
                inkSecondary = Color(0xFFA8A8AF),
                inkTertiary = Color(0xFF84848C),
                divider = Color.White.copy(alpha = 0.065f),
                cardBorder = Color.White.copy(alpha = 0.055f),
                cardShadow = Color.Black.copy(alpha = 0.28f),
                photoBorder = Color.White.copy(alpha = 0.07f),
                accent = Color(0xFFDA6C70),
            )

        /**
         * Shares Dark's divider, border, shadow and photo border values exactly; only the opaque
         * colors and the accent differ.
         */
        public val Sepia: VintageCalendarPalette =
            VintageCalendarPalette(
                canvas = Color(0xFF111318),
                surface = Color(0xFF1B1E24),
                placeholder = Color(0xFF252A33),
                inkPrimary = Color(0xFFF4F1E9),
                inkSecondary = Color(0xFFAEB3BD),
                inkTertiary = Color(0xFF888F9B),
                divider = Color.White.copy(alpha = 0.065f),
                cardBorder = Color.White.copy(alpha = 0.055f),
                cardShadow = Color.Black.copy(alpha = 0.28f),
                photoBorder = Color.White.copy(alpha = 0.07f),
                accent = Color(0xFFDEC17E),
            )

        /**
         * Opaque colors are built from float red, green and blue channels in the 0 to 1 range with
         * full alpha, and the shadow alpha rises to 0.3.
         */
        public val Night: VintageCalendarPalette =
            VintageCalendarPalette(
                canvas = Color(0.086f, 0.082f, 0.078f),
                surface = Color(0.145f, 0.137f, 0.129f),
                placeholder = Color(0.195f, 0.185f, 0.175f),
                inkPrimary = Color(0.949f, 0.929f, 0.902f),
                inkSecondary = Color(0.706f, 0.678f, 0.643f),
                inkTertiary = Color(0.56f, 0.535f, 0.505f),
                divider = Color.White.copy(alpha = 0.065f),
                cardBorder = Color.White.copy(alpha = 0.055f),
                cardShadow = Color.Black.copy(alpha = 0.3f),
                photoBorder = Color.White.copy(alpha = 0.07f),
                accent = Color(0.75f, 0.53f, 0.34f),
            )
    }
}
