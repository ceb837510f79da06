/*
 * Abstract LutException base that passes a null message, so its subclasses report no message text.
 */
package app.filter2;

public abstract class UnspecifiedLutError extends LutException {
    protected UnspecifiedLutError() {
        super((String)null);
    }
}
