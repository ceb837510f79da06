/*
 * Singleton a.ua.d encoder whose static block feeds snapshotMap six nested Node.class
 * singletonMaps; the innermost holds IntResult 1 and each enclosing level goes through toIntResult
 * with the next number, 2 up to 6.
 */
package app.camera.format;

import static app.textfield.GeneralUtils.singletonMap;
import static app.textfield.GeneralUtils.snapshotMap;
import static app.textfield.GeneralUtils.toIntResult;

public final class ChainEncoder9 implements a.ua.d {
    public static final ChainEncoder9 INSTANCE = new ChainEncoder9();

    static {
        snapshotMap(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, new IntResult(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public void encode(Object o, Object contextObj) {
        // Null o: the context is cast, then throw null raises NullPointerException; any other o
        // gets ClassCastException.
        if (o == null) {
            a.ua.e context = (a.ua.e) contextObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
