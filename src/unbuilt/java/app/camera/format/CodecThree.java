package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared encoder whose encode always throws; class loading builds a four-level nested map keyed by
 * Node.class for snapshotMap.
 */
public final class CodecThree implements a.ua.d {
    public static final CodecThree INSTANCE = new CodecThree();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // A null value throws NullPointerException after this cast; non-null values throw
            // ClassCastException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // IntResult(1) innermost, then toIntResult with 2, 3 and 4 outward.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(1)), 2)), 3)), 4)));
    }
}
