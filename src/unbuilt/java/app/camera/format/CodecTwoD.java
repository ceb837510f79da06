package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared encoder whose encode always throws; class loading builds a three-level nested map keyed
 * by Node.class for snapshotMap.
 */
public final class CodecTwoD implements a.ua.d {
    public static final CodecTwoD INSTANCE = new CodecTwoD();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // A null value throws NullPointerException after this cast; others throw
            // ClassCastException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // IntResult(1) innermost, then toIntResult with 2 and 3.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(1)), 2)), 3)));
    }
}
