/*
 * Binds a layout node into a no-argument callback that runs either a LookaheadScopeKt helper or a
 * LayoutNode static on it, as the kind byte selects.
 */
package app.compose.layout.bridge;

import androidx.compose.ui.layout.LookaheadScopeKt;
import androidx.compose.ui.node.LayoutNode;

import kotlin.jvm.functions.Function0;

public final class LayoutNodeThunk
implements Function0 {
    public final byte $kind;
    public final LayoutNode node;

    public LayoutNodeThunk(LayoutNode layoutNode, byte kind) {
        this.$kind = kind;
        this.node = layoutNode;
    }

    @Override
    public final Object invoke() {
        byte kind = this.$kind;
        LayoutNode layoutNode = this.node;
        // Kind 0 goes to LookaheadScopeKt.e; other values go to LayoutNode.d.
        switch (kind) {
            default: {
                return LayoutNode.d(layoutNode);
            }
            case 0: 
        }
        return LookaheadScopeKt.e(layoutNode);
    }
}
