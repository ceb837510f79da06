/*
 * Checked exception that carries a message and an underlying cause, thrown by CodecController's
 * track, sample, start and stop methods.
 */
package app.codec;

public final class CodecException extends Exception {
    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
