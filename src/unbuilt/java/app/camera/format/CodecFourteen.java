package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared stateless encoder whose encode never returns normally; class loading builds a
 * fifteen-level nested map keyed by Node.class and hands it to snapshotMap.
 */
public final class CodecFourteen implements a.ua.d {
    /**
     * Single shared instance; the class holds no instance state, so one object can serve every
     * caller.
     */
    public static final CodecFourteen INSTANCE = new CodecFourteen();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // The context cast runs before the throw, so a context of the wrong type raises
            // ClassCastException even for a null value; a valid context with a null value raises
            // NullPointerException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // Built inside out: IntResult(1) sits innermost, then each level passes the map so far to
        // toIntResult with 2, 3, and so on up to 15, each result wrapped in a new singleton map.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
    }
}
