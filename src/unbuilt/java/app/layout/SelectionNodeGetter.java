/*
 * Calls one of four static SelectionModifierNode accessors on the stored node by opcode. The two
 * that yield primitive longs, opcodes 0 and 2, are boxed into Long so every branch fits the Object
 * return of Function0.
 */
package app.layout;

import androidx.compose.foundation.text.modifiers.SelectionModifierNode;

import kotlin.jvm.functions.Function0;

public final class SelectionNodeGetter implements Function0 {
    public final byte opcode;
    public final SelectionModifierNode node;

    public SelectionNodeGetter(SelectionModifierNode node, byte opcode) {
        this.opcode = opcode;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        byte op = this.opcode;
        SelectionModifierNode nd = this.node;
        // Any opcode other than 0, 1 or 2 goes to e.
        switch (op) {
            case 0:
                return Long.valueOf(SelectionModifierNode.c(nd));
            case 1:
                return SelectionModifierNode.b(nd);
            case 2:
                return Long.valueOf(SelectionModifierNode.d(nd));
            default:
                return SelectionModifierNode.e(nd);
        }
    }

}
