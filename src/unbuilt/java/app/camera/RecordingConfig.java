/*
 * Holds an immutable set of timing values and status flags for one period, with value equality.
 * The constructor requires that stopped and paused each imply recording, and that muted excludes
 * recording, paused and stopped. Each with method returns this when the value is unchanged,
 * otherwise a new instance differing in that one field.
 */
package app.camera;

import app.util.Checks;
import app.source.PeriodInfo;

public final class RecordingConfig {

    public final PeriodInfo spec;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long offsetUs;
    public final long limitUs;
    public final boolean audioEnabled;
    public final boolean muted;
    public final boolean recording;
    public final boolean paused;
    public final boolean stopped;

    public RecordingConfig(PeriodInfo spec,
                           long startTimeUs,
                           long endTimeUs,
                           long offsetUs,
                           long limitUs,
                           boolean audioEnabled,
                           boolean muted,
                           boolean recording,
                           boolean paused,
                           boolean stopped) {
        // Example: recording false with paused true fails the second check; muted true with
        // recording true fails the third.
        Checks.check(!stopped || recording);
        Checks.check(!paused || recording);
        Checks.check(!muted || (!recording && !paused && !stopped));
        this.spec = spec;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.offsetUs = offsetUs;
        this.limitUs = limitUs;
        this.audioEnabled = audioEnabled;
        this.muted = muted;
        this.recording = recording;
        this.paused = paused;
        this.stopped = stopped;
    }


    public final RecordingConfig withEndTimeUs(long endTimeUs) {
        if (endTimeUs == this.endTimeUs) {
            return this;
        }
        return new RecordingConfig(spec, startTimeUs, endTimeUs, offsetUs, limitUs, audioEnabled, muted, recording, paused, stopped);
    }

    public final RecordingConfig withStartTimeUs(long startTimeUs) {
        if (startTimeUs == this.startTimeUs) {
            return this;
        }
        return new RecordingConfig(spec, startTimeUs, this.endTimeUs, offsetUs, limitUs, audioEnabled, muted, recording, paused, stopped);
    }

    @Override
    public final boolean equals(Object obj) {
        // Primitive fields are compared before spec, so spec.equals runs only when all of them
        // match.
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) return false;
            RecordingConfig config = (RecordingConfig) obj;
            if (startTimeUs != config.startTimeUs
                    || endTimeUs != config.endTimeUs
                    || offsetUs != config.offsetUs
                    || limitUs != config.limitUs
                    || audioEnabled != config.audioEnabled
                    || muted != config.muted
                    || recording != config.recording
                    || paused != config.paused
                    || stopped != config.stopped
                    || !spec.equals(config.spec)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long field contributes only its low 32 bits through the int cast, so values
        // differing only in the high bits hash alike; equal objects still get equal hashes.
        int ret = spec.hashCode();
        int r = ((((((((((ret + 527) * 31
                + (int) startTimeUs) * 31
                + (int) endTimeUs) * 31
                + (int) offsetUs) * 31
                + (int) limitUs) * 31
                + (audioEnabled ? 1 : 0)) * 31
                + (muted ? 1 : 0)) * 31
                + (recording ? 1 : 0)) * 31
                + (paused ? 1 : 0)));
        return r * 31 + (stopped ? 1 : 0);
    }
}
