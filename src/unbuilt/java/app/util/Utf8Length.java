/*
 * Counts the bytes s would take in UTF-8 by classifying each UTF-16 char, without building an
 * encoded copy. Chars below 0x80 add 1, chars below 0x800 add 2, other non-surrogates add 3, and a
 * high surrogate followed by a low one adds 4. For example, "aé€" plus one character outside the
 * Basic Multilingual Plane totals 1 + 2 + 3 + 4 = 10.
 */
package app.util;

import app.errors.ArgumentErrors;
import app.textfield.GeneralUtils;
import app.ui.compose.UiHelpers;

public abstract class Utf8Length {

    public static long utf8Length(String s) {
        int len = s.length();
        s.getClass();
        if (len < 0) {
            ArgumentErrors.failArgument(UiHelpers.appendIntWithSuffix(len, "endIndex < beginIndex: ", " < 0"));
        } else if (len <= s.length()) {
            long count = 0L;
            int i = 0;
            while (i < len) {
                char c = s.charAt(i);
                if (c < 0x80) {
                    count++;
                } else {
                    long bytes;
                    if (c < 0x800) {
                        bytes = 2;
                    } else if (c >= 0xD800 && c <= 0xDFFF) {
                        // A valid surrogate pair takes four bytes; a lone surrogate counts as one.
                        int next = i + 1;
                        // Past the end of the string, '\0' fails the low-surrogate test, so a
                        // trailing high surrogate counts as one byte.
                        char low = next < len ? s.charAt(next) : '\0';
                        if (c <= 0xDBFF && low >= 0xDC00 && low <= 0xDFFF) {
                            count += 4;
                            i += 2;
                        } else {
                            count++;
                            i = next;
                        }
                        // continue skips the shared i++ at the bottom, because i has already moved
                        // on by one or two.
                        continue;
                    } else {
                        bytes = 3;
                    }
                    count += bytes;
                }
                i++;
            }
            return count;
        } else {
            ArgumentErrors.failIndexOutOfBounds(GeneralUtils.buildString(len, "endIndex > string.length: ", " > "), s.length());
        }
        return 0L;
    }
}
