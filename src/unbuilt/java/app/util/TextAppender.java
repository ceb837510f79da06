/*
 * Appends one element to a StringBuilder, letting an optional callback choose the text.
 */
package app.util;

import app.functions.ValueCallback;

import java.io.IOException;

public abstract class TextAppender {

    public static void appendValue(StringBuilder builder, Object element, ValueCallback callback) throws IOException {
        // When a callback is given, its result is appended for every element, null included.
        if (callback != null) {
            builder.append((CharSequence) callback.invoke(element));
        } else if (element != null && !(element instanceof CharSequence)) {
            if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append((CharSequence) element.toString());
            }
        } else {
            // Covers CharSequence and null; StringBuilder appends a null as the text "null".
            builder.append((CharSequence) element);
        }

    }

}
