/*
 * Zero-argument supplier that binds a TextFieldDecoratorModifierNode and an int index, then
 * forwards both to one of two static helpers on that node class.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;

import kotlin.jvm.functions.Function0;

public final class DecoratorIntSupplier implements Function0 {
    public final int index;
    public final byte mode;
    public final TextFieldDecoratorModifierNode node;

    public DecoratorIntSupplier(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int i, byte b) {
        this.mode = b;
        this.node = textFieldDecoratorModifierNode;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        TextFieldDecoratorModifierNode node = this.node;
        // Mode 0 goes to s, and any other mode value goes to aa, with the same node and index.
        switch (this.mode) {
            case 0:
                return TextFieldDecoratorModifierNode.s(node, i);
            default:
                return TextFieldDecoratorModifierNode.aa(node, i);
        }
    }
}
