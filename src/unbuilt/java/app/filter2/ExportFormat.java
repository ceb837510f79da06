package app.filter2;

/**
 * Image output format: file extension, MIME type and whether the encoding
 * is lossy.
 */
public enum ExportFormat {
    /**
     * Declaration order fixes ordinal values; reordering changes ordinal() and compareTo results.
     */
    JPEG("jpg", "image/jpeg", true),
    PNG("png", "image/png", false),
    HEIC("heic", "image/heic", true);

    public final String extension;
    public final String mimeType;
    public final boolean isLossy;

    ExportFormat(String extension, String mimeType, boolean isLossy) {
        this.extension = extension;
       this.mimeType = mimeType;
        this.isLossy = isLossy;
    }
}
