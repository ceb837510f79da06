/*
 * Gives each feature a fixed int limit: Export 10, VideoExport 5, and Integer.MAX_VALUE for Camera
 * and AdvancedEffect. getEntries returns a list built once from values(), in declaration order.
 */
package app.filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureLimit {
    Export(10),
    VideoExport(5),
    Camera(Integer.MAX_VALUE),
    AdvancedEffect(Integer.MAX_VALUE);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int limit;

    private FeatureLimit(int limit) {
        this.limit = limit;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLimit() {
        return this.limit;
    }
}
