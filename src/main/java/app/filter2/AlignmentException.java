/*
 * Abstract FilterCopyException base whose only constructor always passes a null message.
 */
package app.filter2;

public abstract class AlignmentException extends FilterCopyException {

    protected AlignmentException() {
        super((String) null);
    }
}
