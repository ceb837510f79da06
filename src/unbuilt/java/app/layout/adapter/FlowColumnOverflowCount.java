/*
 * Wraps a FlowColumnOverflowScopeImpl as a no-argument Kotlin function. invoke boxes an int taken
 * from the scope, using the static b when $$kind is 0 and the static a for any other kind.
 */
package app.layout.adapter;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;

import kotlin.jvm.functions.Function0;

public final class FlowColumnOverflowCount implements Function0 {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final FlowColumnOverflowScopeImpl scope;

    public FlowColumnOverflowCount(FlowColumnOverflowScopeImpl flowColumnOverflowScopeImpl, byte b) {
        this.$$kind = b;
        this.scope = flowColumnOverflowScopeImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached: each call runs b or a again on the stored scope.
        switch (this.$$kind) {
            case 0:
                return Integer.valueOf(FlowColumnOverflowScopeImpl.b(this.scope));
            default:
                return Integer.valueOf(FlowColumnOverflowScopeImpl.a(this.scope));
        }
    }
}
