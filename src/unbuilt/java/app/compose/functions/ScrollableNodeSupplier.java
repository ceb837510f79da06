/*
 * Defers a call on a captured ScrollableNode: each invoke passes the node to static ScrollableNode
 * method f for kind 0, or e for any other kind, and returns the result.
 */
package app.compose.functions;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.jvm.functions.Function0;

public final class ScrollableNodeSupplier implements Function0 {
    public final byte kind;
    public final ScrollableNode node;

    public ScrollableNodeSupplier(ScrollableNode scrollable, byte kind) {
        this.kind = kind;
        this.node = scrollable;
    }

    public Object invoke() {
        switch (kind) {
            case 0:
                return ScrollableNode.f(node);
            default:
                return ScrollableNode.e(node);
        }
    }
}
