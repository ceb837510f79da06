/*
 * Abstract LutException base; its only constructor passes a null message.
 */
package app.filter2;

public abstract class AbstractFilterCopyTask extends LutException {
    protected AbstractFilterCopyTask() {
        super((String) null);
    }
}
