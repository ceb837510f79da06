// Stand-in for androidx.media3.transformer.ExportResult (media3 isn't served).
package androidx.media3.transformer;

/**
 * Only two fields, unlike media3's fuller, builder-made result.
 */
public final class ExportResult {
    public final long durationMs;
    public final long fileSizeBytes;

    public ExportResult(long durationMs, long fileSizeBytes) {
        this.durationMs = durationMs;
        this.fileSizeBytes = fileSizeBytes;
    }
}
