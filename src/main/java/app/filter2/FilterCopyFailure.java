/*
 * LutException subtype whose only state is the message passed through.
 */
package app.filter2;

/**
 * Filter copy failure carrying its own message.
 */
public final class FilterCopyFailure extends LutException {
    public FilterCopyFailure(String message) {
        super(message);
    }
}
