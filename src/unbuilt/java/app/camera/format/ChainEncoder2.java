/*
 * Singleton a.ua.d encoder whose static block, run once at class load right after INSTANCE is
 * created, feeds snapshotMap fourteen nested Node.class singletonMaps: the innermost holds
 * IntResult 1, and each enclosing level passes the map inside it through toIntResult with the next
 * number, from 2 out to 14.
 */
package app.camera.format;

import static app.textfield.GeneralUtils.singletonMap;
import static app.textfield.GeneralUtils.snapshotMap;
import static app.textfield.GeneralUtils.toIntResult;

public final class ChainEncoder2 implements a.ua.d {
    public static final ChainEncoder2 INSTANCE = new ChainEncoder2();

    static {
        snapshotMap(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, new IntResult(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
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
