/*
 * Wraps a FocusRestorerNode and a byte tag so that a FocusEnterExitScope argument is passed to one
 * of the node's two static helpers. Tag 0 calls b, and any other tag calls c.
 */
package app.indicator;

import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusRestorerNode;

public final class FocusRestorerFunction implements a.xc.b {
    public final byte kind;
    public final FocusRestorerNode node;

    public FocusRestorerFunction(FocusRestorerNode focusRestorerNode, byte b) {
        this.kind = b;
        this.node = focusRestorerNode;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        byte b = this.kind;
        FocusRestorerNode focusRestorerNode = this.node;
        // The argument is cast before the tag is checked, so a wrong argument type throws on both
        // paths.
        FocusEnterExitScope focusEnterExitScope = (FocusEnterExitScope) obj;
        switch (b) {
            case 0:
                return FocusRestorerNode.b(focusRestorerNode, focusEnterExitScope);
            default:
                return FocusRestorerNode.c(focusRestorerNode, focusEnterExitScope);
        }
    }
}
