/*
 * Helpers that bound a float to a range, check an identifier's length and characters, and strip
 * control characters from text while capping its length.
 */
package app.ixvorio;

public abstract class SafeValues {
    public static final float safeFloat(float $this$safeFloat, float min, float max, float fallback) {
        // Non-finite input returns fallback. Finite input is coerced into min..max.
        if (Math.abs($this$safeFloat) <= Float.MAX_VALUE) {
            // Example: safeFloat(1.5, 0, 1, 0.5) gives 1, while NaN gives 0.5 without coercion.
            // coerceIn throws if min exceeds max.
            return kotlin.ranges.RangesKt.coerceIn($this$safeFloat, min, max);
        }

        return fallback;
    }

    // 1 to 100 characters: ASCII letters and digits, '-' and '_'
    public static final boolean validIdentifier(String   $this$validIdentifier) {
        int length = $this$validIdentifier.length();
        // Length must be 1 to 100, so an empty string returns false.
        if (1 <= length && length < 101) {
            for (int index = 0; index < $this$validIdentifier.length(); ++index) {
                char c = $this$validIdentifier.charAt(index);
                // Character.isLetterOrDigit also accepts non-ASCII letters and digits, so the c <
                // 128 test limits them to ASCII.
                if ((!Character.isLetterOrDigit(c) || c >= 128) && c != '-' && c != '_') {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    // Drops control characters except newlines, trims, and cuts to maxLength
    public static final String safeText(String   $this$safeText, int maxLength) {
        StringBuilder            $this$filterTo$iv$iv = new StringBuilder();
        int          length  = $this$safeText.length();

        for(int index$iv$iv = 0; index$iv$iv < length; ++index$iv$iv) {
            char element$iv$iv = $this$safeText.charAt(index$iv$iv);
            // Only chars below 32 are tested, so tab and carriage return are dropped while newline
            // passes.
            if (element$iv$iv >= 32 || element$iv$iv == '\n') {
                $this$filterTo$iv$iv.append(element$iv$iv);
            }
        }

        // Trimming comes before the cut. Example: "  a\tbc " with maxLength 2 becomes "abc", then
        // "ab". take throws for a negative maxLength.
        return kotlin.text.StringsKt.take(kotlin.text.StringsKt.trim((CharSequence) $this$filterTo$iv$iv.toString()).toString(), maxLength);
    }
}
