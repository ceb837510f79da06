package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared encoder whose encode always throws; class loading builds a two-level map keyed by
 * Node.class for snapshotMap.
 */
public final class CodecOne implements a.ua.d {
    public static final CodecOne INSTANCE = new CodecOne();

    public final void encode(Object value, Object context) {
        if (value == null) {
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // Inner map holds IntResult(1); toIntResult with 2 wraps it once more before snapshotMap.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(1)), 2)));
    }
}
