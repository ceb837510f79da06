/*
 * Formats an Android color int as an rgba() string, always with Locale.US so the alpha fraction
 * keeps a dot as its decimal separator.
 */
package app.data.queue;

import app.media.BinarySearch;

import android.graphics.Color;

import java.util.Locale;

public abstract class ColorFormat {
    public static String formatRgba(int i) {
        // Alpha is scaled from 0–255 to a fraction with three decimals: 0x80FF0000 gives 128/255 =
        // 0.50196, so the result is "rgba(255,0,0,0.502)".
        Object[] objArr = {Integer.valueOf(Color.red(i)), Integer.valueOf(Color.green(i)), Integer.valueOf(Color.blue(i)), Double.valueOf(Color.alpha(i) / 255.0d)};
        String str = BinarySearch.label;
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", objArr);
    }
}
