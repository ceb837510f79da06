/*
 * Exposes a SubcomposeLayoutState as a two-argument callback whose first argument is cast to
 * LayoutNode on every path. The kind byte decides how the second argument is typed and which
 * static SubcomposeLayoutState method receives the owner state, node and value.
 */
package app.compose.layout.bridge;

import androidx.compose.runtime.CompositionContext;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.node.LayoutNode;

import a.xc.d;

public final class SubcomposeLayoutStateAdapter
implements d {
    public final byte $kind;
    public final SubcomposeLayoutState state;

    public SubcomposeLayoutStateAdapter(SubcomposeLayoutState subcomposeLayoutState, byte kind) {
        this.$kind = kind;
        this.state = subcomposeLayoutState;
    }

    @Override
    public final Object invoke(Object nodeArg, Object valueArg) {
        byte kind = this.$kind;
        // Kind 0 expects another SubcomposeLayoutState and calls b; kind 1 expects a
        // CompositionContext and calls a; any other kind treats the value as a callback of this
        // class's own interface type and calls c. A value of the wrong type for its kind fails the
        // cast.
        switch (kind) {
            case 0: {
                SubcomposeLayoutState owner = this.state;
                LayoutNode layoutNode = (LayoutNode)nodeArg;
                SubcomposeLayoutState subcomposeLayoutState = (SubcomposeLayoutState)valueArg;
                return SubcomposeLayoutState.b(owner, layoutNode, subcomposeLayoutState);
            }
            case 1: {
                SubcomposeLayoutState owner = this.state;
                LayoutNode layoutNode = (LayoutNode)nodeArg;
                CompositionContext compositionContext = (CompositionContext)valueArg;
                return SubcomposeLayoutState.a(owner, layoutNode, compositionContext);
            }
        }
        SubcomposeLayoutState owner = this.state;
        LayoutNode layoutNode = (LayoutNode)nodeArg;
        return SubcomposeLayoutState.c(owner, layoutNode, (d)valueArg);
    }
}
