/*
 * Holds three collaborators cast from the matching Args fields; a field holding another type makes
 * construction throw ClassCastException.
 */
package app.util;

import app.camera.Args;

public final class Dependencies {

    public final ParsedFlags parsedFlags;

    public final CacheStore cacheStore;

    public final Clock clock;

    public Dependencies(Args args) {
        this.parsedFlags = (ParsedFlags) args.flags;
        this.cacheStore = (CacheStore) args.cache;
        this.clock = (Clock) args.clock;
    }
}
