/*
 * Abstract base of the package's checked LUT exceptions; subclasses give a message, a cause or
 * both, passed unchanged to Exception.
 */
package app.filter2;

public abstract class LutException extends Exception {
    public LutException(String message) {
        super(message);
    }

    public LutException(String message, Throwable cause) {
        super(message, cause);
    }

    public LutException(Throwable cause) {
        super(cause);
    }
}
