package app.filter2;

/**
 * The export sizes the studio offers: the photo's own size, or its long edge capped at maxEdge.
 */
public enum ExportSize {
    ORIGINAL(null),
    LARGE(4096),
    MEDIUM(2048),
    SMALL(1080);

    public final Integer maxEdge;

    ExportSize(Integer maxEdge) {
        this.maxEdge = maxEdge;
    }
}
