/*
 * One-argument callback that casts its argument according to mode and forwards it, with a bound
 * TextFieldDecoratorModifierNode, to one of seven static helpers on that class. The helper's
 * result is returned as is.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

import app.callback.ValueCallback;

public final class DragAndDropHandler implements ValueCallback {
    public final byte mode;
    public final TextFieldDecoratorModifierNode node;

    public DragAndDropHandler(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.mode = b;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        TextFieldDecoratorModifierNode node = this.node;
        // Argument types by mode: 0 takes a Boolean; 1, 2, 4 and 5 take a DragAndDropEvent; 3
        // takes an Offset; anything else takes a List. A mismatched argument throws
        // ClassCastException before the helper runs.
        switch (this.mode) {
            case 0:
                return TextFieldDecoratorModifierNode.w(node, (Boolean) obj);
            case 1:
                return TextFieldDecoratorModifierNode.x(node, (DragAndDropEvent) obj);
            case 2:
                return TextFieldDecoratorModifierNode.g(node, (DragAndDropEvent) obj);
            case 3:
                return TextFieldDecoratorModifierNode.i(node, (Offset) obj);
            case 4:
                return TextFieldDecoratorModifierNode.p(node, (DragAndDropEvent) obj);
            case 5:
                return TextFieldDecoratorModifierNode.f(node, (DragAndDropEvent) obj);
            default:
                return TextFieldDecoratorModifierNode.y(node, (List) obj);
        }
    }
}
