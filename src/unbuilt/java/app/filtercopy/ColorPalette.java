package app.filtercopy;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Colour constants for this screen, each built once from a packed ARGB long when the class first
 * loads.
 */
public abstract class ColorPalette {

    public static final long border;
    public static final long highlight;
    public static final long muted;
    public static final long shadow;
    public static final long tint;
    public static final long accent;

    static {
        shadow = ColorKt.Color(4279704608L);
        highlight = ColorKt.Color(4294242535L);
        accent = ColorKt.Color(4290298561L);
        muted = ColorKt.Color(4288600267L);
        border = ColorKt.Color(4293511575L);
        // result is not stored
        ColorKt.Color(4292911245L);
        tint = ColorKt.Color(4280890165L);
    }
}
