/*
 * Checked exception that only wraps another throwable as its cause.
 */
package a.usecase;

public final class CalculationException extends Exception {
    public CalculationException(Throwable cause) {
        super(cause);
    }
}
