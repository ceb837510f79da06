/*
 * Holds six typed references taken from a CaptureNode at construction.
 */
package app.camera.format;

import app.capture.CaptureNode;

public final class SnapshotHolder {
    public final ResultConfig config;
    public final Layout2 layout;
    public final Navigator navigation;
    public final Theme theme;
    public final CacheStore cache;
    public final Storage storage;

    public SnapshotHolder(CaptureNode node) {
        // Fields map by position, not name: source to config, values to layout, results to
        // navigation, handler to theme, extra to cache, metadata to storage; a wrong type throws
        // ClassCastException.
        this.config = (ResultConfig)node.source;
        this.layout = (Layout2)node.values;
        this.navigation = (Navigator)node.results;
        this.theme = (Theme)node.handler;
        this.cache = (CacheStore)node.extra;
        this.storage = (Storage)node.metadata;
    }
}
