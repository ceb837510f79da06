/*
 * Immutable holder for a preview bitmap, a source bitmap, histogram data, a timestamp and a
 * boolean flag; it adds no behavior and keeps the default identity-based equals.
 */
package app.studio;

import android.graphics.Bitmap;

import app.histogram.HistogramData;

public final class LoadedImage {
    public final Bitmap preview;
    public final Bitmap source;
    public final HistogramData settings;
    public final long timestamp;
    public final boolean enabled;

    public LoadedImage(Bitmap preview, Bitmap source, HistogramData settings, long timestamp, boolean enabled) {
        this.preview = preview;
        this.source = source;
        this.settings = settings;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
