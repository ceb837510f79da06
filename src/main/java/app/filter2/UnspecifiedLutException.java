/*
 * Abstract LutException base whose subclasses carry no message, so getMessage returns null.
 */
package app.filter2;

public abstract class UnspecifiedLutException extends LutException {
    protected UnspecifiedLutException() {
        super((String)null);
    }
}
