/*
 * Packs a TextFieldDecoratorModifierNode and a kind code into a two-argument callback. Code 0
 * treats the pair as a clip entry with its metadata, and any other code treats it as a key command
 * with a Boolean flag. Each pair is passed to a node helper whose result is returned unchanged.
 */
package app.textinput;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.platform.ClipMetadata;

public final class TextFieldClipLambda implements a.yc.d {
    // Selects which node callback invoke() runs.
    public final byte kind;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldClipLambda(TextFieldDecoratorModifierNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:

                return TextFieldDecoratorModifierNode.d(this.node, (ClipEntry) obj, (ClipMetadata) obj2);
            default:
                KeyCommand command = (KeyCommand) obj;
                Boolean isSelected = (Boolean) obj2;
                return TextFieldDecoratorModifierNode.c(this.node, command, isSelected);
        }
    }
}
