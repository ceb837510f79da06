/*
 * One-argument callback that binds a boolean flag and a TextFieldDecoratorModifierNode. It
 * forwards the flag, the node and the argument to a static helper chosen by mode, and boxes the
 * helper's boolean result.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import app.callback.ValueCallback;

public final class DecoratorPredicate implements ValueCallback {
    public final boolean enabled;
    public final byte mode;
    public final TextFieldDecoratorModifierNode node;

    public DecoratorPredicate(boolean z, TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.mode = b;
        this.enabled = z;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        TextFieldDecoratorModifierNode node = this.node;
        boolean z = this.enabled;
        // Mode 0 casts the argument to FillableData. Mode 1 and every other mode cast it to
        // AnnotatedString and differ only in which helper runs.
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.z(z, node, (FillableData) obj));
            case 1:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.n(z, node, (AnnotatedString) obj));
            default:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.e(z, node, (AnnotatedString) obj));
        }
    }
}
