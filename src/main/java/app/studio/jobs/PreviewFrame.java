/*
 * Carries one rendered preview bitmap together with its source bitmap, its histogram data and the
 * epoch of the session that produced it. StudioResultHandler compares epoch against the view
 * model's sessionId and recycles frames that do not match.
 */
package app.studio.jobs;

import android.graphics.Bitmap;

import app.histogram.HistogramData;

public final class PreviewFrame {
    public final long epoch;
    public final HistogramData imageProfile;
    public final Bitmap preview;
    public final Bitmap source;

    public PreviewFrame(Bitmap preview, Bitmap source, HistogramData imageProfile, long epoch) {
        this.preview = preview;
        this.source = source;
        this.imageProfile = imageProfile;
        this.epoch = epoch;
    }
}
