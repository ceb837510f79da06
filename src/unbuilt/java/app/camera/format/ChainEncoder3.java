/*
 * Singleton a.ua.d encoder whose static block feeds snapshotMap four nested Node.class
 * singletonMaps, built from IntResult 1 through toIntResult with 2, 3 and 4.
 */
package app.camera.format;

import static app.textfield.GeneralUtils.singletonMap;
import static app.textfield.GeneralUtils.snapshotMap;
import static app.textfield.GeneralUtils.toIntResult;

public final class ChainEncoder3 implements a.ua.d {
    public static final ChainEncoder3 INSTANCE = new ChainEncoder3();

    static {
        snapshotMap(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, toIntResult(singletonMap(Node.class, new IntResult(1)), 2)), 3)), 4)));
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
