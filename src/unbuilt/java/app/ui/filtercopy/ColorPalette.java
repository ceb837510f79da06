/*
 * Holds six shared Compose colour values as static longs, each built once when the class loads by
 * passing a packed integer to ColorKt.Color, so every reader gets the same value.
 */
package app.ui.filtercopy;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalette {
    public static final long ember = ColorKt.Color(4280890165L);
    public static final long clay = ColorKt.Color(4288600267L);
    public static final long sand = ColorKt.Color(4290298561L);
    public static final long paper = ColorKt.Color(4294242535L);
    public static final long ink = ColorKt.Color(4279704608L);
    public static final long mist = ColorKt.Color(4293511575L);

    static {
        // Evaluated but never stored.
        ColorKt.Color(4292911245L);
    }
}
