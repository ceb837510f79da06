/*
 * Adapts a TextAnnotatedStringNode to a one-argument callback: the opcode chooses which static
 * node call receives the argument, and the primitive boolean that call returns is boxed.
 */
package app.layout;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.text.AnnotatedString;

import app.function.ValueCallback;

import java.util.List;

public final class TextAnnotatedStringHandler implements ValueCallback {
    public final byte opcode;
    public final TextAnnotatedStringNode node;

    public TextAnnotatedStringHandler(TextAnnotatedStringNode node, byte opcode) {
        this.opcode = opcode;
        this.node = node;
    }

    @Override
    public final Object invoke(Object arg) {
        byte op = this.opcode;
        TextAnnotatedStringNode nd = this.node;
        // The argument must be a List for opcode 0, an AnnotatedString for 1 and a Boolean for
        // every other opcode; any other type throws ClassCastException.
        switch (op) {
            case 0:
                return Boolean.valueOf(TextAnnotatedStringNode.b(nd, (List) arg));
            case 1:
                return Boolean.valueOf(TextAnnotatedStringNode.e(nd, (AnnotatedString) arg));
            default:
                return Boolean.valueOf(TextAnnotatedStringNode.f(nd, (Boolean) arg));
        }
    }

}
