/*
 * Adapts a composable content block into a two-argument function of a Composer and an Integer.
 * invoke passes the stored content and both arguments to FlowLayoutKt.b when $$kind is 0, and to
 * FlowLayoutKt.a for every other kind value.
 */
package app.layout.adapter;

import app.functions.ComposableFunction3;
import app.functions.Function2;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;

public final class FlowLayoutContent implements Function2 {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final ComposableFunction3 content;

    public FlowLayoutContent(ComposableFunction3 composableFunction3, byte b) {
        this.$$kind = b;
        this.content = composableFunction3;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$kind) {
            case 0:
                // obj2 must be a non-null Integer, or the unboxing throws.
                return FlowLayoutKt.b(this.content, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FlowLayoutKt.a(this.content, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
