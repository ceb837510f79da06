/*
 * Two-argument callback bound to a CacheWindowLogic and a CacheWindowScope; invoke forwards both
 * to a static CacheWindowLogic method chosen by kind, along with its two arguments cast to
 * Integer.
 */
package app.ui2;

import a.xc.d;

import androidx.compose.foundation.lazy.layout.CacheWindowLogic;
import androidx.compose.foundation.lazy.layout.CacheWindowScope;

public final class CacheWindowAdapter implements d {
    public final byte kind;

    public final CacheWindowScope scope;
    public final CacheWindowLogic logic;

    public CacheWindowAdapter(CacheWindowLogic logic, CacheWindowScope scope, byte kind) {
        this.kind = kind;
        this.logic = logic;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        CacheWindowLogic logic;
        CacheWindowScope scope;

        switch(this.kind) {
            // Kind 0 calls b and any other kind calls a; arguments that are not Integer fail with
            // ClassCastException.
            case 0:
                logic = this.logic;
                scope = this.scope;

                return CacheWindowLogic.b(logic, scope, (Integer) x, (Integer) y);
            default:
                logic = this.logic;
                scope = this.scope;

                return CacheWindowLogic.a(logic, scope, (Integer) x, (Integer) y);
        }
    }
}
