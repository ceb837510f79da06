/*
 * Abstract LutException base built with a null message; subclasses add none.
 */
package app.filter2;

public abstract class AbstractFilterCopyStep extends LutException {
    protected AbstractFilterCopyStep() {
        super((String) null);
    }
}
