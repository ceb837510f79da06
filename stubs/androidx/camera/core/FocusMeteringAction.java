/*
 * Stand-in for CameraX (androidx.camera, not served here): a focus and metering request; with auto cancel
 * disabled the point stays locked (AE/AF lock) until it is cancelled.
 */
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

/**
 * A focus request with one point, flags and an auto cancel time in milliseconds.
 */
public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 2;
    public static final int FLAG_AWB = 4;

    final MeteringPoint point;
    final int flags;
    final long autoCancelMillis;

    FocusMeteringAction(MeteringPoint point, int flags, long autoCancelMillis) {
        this.point = point;
        this.flags = flags;
        this.autoCancelMillis = autoCancelMillis;
    }

    public boolean isAutoCancelEnabled() {
        return autoCancelMillis > 0;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private final int flags;
        private long autoCancelMillis = 5000;

        public Builder(MeteringPoint point) {
            this(point, FLAG_AF | FLAG_AE | FLAG_AWB);
        }

        public Builder(MeteringPoint point, int flags) {
            this.point = point;
            this.flags = flags;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            // Unlike CameraX, this accepts durations below 1; zero disables auto cancel.
            autoCancelMillis = unit.toMillis(duration);
            return this;
        }

        public Builder disableAutoCancel() {
            autoCancelMillis = 0;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, flags, autoCancelMillis);
        }
    }
}
