/*
 * Holds one MagnifierNode and a byte, so that a node helper can run later as a no-argument
 * callback and return that helper's result.
 */
package app.ui.dispatch;

import androidx.compose.foundation.MagnifierNode;

import kotlin.jvm.functions.Function0;

// Calls one of three MagnifierNode callbacks, selected by kind.
public final class MagnifierSupplier implements Function0 {
    public final byte kind;
    public final MagnifierNode node;

    public MagnifierSupplier(MagnifierNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override public final Object invoke() {
        if (kind == 0) { return MagnifierNode.b(node); }
        if (kind == 1) { return MagnifierNode.c(node); }
        // Any kind other than 0 or 1, negatives included, runs d.
        return MagnifierNode.d(node);
    }
}
