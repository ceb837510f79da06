/*
 * Adapts a two-argument callback to static helpers on TextFieldDecoratorModifierNode. The byte
 * mode fixed at construction chooses both the helper and the argument types.
 */
package app.textfield;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.platform.ClipMetadata;

import app.callback.PairCallback;

public final class ClipboardCommandHandler implements PairCallback {
    public final byte mode;
    public final TextFieldDecoratorModifierNode node;

    public ClipboardCommandHandler(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.mode = b;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TextFieldDecoratorModifierNode node = this.node;
        // Mode 0 expects a ClipEntry and a ClipMetadata. Every other mode expects a KeyCommand and
        // a Boolean. A wrong argument type fails with a ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                return TextFieldDecoratorModifierNode.d(node, (ClipEntry) obj, (ClipMetadata) obj2);
            default:
                return TextFieldDecoratorModifierNode.c(node, (KeyCommand) obj, (Boolean) obj2);
        }
    }
}
