/*
 * Moves an integer level between minLevel and 2 according to how frames compare with a target
 * duration. Each recordFrame call classifies a frame as over budget, within budget or in between.
 * A run of over-budget or within-budget frames that lasts long enough raises or lowers level by
 * one.
 */
package app.ui.camera2;

import app.filter.MathUtils;

public final class FrameTimingTracker {
    public final double targetFrameNanos;
    public int minLevel;
    public int level;
    public Long lastTimeMillis;
    public Long fastSinceMillis;
    public Long slowSinceMillis;

    public FrameTimingTracker(int fps) {
        super();
        // fps is clamped to 1..120 first: 30 gives about 33,333,333 ns per frame, while 0 becomes
        // 1 and gives a full second.
        this.targetFrameNanos = 1_000_000_000.0 / MathUtils.clamp(fps, 1, 120);
    }

    public final void recordFrame(long frameDurationNanos, long frameTimeMillis, long analysisDurationNanos) {
        Long timeMillis = this.lastTimeMillis;
        if (timeMillis != null) {
            long last = timeMillis;
            long frameMillis = (frameDurationNanos < 0L ? 0L : frameDurationNanos) / 1000000L;
            // A long gap or a clock going backwards restarts both windows.
            if (frameTimeMillis - last - frameMillis > 500L || frameTimeMillis < last) {
                this.fastSinceMillis = null;
                this.slowSinceMillis = null;
            }
        }
        this.lastTimeMillis = frameTimeMillis;

        // Analysis time is subtracted from the frame duration and a negative result counts as
        // zero, so 40,000,000 ns with 5,000,000 ns of analysis gives 35,000,000.
        long adjustedNanos = frameDurationNanos - (analysisDurationNanos < 0L ? 0L : analysisDurationNanos);
        double deltaNanos = adjustedNanos >= 0L ? adjustedNanos : 0L;
        // At 30 fps a frame is over budget above about 38,333,333 ns. level then rises once the
        // run spans 1500 units of frameTimeMillis, and it never goes above 2.
        if (deltaNanos > 1.15 * this.targetFrameNanos) {
            this.slowSinceMillis = null;
            Long fastSince = this.fastSinceMillis;
            long since;
            if (fastSince != null) {
                since = fastSince;
            } else {
                this.fastSinceMillis = frameTimeMillis;
                since = frameTimeMillis;
            }

            if (frameTimeMillis - since >= 1500L) {
                int i = this.level + 1;
                this.level = Math.min(i, 2);
                this.fastSinceMillis = null;
            }
        } else {
            // At 30 fps a frame is within budget at or below 35,000,000 ns. level drops only while
            // it is above minLevel and after a run spanning 15000.
            if (deltaNanos <= this.targetFrameNanos * 1.05) {
                this.fastSinceMillis = null;
                Long slowSince = this.slowSinceMillis;
                long since;
                if (slowSince != null) {
                    since = slowSince;
                } else {
                    this.slowSinceMillis = frameTimeMillis;
                    since = frameTimeMillis;
                }

                int i = this.level;
                if (i > this.minLevel && frameTimeMillis - since >= 15000L) {
                    i -= 1;
                    this.level = i;
                    this.slowSinceMillis = null;
                }
            } else {
                // Frames between the two thresholds end both runs, so no level change can span
                // such a frame.
                this.fastSinceMillis = null;
                this.slowSinceMillis = null;
            }
        }
    }
}
