/*
 * Holds a clock and a map from DeliveryPriority to ConfigValue, and turns a priority, an event
 * time and an attempt number into the next retry delay; equality and hashing cover both fields.
 */
package app.scheduling;

import app.buffer.ByteBufferPool;
import app.priority.DeliveryPriority;

import java.util.HashMap;

public final class SchedulerConfig {
    public final ByteBufferPool clock;
    public final HashMap values;

    public SchedulerConfig(ByteBufferPool clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeNextDelay(DeliveryPriority priority, long eventTime, int attemptNumber) {
        long remaining = eventTime - this.clock.now();
        // A priority with no entry yields null, and the next line then throws
        // NullPointerException.
        ConfigValue configValue = (ConfigValue) this.values.get(priority);
        long delta = configValue.delta;
        int previousAttempts = attemptNumber - 1;
        long base = delta > 1 ? delta : 2;
        // Example with delta 1000 on attempt 2: base*previousAttempts is 1000, so the factor is ln
        // 10000 / ln 1000 ≈ 1.33 and the growth term is 3 × 1000 × 1.33 ≈ 4000. On attempt 1 the
        // product is 0, Math.log gives -Infinity, the ratio is -0.0, and the factor clamps to 1.
        double factor = Math.max(1.0d, Math.log(10000.0d) / Math.log(base * previousAttempts));
        // The growth term is first raised to at least the time remaining until eventTime, then
        // capped at maxAllowedDelay, so the cap wins when the two conflict.
        return Math.min(Math.max((long) (Math.pow(3.0d, previousAttempts) * delta * factor), remaining), configValue.maxAllowedDelay);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
