/*
 * Shared stateless encoder whose encode always throws; loading the class builds a six-level nested
 * map keyed by Node.class for snapshotMap.
 */
package app.camera.format;

import app.textfield.GeneralUtils;

public final class CodecFive implements a.ua.d {
    public static final CodecFive INSTANCE = new CodecFive();

    public final void encode(Object value, Object context) {
        if (value == null) {
            // The cast runs first, so a context of another type throws ClassCastException;
            // otherwise a null value throws NullPointerException and any other value throws
            // ClassCastException.
            a.ua.e encodeContext = (a.ua.e) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<Node> cls = Node.class;
        // Innermost map holds IntResult(1); each outer level applies toIntResult with the next
        // number, 2 through 6.
        GeneralUtils.snapshotMap(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, GeneralUtils.toIntResult(GeneralUtils.singletonMap(cls, new IntResult(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
