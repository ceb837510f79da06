/*
 * Closes a Closeable without letting a close failure hide an earlier one. A null reader is
 * ignored. A close error with no earlier exception is rethrown unchecked. Otherwise the close
 * error is attached to firstException as suppressed and the method returns normally, so the caller
 * still has to throw firstException.
 */
package app.util;

import java.io.Closeable;
import kotlin.ExceptionsKt;

public abstract class Closeables {

    public static final void closeWithSuppressed(Closeable reader, Throwable firstException) {
        try {
            if (reader != null) {
                Throwable closeError;
                try {
                    reader.close();
                    return;
                } catch (Throwable t) {
                    closeError = t;
                }
                if (firstException == null) {
                    throw closeError;
                }
                ExceptionsKt.addSuppressed(firstException, closeError);
            }
        } catch (Throwable sneaky) {
            throw sneakyThrow(sneaky);
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, leaves without being
     * declared; the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
