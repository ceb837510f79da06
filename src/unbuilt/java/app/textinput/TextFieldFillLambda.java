/*
 * Captures a boolean flag and a TextFieldDecoratorModifierNode into a one-argument callback.
 * invoke() passes the flag first, then the node, then its cast argument to one of three node
 * helpers and boxes the boolean result. Code 0 expects FillableData. Code 1 and all other codes
 * expect an AnnotatedString but reach different helpers, n and e.
 */
package app.textinput;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

public final class TextFieldFillLambda implements a.yc.b {
    // Selects which node callback invoke() runs.
    public final byte kind;
    public final boolean flag;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldFillLambda(boolean flag, TextFieldDecoratorModifierNode node, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean result;
        Object it = obj;
        switch (this.kind) {
            case 0:
                result = TextFieldDecoratorModifierNode.z(this.flag, this.node, (FillableData) it);
                break;
            case 1:
                result = TextFieldDecoratorModifierNode.n(this.flag, this.node, (AnnotatedString) it);
                break;
            default:
                result = TextFieldDecoratorModifierNode.e(this.flag, this.node, (AnnotatedString) it);
                break;
        }
        return Boolean.valueOf(result);
    }
}
