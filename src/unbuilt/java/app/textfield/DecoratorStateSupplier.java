/*
 * Zero-argument supplier that reads one piece of state from a bound
 * TextFieldDecoratorModifierNode, with the byte mode choosing among twelve static helpers on that
 * class. Modes 1, 2, 8, 9, 10 and the default return primitive booleans that are boxed here. The
 * other modes return the helper's object unchanged.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;

import kotlin.jvm.functions.Function0;

public final class DecoratorStateSupplier implements Function0 {
    public final byte mode;
    public final TextFieldDecoratorModifierNode node;

    public DecoratorStateSupplier(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.mode = b;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke() {
        TextFieldDecoratorModifierNode node = this.node;
        // Modes 0 through 10 each have their own helper. Any value outside that range, including
        // negative bytes, falls through to m.
        switch (this.mode) {
            case 0:
                return TextFieldDecoratorModifierNode.l(node);
            case 1:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.t(node));
            case 2:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.ab(node));
            case 3:
                return TextFieldDecoratorModifierNode.b(node);
            case 4:
                return TextFieldDecoratorModifierNode.r(node);
            case 5:
                return TextFieldDecoratorModifierNode.v(node);
            case 6:
                return TextFieldDecoratorModifierNode.o(node);
            case 7:
                return TextFieldDecoratorModifierNode.k(node);
            case 8:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.h(node));
            case 9:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.u(node));
            case 10:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.q(node));
            default:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.m(node));
        }
    }
}
