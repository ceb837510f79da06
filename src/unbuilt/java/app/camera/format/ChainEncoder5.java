/*
 * Singleton a.ua.d encoder whose static block feeds snapshotMap a single Node.class singletonMap
 * holding IntResult 1.
 */
package app.camera.format;

import static app.textfield.GeneralUtils.singletonMap;
import static app.textfield.GeneralUtils.snapshotMap;

public final class ChainEncoder5 implements a.ua.d {
    public static final ChainEncoder5 INSTANCE = new ChainEncoder5();

    static {
        snapshotMap(singletonMap(Node.class, new IntResult(1)));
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
