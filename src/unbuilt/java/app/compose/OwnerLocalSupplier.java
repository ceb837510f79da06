/*
 * Adapts a compose Owner to a ValueCallback: invoke passes the owner and the argument to one of
 * five static CompositionLocalsKt helpers, chosen by the variant byte. Whatever the chosen helper
 * returns is handed back unchanged.
 */
package app.compose;

import app.functions.ValueCallback;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.CompositionLocalsKt;

public final class OwnerLocalSupplier implements ValueCallback {
    public final Owner owner;
    // Selects which composition local is read.
    public final byte variant;

    public OwnerLocalSupplier(Owner owner, byte variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object argument) {
        byte variant = this.variant;
        Owner owner = this.owner;
        switch (variant) {
            case 0:
                // The argument must be a CompositionLocalAccessorScope for every variant; any
                // other type throws ClassCastException before the helper runs.
                return CompositionLocalsKt.q(owner, (CompositionLocalAccessorScope) argument);
            case 1:
                return CompositionLocalsKt.ad(owner, (CompositionLocalAccessorScope) argument);
            case 2:
                return CompositionLocalsKt.z(owner, (CompositionLocalAccessorScope) argument);
            case 3:
                return CompositionLocalsKt.a(owner, (CompositionLocalAccessorScope) argument);
            // Variant 4 and all values outside 0 to 3 share this branch.
            default:
                return CompositionLocalsKt.w(owner, (CompositionLocalAccessorScope) argument);
        }
    }
}
