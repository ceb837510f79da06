/*
 * Checked LutException that carries the message its caller supplies.
 */
package app.filter2;

import org.jetbrains.annotations.NotNull;

public final class LutMessageException extends LutException {
    public LutMessageException(@NotNull String message) {
        super(message);
    }
}
