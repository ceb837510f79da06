/*
 * Wraps a nanosecond count as a value object that is compared and hashed by its long value, plus a
 * static three-way compare for raw longs.
 */
package app.data.queue;

public final class DurationNs {
    public static final DurationNsCompanion Companion = new DurationNsCompanion();
    public final long value;

    public DurationNs(long j) {
        this.value = j;
    }

    /**
     * Returns -1, 0 or 1 rather than a difference, so values far apart, such as Long.MIN_VALUE and
     * 1, cannot overflow into the wrong sign.
     */
    public static final int compare(long j, long j2) {
        if (j == j2) {
            return 0;
        }
        return j < j2 ? -1 : 1;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof DurationNs) && this.value == ((DurationNs) obj).value;
    }

    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return "DurationNs(value=" + this.value + ")";
    }
}
