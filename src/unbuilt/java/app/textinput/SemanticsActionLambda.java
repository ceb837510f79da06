/*
 * Adapts a one-argument callback to a CoreTextFieldSemanticsModifierNode: invoke() casts its
 * argument to the type the chosen helper expects and boxes that helper's boolean result. Code 0
 * takes FillableData, code 1 a List, and every other code an AnnotatedString.
 */
package app.textinput;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

public final class SemanticsActionLambda implements a.yc.b {
    // Selects which node callback invoke() runs.
    public final byte kind;
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsActionLambda(CoreTextFieldSemanticsModifierNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean handled;
        switch (this.kind) {
            case 0:
                // An argument of the wrong type for the chosen code throws ClassCastException here
                // rather than producing false.
                handled = CoreTextFieldSemanticsModifierNode.f(this.node, (FillableData) obj);
                break;
            case 1:
                handled = CoreTextFieldSemanticsModifierNode.m(this.node, (List) obj);
                break;
            default:
                handled = CoreTextFieldSemanticsModifierNode.e(this.node, (AnnotatedString) obj);
                break;
        }
        return Boolean.valueOf(handled);
    }
}
