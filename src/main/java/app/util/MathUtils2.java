/*
 * Sanitizes the arguments before delegating to Kotlin's coerceIn: a NaN or infinite min or value
 * becomes 1, and a NaN, infinite or below-min max becomes min, so coerceIn never gets an empty
 * range.
 */
package app.util;

import kotlin.ranges.RangesKt;

public abstract class MathUtils2 {
    /** Clamps {@code value} after replacing non-finite or inconsistent arguments with fallbacks. */
    public static float clamp(float value, float min, float max) {
        boolean isFinite;
        if (Math.abs(min) <= Float.MAX_VALUE) {
            isFinite = true;
        } else {
            isFinite = false;
        }
        if (!isFinite) {
            min = 1.0f;
        }
        // Example: clamp(5, 4, 2) raises max to 4 and returns 4; clamp(5, NaN, 3) uses min 1 and
        // returns 3.
        if (!(Math.abs(max) <= Float.MAX_VALUE) || !(max >= min)) {
            max = min;
        }
        if (!(Math.abs(value) <= Float.MAX_VALUE)) {
            value = 1.0f;
        }
        return RangesKt.coerceIn(value, min, max);
    }
}
