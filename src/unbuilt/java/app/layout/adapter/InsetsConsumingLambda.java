/*
 * Binds an InsetsConsumingModifierNode to a one-argument callback over TraversableNode values. It
 * passes the node and the argument to the static InsetsConsumingModifierNode.c when $$kind is 0,
 * and to b for every other kind.
 */
package app.layout.adapter;

import app.functions.ValueCallback;

import androidx.compose.foundation.layout.InsetsConsumingModifierNode;
import androidx.compose.ui.node.TraversableNode;

public final class InsetsConsumingLambda implements ValueCallback {
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final InsetsConsumingModifierNode node;

    public InsetsConsumingLambda(InsetsConsumingModifierNode insetsConsumingModifierNode, byte b) {
        this.$$kind = b;
        this.node = insetsConsumingModifierNode;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.$$kind) {
            case 0:
                // obj is cast to TraversableNode, so any other non-null type throws
                // ClassCastException.
                return InsetsConsumingModifierNode.c(this.node, (TraversableNode) obj);
            default:
                return InsetsConsumingModifierNode.b(this.node, (TraversableNode) obj);
        }
    }
}
