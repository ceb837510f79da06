/*
 * One-argument callback that forwards its argument, with a bound
 * CoreTextFieldSemanticsModifierNode, to one of three static helpers chosen by mode. It boxes the
 * boolean they return.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import app.callback.ValueCallback;

public final class SemanticsPredicate implements ValueCallback {
    public final byte mode;
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsPredicate(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, byte b) {
        this.mode = b;
        this.node = coreTextFieldSemanticsModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        CoreTextFieldSemanticsModifierNode node = this.node;
        // Mode 0 expects FillableData, mode 1 a List, and every other mode an AnnotatedString. The
        // cast throws ClassCastException on a mismatch.
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.f(node, (FillableData) obj));
            case 1:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.m(node, (List) obj));
            default:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.e(node, (AnnotatedString) obj));
        }
    }
}
