/*
 * Holds one ClockSource, given at construction and exposed as policy.
 */
package app.capture;

import app.tasks.ClockSource;

public final class CaptureHolder {
    public final ClockSource policy;

    public CaptureHolder(ClockSource clockSource) {
        this.policy = clockSource;
    }
}
