/*
 * Binds an AndroidViewHolder and a LayoutNode so that a one-argument a.xc.b can forward both, plus
 * its cast argument, to one of three static helpers. Mode 0 expects LayoutCoordinates, mode 1 an
 * Owner and any other mode a Placeable.PlacementScope. The caller must supply the argument type
 * that matches the mode.
 */
package app.viewbridge;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.AndroidViewHolder$layoutNode$1$5;

public final class ViewLayoutCallback implements a.xc.b {
    public final byte mode;

    public final AndroidViewHolder holder;

    public final LayoutNode node;

    public ViewLayoutCallback(AndroidViewHolder holder, LayoutNode node, byte mode) {
        this.mode = mode;
        this.holder = holder;
        this.node = node;
    }

    @Override
    public final Object invoke(Object object) {
        byte b = this.mode;
        LayoutNode layoutNode = this.node;
        AndroidViewHolder androidViewHolder = this.holder;
        switch (b) {
            case 0:
                // The holder and node always come first, ahead of the call argument, in all three
                // branches.
                return AndroidViewHolder.e(androidViewHolder, layoutNode, (LayoutCoordinates) object);
            case 1:
                return AndroidViewHolder.i(androidViewHolder, layoutNode, (Owner) object);
            // This is the default branch rather than case 2, so any mode beyond 0 and 1 casts to
            // PlacementScope.
            default:
                return AndroidViewHolder$layoutNode$1$5.b(androidViewHolder, layoutNode, (Placeable.PlacementScope) object);
        }
    }
}
