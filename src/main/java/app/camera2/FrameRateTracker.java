package app.camera2;

import kotlin.ranges.RangesKt;

/**
 * level runs from 0 to at most 2 and is lowered only while above minLevel. Pending starts are
 * millisecond times, or null when no run is timed.
 */
public final class FrameRateTracker {
    public final double frameIntervalNanos;
    public int level;
    public int minLevel;
    public Long pendingDownStart;
    public Long pendingUpStart;
    public Long lastTime;

    public FrameRateTracker(int frameRate) {
        // The frame rate is clamped to 1..120. For example, 30 gives a 33,333,333.3 ns interval.
        this.frameIntervalNanos = 1.0E9d / ((double) RangesKt.coerceIn(frameRate, 1, 120));
    }

    // Raises the level after 1.5 s of slow frames and lowers it after 15 s of steady ones.
    public final void update(long frameDurationNanos, long nowMillis, long swapNanos) {
        long gapMillis;
        long last;
        if (this.lastTime != null) {
            last = this.lastTime.longValue();
            gapMillis = ((nowMillis - last) - ((frameDurationNanos >= 0 ? frameDurationNanos : 0) / 1_000_000L));
            // A gap of more than 500 ms between calls, not counting the frame's duration, or a
            // clock that runs backwards, drops both pending runs.
            if (gapMillis > 500 || nowMillis < last) {
                this.pendingUpStart = null;
                this.pendingDownStart = null;
            }
        }
        this.lastTime = nowMillis;
        // Negative values of swapNanos, and of the difference, count as 0. Frame time is in
        // nanoseconds; nowMillis is in milliseconds.
        long workNanos = frameDurationNanos - (swapNanos >= 0 ? swapNanos : 0);
        double frameNanos = workNanos >= 0 ? workNanos : 0;
        // Slow means above 1.15 times the interval, about 38.3 ms at 30 fps. Steady means at or
        // below 1.05 times, 35 ms. Anything between resets both runs.
        if (frameNanos > 1.15 * this.frameIntervalNanos) {
            this.pendingDownStart = null;
            Long l = this.pendingUpStart;
            if (l == null) {
                this.pendingUpStart = nowMillis;
            }
            // The run starts at the first slow frame, so level rises only after 1500 ms of
            // uninterrupted slow frames.
            long l2 = l != null ? l : nowMillis;
            if (nowMillis - l2 >= 1500) {
                int lvl = this.level + 1;
                if (lvl > 2) {
                    lvl = 2;
                }
                this.level = lvl;
                this.pendingUpStart = null;
            }
        } else if (frameNanos <= this.frameIntervalNanos * 1.05) {
            this.pendingUpStart = null;
            Long l3 = this.pendingDownStart;
            if (l3 == null) {
                this.pendingDownStart = nowMillis;
            }
            long l4 = l3 != null ? l3 : nowMillis;
            if (this.level > this.minLevel && nowMillis - l4 >= 15000) {
                this.level--;
                this.pendingDownStart = null;
            }
        } else {
            this.pendingUpStart = null;
            this.pendingDownStart = null;
        }
    }
}
