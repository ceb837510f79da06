/*
 * Holds one AbstractClickableNode and a byte, so that a fixed node helper can run later as a
 * no-argument callback and return that helper's result.
 */
package app.ui.dispatch;

import androidx.compose.foundation.AbstractClickableNode;

import kotlin.jvm.functions.Function0;

// Calls one of two AbstractClickableNode callbacks, selected by kind.
public final class ClickableNodeFunction implements Function0 {
    public final byte kind;
    public final AbstractClickableNode node;

    public ClickableNodeFunction(AbstractClickableNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override public final Object invoke() {
        // Only kind 0 runs b; any other byte runs c.
        if (kind == 0) { return AbstractClickableNode.b(node); }
        return AbstractClickableNode.c(node);
    }
}
