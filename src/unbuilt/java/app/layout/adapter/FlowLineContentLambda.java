/*
 * Wraps a four-argument composable content function in another of the same shape, so it can be
 * passed wherever a ComposableFunction4 is expected. invoke unpacks its arguments as an int, a
 * FlowLineInfo, a Composer and an int. It passes them, together with the wrapped content, to
 * ContextualFlowLayoutKt.c for kind 0 or to b for any other kind.
 */
package app.layout.adapter;

import app.functions.ComposableFunction4;

import androidx.compose.foundation.layout.ContextualFlowLayoutKt;
import androidx.compose.foundation.layout.FlowLineInfo;
import androidx.compose.runtime.Composer;

public final class FlowLineContentLambda implements ComposableFunction4 {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final ComposableFunction4 content;

    public FlowLineContentLambda(ComposableFunction4 composableFunction4, byte b) {
        this.$$kind = b;
        this.content = composableFunction4;
    }

    @Override // app.functions.ComposableFunction4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.$$kind) {
            case 0:
                return ContextualFlowLayoutKt.c(this.content, ((Integer) obj).intValue(), (FlowLineInfo) obj2, (Composer) obj3, ((Integer) obj4).intValue());
            default:
                return ContextualFlowLayoutKt.b(this.content, ((Integer) obj).intValue(), (FlowLineInfo) obj2, (Composer) obj3, ((Integer) obj4).intValue());
        }
    }
}
