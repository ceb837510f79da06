/*
 * Abstract FilterCopyException base whose constructor passes a null message.
 */
package app.filter2;

public abstract class StyleException extends FilterCopyException {

    protected StyleException() {
        super((String) null);
    }
}
