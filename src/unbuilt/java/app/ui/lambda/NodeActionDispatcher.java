/*
 * Binds one aj value and a kind byte. On each single-argument invocation it passes that value plus
 * the cast argument to one of nine calls, returning that call's result unchanged. Kinds 0 to 7
 * have their own cases; 8 and every other value fall to the AndroidComposeView call.
 */
package app.ui.lambda;

import a.ee.bi;
import a.yc.b;
import a.zc.aj;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.GestureConnection;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt;
import androidx.compose.ui.input.pointer.HoverIconModifierNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.platform.AndroidComposeView;

import kotlinx.serialization.json.JsonElement;

/** Single-argument lambda; {@code kind} selects the call it forwards to with the captured value. */
public final class NodeActionDispatcher implements b {
    public final byte kind;
    /**
     * Shared first argument for every branch. It is fixed at construction, so every invocation
     * acts on the same value.
     */
    public final aj node;

    public NodeActionDispatcher(aj node, byte kind) {
        this.kind = kind; this.node = node;
    }

    /**
     * arg is cast to the type the chosen branch expects, so a mismatch such as a Placeable with
     * kind 5 throws ClassCastException. Kinds 5, 6 and 7 all take a HoverIconModifierNode but call
     * different methods.
     */
    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0: return ClickableKt.d(node, (GestureConnection) arg);
            case 1: return bi.a(node, (JsonElement) arg);
            case 2: return FlowLayoutKt.d(node, (Placeable) arg);
            case 3: return FlowLayoutKt.f(node, (Placeable) arg);
            case 4: return NestedScrollNodeKt.a(node, (TraversableNode) arg);
            case 5: return HoverIconModifierNode.c(node, (HoverIconModifierNode) arg);
            case 6: return HoverIconModifierNode.d(node, (HoverIconModifierNode) arg);
            case 7: return HoverIconModifierNode.b(node, (HoverIconModifierNode) arg);
            default: return AndroidComposeView.t(node, (FocusTargetNode) arg);
        }
    }
}
