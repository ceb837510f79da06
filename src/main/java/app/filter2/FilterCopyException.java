/*
 * Abstract checked root exception for the package; each constructor hands its message and/or cause
 * straight to Exception.
 */
package app.filter2;

public abstract class FilterCopyException extends Exception {

    public FilterCopyException(String str) {
        super(str);
    }

    public FilterCopyException(String str, Throwable th) {
        super(str, th);
    }

    public FilterCopyException(Throwable th) {
        super(th);
    }
}
