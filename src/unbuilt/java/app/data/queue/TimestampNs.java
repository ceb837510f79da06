/*
 * Wraps a nanosecond timestamp as a value object that is compared and hashed by its long value.
 */
package app.data.queue;

public final class TimestampNs {
    public final long value;

    public TimestampNs(long j) {
        this.value = j;
    }

    /**
     * Static so that a raw long formats the same way as a wrapped one: 42 gives
     * "TimestampNs(value=42)".
     */
    public static String toString(long j) {
        return "TimestampNs(value=" + j + ")";
    }

    public final boolean equals(Object obj) {
        return (obj instanceof TimestampNs) && this.value == ((TimestampNs) obj).value;
    }

    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return toString(this.value);
    }
}
