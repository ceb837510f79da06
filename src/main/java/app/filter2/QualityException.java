/*
 * Abstract FilterCopyException base; its constructor always passes a null message.
 */
package app.filter2;

public abstract class QualityException extends FilterCopyException {

    protected QualityException() {
        super((String) null);
    }
}
