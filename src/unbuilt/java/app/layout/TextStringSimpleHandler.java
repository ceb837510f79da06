/*
 * Adapts a TextStringSimpleNode to a one-argument callback: the opcode picks the static node call,
 * the argument is passed through after a cast, and the boolean result is boxed.
 */
package app.layout;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.text.AnnotatedString;

import app.function.ValueCallback;

import java.util.List;

public final class TextStringSimpleHandler implements ValueCallback {
    public final byte opcode;
    public final TextStringSimpleNode node;

    public TextStringSimpleHandler(TextStringSimpleNode node, byte opcode) {
        this.opcode = opcode;
        this.node = node;
    }

    @Override
    public final Object invoke(Object arg) {
        byte op = this.opcode;
        TextStringSimpleNode nd = this.node;
        // Opcode 0 expects a List, 1 an AnnotatedString and any other value a Boolean; the calls
        // made are f, e and b respectively.
        switch (op) {
            case 0:
                return Boolean.valueOf(TextStringSimpleNode.f(nd, (List) arg));
            case 1:
                return Boolean.valueOf(TextStringSimpleNode.e(nd, (AnnotatedString) arg));
            default:
                return Boolean.valueOf(TextStringSimpleNode.b(nd, (Boolean) arg));
        }
    }

}
