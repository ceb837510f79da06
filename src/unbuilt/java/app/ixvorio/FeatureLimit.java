/*
 * Enum of four features, each with a fixed integer limit read through getLimit. Export and
 * VideoExport have 5, and Camera and AdvancedEffect have Integer.MAX_VALUE. ENTRIES is built once
 * from values().
 */
package app.ixvorio;

public enum FeatureLimit {
    Export(5),
    VideoExport(5),
    Camera(Integer.MAX_VALUE),
    AdvancedEffect(Integer.MAX_VALUE);
    
    private final int limit;
    
    private static final a.pc.a_2 ENTRIES;

    public static a.pc.a_2 getEntries() {
        return ENTRIES;
    }

    static {
        ENTRIES = a.ga.ob.a(FeatureLimit.values());
    }

    FeatureLimit(int limit) {
        this.limit = limit;
    }

    public final int getLimit() {
        return this.limit;
    }
}
