/*
 * Binds one ResultHolder and, on each call, passes it with the argument to one of nine static
 * Compose helpers chosen by the opcode, returning that helper's result. The argument is cast per
 * opcode to a gesture connection, JSON element, placeable, traversable node, hover icon node or
 * focus target node. The creator must therefore pair each opcode with the argument type its branch
 * expects.
 */
package app.ui.dispatch;

import app.json.JsonElementConverter;
import app.function.ValueCallback;
import app.runtime.ResultHolder;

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

/** Forwards the argument to the call selected by the opcode, together with the shared receiver. */
public final class NodeDispatcher implements ValueCallback {
    /**
     * Fixed at construction; opcodes above 7 or below 0 all reach the focus-target branch.
     */
    public final byte opcode;
    /**
     * Passed as the first argument in every branch, so all calls made through one instance share
     * it.
     */
    public final ResultHolder receiver;

    public NodeDispatcher(ResultHolder receiver, byte opcode) {
        this.opcode = opcode;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        byte op = this.opcode;
        ResultHolder recv = this.receiver;
        switch (op) {
            case 0:
                return ClickableKt.d(recv, (GestureConnection) arg);
            case 1:
                return JsonElementConverter.convert(recv, (JsonElement) arg);
            case 2:
                // Opcodes 2 and 3 both take a Placeable but call different FlowLayoutKt helpers, d
                // and f.
                return FlowLayoutKt.d(recv, (Placeable) arg);
            case 3:
                return FlowLayoutKt.f(recv, (Placeable) arg);
            case 4:
                return NestedScrollNodeKt.a(recv, (TraversableNode) arg);
            case 5:
                // Opcodes 5, 6 and 7 each call a different HoverIconModifierNode helper (c, d, b)
                // with the same argument type, so a swapped opcode passes the cast without any
                // error.
                return HoverIconModifierNode.c(recv, (HoverIconModifierNode) arg);
            case 6:
                return HoverIconModifierNode.d(recv, (HoverIconModifierNode) arg);
            case 7:
                return HoverIconModifierNode.b(recv, (HoverIconModifierNode) arg);
            default:
                return AndroidComposeView.t(recv, (FocusTargetNode) arg);
        }
    }

}
