/*
 * Fieldless value type: every instance equals every other, which matches the constant hashCode,
 * and toString returns a fixed description of logging settings.
 */
package app.util;

public final class MLKitLoggingOptions {
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof MLKitLoggingOptions) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -1333564068;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=segmentation-selfie, enableFirelog=true, firelogEventType=1}";
    }
}
