/*
 * Concrete FilterCopyException carrying only a caller-supplied message string.
 */
package app.filter2;

public final class MessageException extends FilterCopyException {

    public MessageException(String str) {
        super(str);
    }
}
