/*
 * Turns a TextFieldDecoratorModifierNode and a kind code into a one-argument callback for
 * drag-and-drop and related node events. invoke() casts its argument to the type the chosen helper
 * expects and returns that helper's result unchanged. Codes 1, 2, 4 and 5 all take a
 * DragAndDropEvent, code 0 a Boolean, code 3 an Offset, and any other code a List.
 */
package app.textinput;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

public final class TextFieldDragDropLambda implements a.yc.b {
    // Selects which node callback invoke() runs.
    public final byte kind;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldDragDropLambda(TextFieldDecoratorModifierNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.kind) {
            case 0:
                // The argument is cast to Boolean, not unboxed, so a null argument reaches w as
                // null rather than throwing here.
                result = TextFieldDecoratorModifierNode.w(this.node, (Boolean) obj);
                break;
            case 1:
                result = TextFieldDecoratorModifierNode.x(this.node, (DragAndDropEvent) obj);
                break;
            case 2:
                result = TextFieldDecoratorModifierNode.g(this.node, (DragAndDropEvent) obj);
                break;
            case 3:
                result = TextFieldDecoratorModifierNode.i(this.node, (Offset) obj);
                break;
            case 4:
                result = TextFieldDecoratorModifierNode.p(this.node, (DragAndDropEvent) obj);
                break;
            case 5:
                result = TextFieldDecoratorModifierNode.f(this.node, (DragAndDropEvent) obj);
                break;
            // Any code above 5, or a negative one, lands here.
            default:
                result = TextFieldDecoratorModifierNode.y(this.node, (List) obj);
                break;
        }
        return result;
    }
}
