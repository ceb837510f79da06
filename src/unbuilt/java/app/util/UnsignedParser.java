/*
 * Parses decimal text into unsigned 32-bit and 64-bit values, returning null instead of throwing
 * for empty input, a lone sign or a sign other than '+', any non-digit, or a value above the
 * unsigned maximum. Both methods detect overflow in two steps. Before multiplying, they compare
 * the running result with a per-digit limit. After adding the digit, they check that the sum did
 * not wrap below the shifted value.
 */
package app.util;

import app.numbers.UIntValue;
import app.numbers.ULongValue;

public abstract class UnsignedParser {
    public static final UIntValue parseUnsignedInt(String text) {
        CharChecks.checkRadix(10);
        int length = text.length();
        if (length == 0) {
            return null;
        } else {
            int result = 0;
            char start = text.charAt(0);
            int index;
            // Any leading character below '0' is treated as a sign, and only '+' followed by at
            // least one digit is accepted, so "-5" and "+" both give null.
            if (start < '0') {
                index = 1;
                if (length == 1 || start != '+') {
                    return null;
                }
            } else {
                index = 0;
            }

            // starts at the unsigned limit for radix 36 and narrows to radix 10 once exceeded
            int limitBeforeMul = 119304647;
            for (; index < length; index++) {
                // Character.digit also accepts non-ASCII decimal digits; letters and punctuation
                // give -1 and therefore null.
                int digit = Character.digit((int) text.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }

                // Example: after "429496729" the result exceeds the initial limit, so the limit
                // drops to 429496729, which is 0xFFFFFFFF / 10, and the result passes because it
                // is equal, not greater.
                if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                    // Once the limit has been narrowed, exceeding it again means the next
                    // multiplication would overflow.
                    if (limitBeforeMul != 119304647) {
                        return null;
                    }

                    limitBeforeMul = Integer.divideUnsigned(-1, 10);
                    if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
                        return null;
                    }
                }

                // Multiplication wraps as a signed int. For "4294967295" the shifted value is
                // 4294967290, and adding 5 gives 0xFFFFFFFF. For "4294967296" the sum wraps to 0,
                // which compares below the shifted value and yields null.
                int shifted = result * 10;
                result = digit + shifted;
                if (Integer.compareUnsigned(result, shifted) < 0) {
                    return null;
                }
            }

            return new UIntValue(result);
        }
    }

    public static final ULongValue parseUnsignedLong(String text) {
        // Null text throws NullPointerException before any parsing.
        text.getClass();
        CharChecks.checkRadix(10);
        int length = text.length();
        if (length == 0) {
            return null;
        } else {
            int index = 0;
            char start = text.charAt(0);
            if (start < '0') {
                index = 1;
                if (length == 1 || start != '+') {
                    return null;
                }
            }

            long result = 0L;
            // starts at the unsigned limit for radix 36 and narrows to radix 10 once exceeded
            long limitBeforeMul = 512409557603043100L;
            for (; index < length; index++) {
                int digit = Character.digit((int) text.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }

                if (Long.compareUnsigned(result, limitBeforeMul) > 0) {
                    if (limitBeforeMul != 512409557603043100L) {
                        return null;
                    }

                    // Same narrowing as the int parser; "18446744073709551615" is the largest text
                    // accepted, and raising its last digit makes the final add wrap and return
                    // null.
                    limitBeforeMul = Long.divideUnsigned(-1L, 10L);
                    if (Long.compareUnsigned(result, limitBeforeMul) > 0) {
                        return null;
                    }
                }

                long shifted = result * 10L;
                // Masking widens the digit without sign extension; since it is already 0 to 9
                // after the check above, the value is unchanged.
                result = ((long) digit & 4294967295L) + shifted;
                if (Long.compareUnsigned(result, shifted) < 0) {
                    return null;
                }
            }

            return new ULongValue(result);
        }
    }

}
