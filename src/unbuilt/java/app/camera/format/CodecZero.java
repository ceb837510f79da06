package app.camera.format;

import app.textfield.GeneralUtils;

/**
 * Shared encoder whose encode always throws; class loading passes a single-entry map of Node.class
 * to IntResult(1) to snapshotMap.
 */
public final class CodecZero implements a.ua.d {
    public static final CodecZero INSTANCE = new CodecZero();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // Null values throw NullPointerException; others throw ClassCastException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(Node.class, new IntResult(1)));
    }
}
