/*
 * Holds a ScrollNode and a byte, so that a static ScrollNode helper can run later as a no-argument
 * callback.
 */
package app.ui.dispatch;

import androidx.compose.foundation.ScrollNode;

import kotlin.jvm.functions.Function0;

// Reads one of two ScrollNode float values, selected by kind.
public final class ScrollValueSupplier implements Function0 {
    public final byte kind;
    public final ScrollNode node;

    public ScrollValueSupplier(ScrollNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override public final Object invoke() {
        if (kind == 0) { return ScrollNode.c(node); }
        // Any kind but 0 runs e.
        return ScrollNode.e(node);
    }
}
