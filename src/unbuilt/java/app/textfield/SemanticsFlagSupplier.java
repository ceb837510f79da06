/*
 * Zero-argument supplier that reads one value from a bound CoreTextFieldSemanticsModifierNode
 * through one of eight static helpers chosen by the byte mode. Modes 1, 2, 3, 5, 6 and the default
 * return a boxed boolean. Modes 0 and 4 return the helper's object unchanged.
 */
package app.textfield;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

import kotlin.jvm.functions.Function0;

public final class SemanticsFlagSupplier implements Function0 {
    public final byte mode;
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsFlagSupplier(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, byte b) {
        this.mode = b;
        this.node = coreTextFieldSemanticsModifierNode;
    }

    @Override
    public final Object invoke() {
        CoreTextFieldSemanticsModifierNode node = this.node;
        // Mode values above 6, and negative ones, all reach the l helper.
        switch (this.mode) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.h(node);
            case 1:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.b(node));
            case 2:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.k(node));
            case 3:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.i(node));
            case 4:
                return CoreTextFieldSemanticsModifierNode.n(node);
            case 5:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.j(node));
            case 6:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.g(node));
            default:
                return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.l(node));
        }
    }
}
