package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared encoder whose encode always throws; class loading builds a three-level nested map keyed
 * by Node.class for snapshotMap.
 */
public final class CodecTwoShifted implements a.ua.d {
    public static final CodecTwoShifted INSTANCE = new CodecTwoShifted();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // A null value throws NullPointerException after this cast; other values throw
            // ClassCastException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // Numbering starts at 3, not 1: IntResult(3) innermost, then toIntResult with 4 and 5.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(3)), 4)), 5)));
    }
}
