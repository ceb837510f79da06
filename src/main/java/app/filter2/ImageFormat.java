/*
 * The supported image formats. Each has a file extension, a MIME type and a lossy flag, which is
 * true for JPEG and HEIC and false for PNG.
 */
package app.filter2;

public enum ImageFormat {
    JPEG("jpg", "image/jpeg", true),
    PNG("png", "image/png", false),
    HEIC("heic", "image/heic", true);

    public final String extension;
    public final String mimeType;
    public final boolean lossy;

    ImageFormat(String extension, String mimeType, boolean lossy) {
        this.extension = extension;
        this.mimeType = mimeType;
        this.lossy = lossy;
    }
}
