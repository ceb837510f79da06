package app.filtercopy

import androidx.compose.ui.graphics.Color

/**
 * Colour constants for this screen, each built once when the object first loads. Compose colours
 * are a value class, so Kotlin readers get them as Color; the screen also reads a few of them
 * under the names of their use (ink, panel, overlay).
 */
object ColorPalette {
    val shadow = Color(4279704608L)
    val highlight = Color(4294242535L)
    val accent = Color(4290298561L)
    val muted = Color(4288600267L)
    val border = Color(4293511575L)
    val plateTop = Color(4292911245L)
    val tint = Color(4280890165L)

    val ink get() = highlight
    val panel get() = shadow
    val overlay get() = tint
}
