/*
 * Concrete FilterCopyException that carries nothing but a caller-supplied message string.
 */
package app.filter2;

public final class FailureWithMessage extends FilterCopyException {

    public FailureWithMessage(String str) {
        super(str);
    }
}
