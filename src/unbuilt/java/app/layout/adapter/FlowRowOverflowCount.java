/*
 * Wraps a FlowRowOverflowScopeImpl as a no-argument Kotlin function. invoke boxes an int from the
 * scope's static b when $$kind is 0, or from a for any other kind.
 */
package app.layout.adapter;

import androidx.compose.foundation.layout.FlowRowOverflowScopeImpl;

import kotlin.jvm.functions.Function0;

public final class FlowRowOverflowCount implements Function0 {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final FlowRowOverflowScopeImpl scope;

    public FlowRowOverflowCount(FlowRowOverflowScopeImpl flowRowOverflowScopeImpl, byte b) {
        this.$$kind = b;
        this.scope = flowRowOverflowScopeImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached: each call runs b or a again on the stored scope.
        switch (this.$$kind) {
            case 0:
                return Integer.valueOf(FlowRowOverflowScopeImpl.b(this.scope));
            default:
                return Integer.valueOf(FlowRowOverflowScopeImpl.a(this.scope));
        }
    }
}
