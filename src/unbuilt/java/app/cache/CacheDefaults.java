/*
 * Creates, once at class load, a shared p adapter that wraps a ProviderDispatcher built with mode
 * byte 2.
 */
package app.cache;

import a.ic.p;
import app.ui.dispatch.ProviderDispatcher;

public abstract class CacheDefaults {

    public static final p defaultAdapter;

    static {
        ProviderDispatcher dispatcher = new ProviderDispatcher((byte) 2);
        defaultAdapter = new p(dispatcher);
    }
}
