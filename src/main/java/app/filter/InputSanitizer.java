/*
 * Normalizes input values. Non-finite floats become a fallback, text loses control characters and
 * is trimmed and cut to length, and identifiers are checked against a short ASCII pattern.
 */
package app.filter;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class InputSanitizer {
    /**
     * NaN and infinities fail the Math.abs test and return fallback without clamping. Finite
     * values are clamped to [min, max].
     */
    public static final float safeFloat(float value, float min, float max, float fallback) {
        if (Math.abs(value) <= Float.MAX_VALUE) {
            return RangesKt.coerceIn(value, min, max);
        }
        return fallback;
    }

    public static final String safeText(String text, int maxLength) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < text.length(); index++) {
            char charAt = text.charAt(index);
            // Characters below space are dropped except newline (10), so tabs and carriage returns
            // vanish. Trimming happens before the cut, so the result has at most maxLength
            // characters.
            if (charAt >= ' ' || charAt == 10) {
                sb.append(charAt);
            }
        }
        return StringsKt.take(StringsKt.trim((CharSequence) sb.toString()).toString(), maxLength);
    }

    public static final boolean validIdentifier(String text) {
        // Accepts 1 to 100 characters, each an ASCII letter, an ASCII digit, '-' or '_'. For
        // example, "lens_01" passes, while "é" and "a b" fail.
        if (1 > text.length() || text.length() >= 101) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if ((!Character.isLetterOrDigit(charAt) || charAt >= 128) && charAt != '-' && charAt != '_') {
                return false;
            }
        }
        return true;
    }
}
