package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared stateless encoder whose encode always throws; loading the class builds an eight-level
 * nested map keyed by Node.class and passes it to snapshotMap.
 */
public final class CodecSeven implements a.ua.d {
    public static final CodecSeven INSTANCE = new CodecSeven();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // A null value throws NullPointerException after the context cast; a non-null value
            // throws ClassCastException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // Innermost is IntResult(1); each enclosing level applies toIntResult with the next
        // number, 2 through 8.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }
}
