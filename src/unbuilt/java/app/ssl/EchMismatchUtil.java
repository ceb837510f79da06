/*
 * Tests and casts SSLException values against the platform's EchConfigMismatchException.
 */
package app.ssl;

import android.net.ssl.EchConfigMismatchException;

import javax.net.ssl.SSLException;

public abstract class EchMismatchUtil {
    public static EchConfigMismatchException asEchMismatch(SSLException exception) {
        // Call isEchMismatch first; any other subtype throws ClassCastException here.
        return (EchConfigMismatchException) exception;
    }

    public static boolean isEchMismatch(SSLException exception) {
        return exception instanceof EchConfigMismatchException;
    }
}
