/*
 * Static helpers around text shaping: shape a one-space run, take the font of its first glyph, and
 * build from or cast to platform text types.
 */
package graphics.wrap;

import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.translation.ViewTranslationCallback;

/**
 * Font, TextRunShaper and ViewTranslationCallback helpers.
 */
public abstract class TextShaping {

    public static Font firstFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }

    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    // Shapes a single space with the given paint.
    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Start 0 and count 1 cover the whole string as both run and context, drawn at offset 0,
        // 0, left to right.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0f, 0f, false, paint);
    }

    public static ViewTranslationCallback asTranslationCallback(Object callback) {
        return (ViewTranslationCallback) callback;
    }

}
